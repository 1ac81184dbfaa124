/*
 * Keeps traffic flowing over an SSH connection on its own thread. It opens a local port forwarder
 * through the connection to port 80 of a host read from the settings. It then repeatedly connects
 * to the forwarder's local end, sends a plain HTTP/1.0 GET, reads up to two lines of the reply,
 * closes the socket and sleeps one to five seconds. stopPinger ends the loop by clearing running,
 * closing the current socket and the forwarder, and interrupting any sleep.
 */
package net.almemex.traffic;

import android.content.Context;

import com.unlimited.free.alrero.R;

import app.strings.PackedStrings;

import c.core.data.prefs.SettingsHolder;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.LocalPortForwarder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Random;

public class SshPinger extends Thread {
    public volatile boolean running = true;

    public Socket socket;
    public LocalPortForwarder forwarder;

    public final Context context;
    public final Connection connection;

    public SshPinger(Context context, Connection connection) {
        this.context = context;
        this.connection = connection;
    }

    /**
     * Closing the socket unblocks a pending connect or read, and interrupt cuts a sleep short, so
     * the loop sees running is false promptly; forwarder is set to null so a second call does not
     * close it again.
     */
    public synchronized void stopPinger() {
        running = false;
        try { socket.close(); } catch (Exception e) {}
        try {
            if (forwarder != null) {
                forwarder.close();
                forwarder = null;
            }
        } catch (Exception e) {}
        interrupt();
    }

    @Override
    public void run() {
        try {
            context.getString(R.string.log_ssh_pinger_started);

            String host = SettingsHolder.prefs.getString(PackedStrings.decode(506), PackedStrings.decode(507));
            // The request line carries an absolute URI plus a Host header; lines end in CRLF, and
            // the empty line ends the headers.
            String request = "GET http://" + host + " HTTP/1.0\r\n" + "Host: " + host +"\r\n\r\n";

            // Port 0 makes the forwarder listen on a free local port; each connection to it is
            // carried through the SSH connection to port 80 of host.
            this.forwarder = connection.createLocalPortForwarder(new InetSocketAddress(0), host, 80);

            // If no forwarder was made the address stays null, so every connect in the loop fails,
            // is caught, and is tried again after the sleep.
            SocketAddress socketAddr =
                    (forwarder!=null ? forwarder.getLocalSocketAddress() : null);

            while (running) {
                try {
                    // A fresh socket is needed on each pass, because a closed Socket cannot be
                    // connected again.
                    socket = new Socket();
                    // Reads block for at most 15 s, so a stalled tunnel fails this pass instead of
                    // hanging the thread.
                    socket.setSoTimeout(15000);
                    socket.connect(socketAddr);

                    OutputStream out = socket.getOutputStream();
                    out.write(request.getBytes());
                    out.flush();

                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line = in.readLine();
                    String response;
                    if (line != null) {
                        // The line kept is the second one, the first header after the status line.
                        response = "Response: " + in.readLine();
                    } else {
                        response = "Response: No Data";
                    }
                } catch (Exception e) {
                    String err = e.getLocalizedMessage();
                    if (err == null) err = e.toString();
                } catch (Throwable e) {
                    context.getString(R.string.log_ssh_pinger_stoped);
                } finally {
                    // Runs whether the pass succeeded or failed, so no socket is left open between
                    // passes.
                    try { if(socket != null && !socket.isClosed()) socket.close(); } catch (Exception ignored) {}
                }

                try {
                    // nextInt(5) gives 0 to 4, so the pause is 1 to 5 seconds; for example 3 gives
                    // 4000 ms.
                    Thread.sleep((1 + new Random().nextInt(5)) * 1000);
                } catch (Exception ignored) {
                } catch (Throwable e) {
                    context.getString(R.string.log_ssh_pinger_stoped);
                }
            }
        } catch (Throwable e) {
        } finally {
            context.getString(R.string.log_ssh_pinger_stoped);
        }
    }

}
