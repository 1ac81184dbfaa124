/*
 * Adapts an AppHub.Answer to a ConfigListener. The body goes to onConfig unparsed, and on failure
 * onConfig is not called at all, so the listener hears nothing.
 */
package lib.vpn.core.api;

import android.util.Log;

import b.x.AppHub;

/** Hands a request's answer to the config listener; a failure is logged and goes no further. */
public class ApiCallbackAdapter implements AppHub.Answer {
    private final ConfigListener listener;

    public ApiCallbackAdapter(ConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnswer(String body) {
        listener.onConfig(body);
    }

    @Override
    public void onFailure(Exception error) {
        Log.w("ApiCallbackAdapter", "No config: " + error);
    }
}
