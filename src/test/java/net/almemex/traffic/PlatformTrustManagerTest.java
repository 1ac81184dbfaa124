package net.almemex.traffic;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class PlatformTrustManagerTest {
    /** A self-signed certificate for localhost, which no trusted CA vouches for. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBnzCCAUWgAwIBAgIUXkfieYZ74svX/lwHUSGIZBlI/+0wCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJbG9jYWxob3N0MB4XDTI2MTIxNjA5MjAxM1oXDTM2MTIxMzA5\n"
            + "MjAxM1owFDESMBAGA1UEAwwJbG9jYWxob3N0MFkwEwYHKoZIzj0CAQYIKoZIzj0D\n"
            + "AQcDQgAEDfV+7Bd62a1hGfWzLVXmIv6ilfCXOt52HJBZo5TCYu1rOKdI9ldcYIrN\n"
            + "K/U3LFTSqoh4xxt32o38X8NdJIbMLqN1MHMwHQYDVR0OBBYEFILyJhyVxw1sRMOB\n"
            + "EzzEvAQQLhR1MB8GA1UdIwQYMBaAFILyJhyVxw1sRMOBEzzEvAQQLhR1MA8GA1Ud\n"
            + "EwEB/wQFMAMBAf8wCwYDVR0PBAQDAgeAMBMGA1UdJQQMMAoGCCsGAQUFBwMBMAoG\n"
            + "CCqGSM49BAMCA0gAMEUCIEBgSlZd0wWGUJBz9nalzvglvBZk7mEZDl6TMsKcHlws\n"
            + "AiEAi20NP8GGGrQqmNOsS3IA9aQaQUP6dBLEn19lRmyou3w=\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void serverCertificateNoTrustedAuthoritySignedIsRefused() throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes("US-ASCII")));
        assertThrows(CertificateException.class, () ->
                new PlatformTrustManager().checkServerTrusted(new X509Certificate[]{certificate}, "ECDHE_ECDSA"));
    }
}
