/*
 * Both outcomes first stop the loading view, clearing its animation before hiding it. Any 2xx
 * reply counts as success, whatever its body; a failure resets reportSent, which allows another
 * attempt.
 */
package lib.vpn.core.callbacks;

import android.view.View;

import b.x.AppHub;
import com.alrero.ui.ReportIssueActivity;

/** The report's answer: the loader stops; an answer closes the screen, a failure lets the user send again. */
public class ReportRequestCallback implements AppHub.Answer {
    private final ReportIssueActivity activity;

    public ReportRequestCallback(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswer(String body) {
        stopLoading();
        activity.finish();
    }

    @Override
    public void onFailure(Exception error) {
        stopLoading();
        activity.reportSent = false;
    }

    private void stopLoading() {
        activity.loadingView.clearAnimation();
        activity.loadingView.setVisibility(View.GONE);
    }
}
