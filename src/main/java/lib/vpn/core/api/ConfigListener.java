/*
 * Receives the raw response body, unparsed, as a single string.
 */
package lib.vpn.core.api;

/** Takes a config that the backend answered (a JSON object). */
public interface ConfigListener {
    void onConfig(String body);
}
