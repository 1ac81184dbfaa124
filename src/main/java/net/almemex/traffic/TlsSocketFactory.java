/*
 * SSLSocketFactory that builds its TLS layer on the plain socket a TlsConnection already holds
 * instead of opening a new connection. The constructor prepares an SSLContext from a protocol name
 * and a randomness choice kept in the settings. connectSsl wraps connection.socket in an
 * SSLSocket, narrows its enabled protocols and stores it in connection.sslSocket, which the
 * working createSocket overloads hand back. Because the result lives in the shared connection,
 * each call replaces the SSL socket stored there.
 */
package net.almemex.traffic;

import android.text.TextUtils;

import com.greendao.bg.cores.TlsConnection;

import app.strings.PackedStrings;

import c.core.data.prefs.SettingsHolder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {
    public SSLContext sslContext;
    public final TlsConnection connection;

    public TlsSocketFactory(TlsConnection connection) {
        this.connection = connection;
        try {
            // The protocol name from the settings picks the SSLContext; the same setting later
            // decides which protocols the socket enables.
            sslContext = SSLContext.getInstance(SettingsHolder.prefs.getString(
                    PackedStrings.decode(561), PackedStrings.decode(562)
            ));
            // No key managers are given, so no client certificate is offered; a null random source
            // lets SSLContext fall back to its default one.
            sslContext.init(null, new TrustManager[]{new PlatformTrustManager()}, (
                    SettingsHolder.prefs.getBoolean(PackedStrings.decode(567), true) ? new SecureRandom() : null
            ));
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public final void connectSsl(String host, int port, boolean autoClose) throws IOException {
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        try {
            // The socket is already connected, so host and port only identify the peer to the TLS
            // layer; autoClose decides whether closing the SSL socket also closes
            // connection.socket.
            SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(connection.socket, host, port, autoClose);
            connection.sslSocket = sslSocket;
            // Keeps insertion order and drops duplicates, so the socket's own protocol order
            // survives.
            Set<String> set = new LinkedHashSet();
            String twistProtocol = SettingsHolder.prefs.getString(PackedStrings.decode(561), PackedStrings.decode(562));
            // The generic names "SSL" and "TLS" keep every protocol the socket enables by default;
            // any other value, for example "TLSv1.2", leaves only that one protocol enabled.
            if (twistProtocol.equals("SSL") || twistProtocol.equals("TLS")) {
                Collections.addAll(set, sslSocket.getEnabledProtocols());
            } else {
                set.add(twistProtocol);
            }
            sslSocket.setEnabledProtocols(set.toArray(new String[set.size()]));
            String enabledProtocols = TextUtils.join(", ", sslSocket.getEnabledProtocols());
            // No handshake happens here; SSLSocket starts it on the first read or write, or on
            // startHandshake.
            connection.sslSocket.addHandshakeCompletedListener(new HandshakeListener());
        } catch (IOException e) {
            // The caller learns the connection failed instead of getting a stale or null socket.
            throw e;
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    class HandshakeListener implements HandshakeCompletedListener {
        @Override
        public void handshakeCompleted(HandshakeCompletedEvent arg0) {
        }
    }

    /**
     * The passed socket is closed and not reused; the SSL layer is always built on
     * connection.socket, with the caller's autoClose.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        try {
            s.close();
        } catch (Exception e) {
        }
        connectSsl(host, port, autoClose);
        return connection.sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Here autoClose is true, so closing the returned socket also closes connection.socket.
        connectSsl(host, port, true);
        return connection.sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }
}
