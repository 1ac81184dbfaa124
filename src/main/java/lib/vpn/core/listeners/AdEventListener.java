/*
 * InterstitialLoader.preload passes the SDK's error code to onAdFailed unchanged.
 */
package lib.vpn.core.listeners;

/** Hears what becomes of an ad's load, with its result or error code. */
public interface AdEventListener {
    void onAdLoaded(int result);

    void onAdFailed(int errorCode);
}
