/*
 * Delegates to ReportIssueActivity's static methods, passing the screen. When isFormValid returns
 * false, the click does nothing here.
 */
package lib.vpn.core.callbacks;

import android.view.View;

import com.alrero.ui.ReportIssueActivity;

/** The report button: sends the report once the form is filled. */
public class ReportButtonListener implements View.OnClickListener {
    private final ReportIssueActivity activity;

    public ReportButtonListener(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ReportIssueActivity.isFormValid(activity)) {
            ReportIssueActivity.sendReport(activity);
        }
    }
}
