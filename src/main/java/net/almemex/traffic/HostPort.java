/*
 * Mutable host and port pair; toString joins them with a slash.
 */
package net.almemex.traffic;

import java.util.Locale;

public class HostPort {
    public String host;
    public int port;

    public HostPort(String host, int port) {
        this.port = port;
        this.host = host;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the port digits ASCII, so host "a.b" and port 443 give "a.b/443".
        return String.format(Locale.ENGLISH, "%s/%d", host, port);
    }
}
