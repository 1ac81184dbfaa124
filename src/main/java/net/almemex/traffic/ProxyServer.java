/*
 * Runs a small local HTTP endpoint on its own thread. It binds a free port, and for every accepted
 * connection reads one request line, answers "HTTP/1.1 200 CONNECTED" with no body and closes the
 * connection. Callers learn the port from serverSocket once run has bound it. stopServer clears
 * running and closes both sockets, which makes the blocked accept throw and ends the loop.
 */
package net.almemex.traffic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ProxyServer extends Thread {
    /**
     * Volatile so that the value written by stopServer on another thread is seen by the accept
     * loop.
     */
    public volatile boolean running = true;

    public Socket socket;
    public ServerSocket serverSocket;

    /**
     * Either socket may still be null if run has not reached it yet; the catch-all absorbs that as
     * well as any close failure.
     */
    public synchronized void stopServer() {
        running = false;
        try { socket.close(); } catch (Exception e) {}
        try { serverSocket.close(); } catch (Exception e) {}
    }

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            // Port 0 lets the system pick a free port, and setReuseAddress has to be called before
            // bind to take effect.
            serverSocket.bind(new InetSocketAddress(0));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            while(running) {
                // Only the latest accepted connection is kept here, so stopServer can close just
                // that one.
                socket = serverSocket.accept();
                try {
                    // Only the first line is consumed; anything the client sends after it is never
                    // read before the reply goes out.
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    try {
                        OutputStream out = socket.getOutputStream();
                        String response = "HTTP/1.1 200 CONNECTED\r\n\r\n";
                        out.write(response.getBytes());
                        out.flush();
                        if(!socket.isClosed()) socket.close();
                    } catch (Exception ex) {
                        String err = ex.getLocalizedMessage();
                        if (err == null) err = ex.toString();
                        try { socket.close(); } catch (IOException ignored) {}
                    }
                } catch (Throwable e) {
                    // the response is sent even when the request could not be read
                    try {
                        OutputStream out = socket.getOutputStream();
                        String response = "HTTP/1.1 200 CONNECTED\r\n\r\n";
                        out.write(response.getBytes());
                        out.flush();
                        if(!socket.isClosed()) socket.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                        try { socket.close(); } catch (IOException ignored) {}
                    }
                }

            }
        } catch (IOException e) {
            // Reached when accept throws, including when stopServer closes serverSocket, and this
            // ends the thread.
            e.printStackTrace();
        }

    }

}
