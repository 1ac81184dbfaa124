/*
 * Sends one asynchronous settings request to the path the SettingsRequest names and hands the
 * answer body to the ConfigListener. Any progress dialog is dismissed on both answer and failure,
 * so it never outlives the call. A failure never reaches the listener; it can only show up as a
 * toast.
 */
package lib.vpn.core.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import b.x.AppHub;
import lib.vpn.core.api.ApiRequest;
import lib.vpn.core.api.ConfigApi;
import lib.vpn.core.api.ConfigListener;

/**
 * Fetches the app's settings from the backend for a listener. Over a host activity it can show a
 * progress dialog while it waits and a toast when the fetch fails.
 */
public class RemoteFetchTask {
    public boolean showProgress = true;
    /**
     * Read when a failure arrives, not at execute, so a change while a request is out still
     * counts; showProgress is read only at the start.
     */
    public boolean notifyErrors = true;

    public void execute(SettingsRequest request, final ConfigListener listener, final Activity host) {
        final ProgressDialog progress = showProgress && host != null ? ProgressDialog.show(host, null, null) : null;
        ApiRequest.create(d.a.a.b.a_2.a(), false).service(ConfigApi.class).path(request.path).enqueue(new AppHub.Answer() {
            @Override
            public void onAnswer(String body) {
                if (progress != null) {
                    progress.dismiss();
                }
                listener.onConfig(body);
            }

            @Override
            public void onFailure(Exception error) {
                if (progress != null) {
                    progress.dismiss();
                }
                if (notifyErrors && host != null) {
                    Toast.makeText(host, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
