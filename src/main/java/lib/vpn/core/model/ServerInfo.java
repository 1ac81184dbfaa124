/*
 * An immutable holder for one selectable server's name, fixed at construction.
 */
package lib.vpn.core.model;

/** A VPN server the user can select. */
public class ServerInfo {
    private final String name;

    public ServerInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
