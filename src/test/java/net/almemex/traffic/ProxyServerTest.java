package net.almemex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.Test;

public class ProxyServerTest {
    @Test
    public void answersEachClientThenStops() throws Exception {
        ProxyServer server = new ProxyServer();
        server.start();
        for (int i = 0; i < 50 && (server.serverSocket == null || !server.serverSocket.isBound()); i++) {
            Thread.sleep(50);
        }
        int port = server.serverSocket.getLocalPort();
        // A client that resets its connection before the answer leaves the server serving the next.
        try (Socket gone = new Socket(InetAddress.getLoopbackAddress(), port)) {
            gone.setSoLinger(true, 0);
        }
        for (int i = 0; i < 3; i++) {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                s.setSoTimeout(5000);
                s.getOutputStream().write("CONNECT example.org:443 HTTP/1.1\r\n\r\n".getBytes());
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                assertEquals("HTTP/1.1 200 CONNECTED", in.readLine());
                assertEquals("", in.readLine());
                assertEquals(null, in.readLine());
            }
        }
        server.stopServer();
        server.join(5000);
        assertFalse(server.isAlive());
    }
}
