/*
 * A mutable holder whose path RemoteFetchTask passes to its request; callers may replace it.
 */
package lib.vpn.core.remote;

/** The request for the app's settings: the backend path that answers them. */
public class SettingsRequest {
    public String path = "/settings";
}
