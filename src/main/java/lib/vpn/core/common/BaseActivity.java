/*
 * A base Activity. activity is this same instance, exposed as a public field. setToolbarTitle does
 * nothing when getActionBar returns null, as with a theme that has no action bar. openActivity
 * builds an explicit intent and routes it through openIntent, so a subclass that overrides
 * openIntent sees every navigation.
 */
package lib.vpn.core.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

/** The app's base screen: its action bar title and the moves to other screens. */
public class BaseActivity extends Activity {
    public Activity activity = this;

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void openActivity(Class<?> activityClass) {
        openIntent(new Intent(this, activityClass));
    }

    public void openIntent(Intent intent) {
        startActivity(intent);
    }
}
