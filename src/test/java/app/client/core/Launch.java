/*
 * Resolves an activity class from an intent, points the backend URL preference at a fresh
 * BackendServer, then drives the activity through Robolectric's setup and walks its visible views.
 * A setup failure is caught and printed instead of failing the test, so the screen is still dumped
 * as far as it got. The finally block prints the recorded requests and stops the server even when
 * reading the screen throws.
 */
package app.client.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import c.core.data.prefs.SettingsHolder;
import com.google.firebase.messaging.FirebaseMessaging;
import lib.vpn.core.data.AppConfig;

/**
 * Starts the app as Android does: the manifest's launcher activity, or the one named by
 * -Dactivity=, then prints the exception that stops it, if one does, what its screen shows and the
 * push topics it subscribed to. The app's backend
 * is the stand-in server (stubs/backend), started here; the requests it got are printed at the end.
 * Run with: mvn -q test -Dtest=Launch [-Dactivity=com.alrero.ui.ReportIssueActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // An empty value, the default, selects the launcher activity; anything else is a class
        // name resolved in the app's own package.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // A null launch intent, an unknown class or a non-activity class all throw here, before
        // the server starts.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        BackendServer backend = new BackendServer();
        // commit writes synchronously, so the activity sees the local server's URL from its very
        // first read.
        SettingsHolder.prefs.edit().putString(AppConfig.KEY_BACKEND_URL, backend.url()).commit();
        System.out.println("Starting " + activityClass.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        // setup runs create, start and resume and makes the activity visible; Throwable is caught
        // so errors are reported too and the half-built screen can still be printed.
        try {
            controller.setup();
        } catch (Throwable stop) {
            System.out.println("Stopped by:");
            stop.printStackTrace(System.out);
        }
        try {
            Activity activity = controller.get();
            System.out.println("Title: " + activity.getTitle());
            print(activity.getWindow().getDecorView(), "");
            System.out.println("Push topics: " + FirebaseMessaging.getInstance().topics());
        } finally {
            for (BackendServer.Request request : backend.requests()) {
                System.out.println("Backend got: " + request.method + " " + request.path + " " + request.body);
            }
            backend.stop();
        }
    }

    private static void print(View view, String indent) {
        // Returning here skips the view's children too, so whole hidden or gone subtrees are left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids whose top byte is 0x7f, the package byte Android gives an app's own
        // resources, are looked up by name; others print with no id.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Text views print their text and any hint; other views print only if they are images or
        // have a named id, so unnamed containers stay silent while the walk below still reaches
        // their children.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + id + ": \"" + text.getText()
                    + "\"" + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        } else if (view instanceof ImageView || !id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
