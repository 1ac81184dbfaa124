/*
 * Drives ReportIssueActivity under Robolectric against a local BackendServer: validation, the
 * single report and its fields, retrying after an unreachable backend, and ad slot five per ad
 * mode. setUp stores a backend URL and fixed user values in the shared preferences so each request
 * can be checked field by field.
 */
package com.alrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.unlimited.free.alrero.R;
import com.valtavo.app.ads.EnumAdMode;

import java.util.List;

import backend.BackendServer;
import c.core.data.prefs.SettingsHolder;
import lib.vpn.core.AppGlobals;
import lib.vpn.core.data.AppConfig;
import lib.vpn.core.data.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportIssueActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // AppGlobals is static, so a mode set by one test would carry into the next; resetting it
        // here keeps AdMob the default for all but the Facebook test.
        AppGlobals.adMode = EnumAdMode.ADMOB;
        backend = new BackendServer();
        SettingsHolder.prefs.edit().putString(AppConfig.KEY_BACKEND_URL, backend.url())
                .putString(UserPrefs.KEY_USER_ID, "u1").putString(UserPrefs.KEY_COUNTRY_CODE, "de")
                .putString(UserPrefs.KEY_USER_PLAN, "free").putString(UserPrefs.KEY_USER_TOKEN, "t0k").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ReportIssueActivity open() {
        return Robolectric.buildActivity(ReportIssueActivity.class).setup().get();
    }

    /**
     * Clicks the real button, so validation and sending run as they would on a tap.
     */
    private void send(ReportIssueActivity activity, String problem, String email) {
        activity.problemInput.setText(problem);
        activity.emailInput.setText(email);
        activity.findViewById(R.id.reportButton).performClick();
    }

    /** Runs the main looper until the report's answer has come back, or 5 s have passed. */
    private void awaitAnswer(ReportIssueActivity activity) throws InterruptedException {
        // Idling the main looper lets the answer's callback posted there run; the loop stops as
        // soon as reportSent clears or the activity begins finishing.
        for (int i = 0; i < 500 && activity.reportSent && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensWithItsTitle() {
        assertEquals("Report Issue", open().getActionBar().getTitle());
    }

    @Test
    public void blankFieldIsFocusedAndNothingSent() {
        ReportIssueActivity activity = open();
        activity.emailInput.requestFocus();
        // A problem of only spaces counts as blank, and focus moves to it from the email field.
        send(activity, "  ", "me@example.org");
        assertTrue(activity.problemInput.isFocused());

        activity.problemInput.requestFocus();
        // An empty email with a problem present sends focus to the email field.
        send(activity, "It drops", "");
        assertTrue(activity.emailInput.isFocused());

        assertFalse(activity.reportSent);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(0, backend.requests().size());
    }

    @Test
    public void filledFormSendsOneReportAndTheAnswerClosesTheScreen() throws Exception {
        SettingsHolder.prefs.edit().putString(AppConfig.KEY_SELECTED_SERVER, "Frankfurt 2").commit();
        ReportIssueActivity activity = open();
        // The spaces around both inputs are kept: the assertions below expect problem and email
        // exactly as typed.
        send(activity, " It drops ", "me@example.org ");
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertNotNull(activity.loadingView.getAnimation());
        // A second tap while the report is out must not send again; only one request is expected.
        activity.findViewById(R.id.reportButton).performClick();

        awaitAnswer(activity);
        assertTrue(activity.isFinishing());
        List<BackendServer.Request> requests = backend.requests();
        assertEquals(1, requests.size());
        BackendServer.Request report = requests.get(0);
        assertEquals("POST /report", report.method + " " + report.path);
        assertEquals("u1 de free t0k", report.field("user_id") + " " + report.field("country") + " "
                + report.field("plan") + " " + report.field("token"));
        assertEquals(" It drops ", report.field("problem"));
        assertEquals("me@example.org ", report.field("email"));
        assertEquals("Frankfurt 2", report.field("server"));
        // The device id is only checked for presence, since its value isn't fixed here.
        assertNotNull(report.field("device_id"));
    }

    @Test
    public void unreachableBackendLetsTheReportBeSentAgain() throws Exception {
        // Starting and stopping a server yields a URL where nothing listens, so the request fails.
        BackendServer gone = new BackendServer();
        gone.stop();
        SettingsHolder.prefs.edit().putString(AppConfig.KEY_BACKEND_URL, gone.url()).commit();
        ReportIssueActivity activity = open();
        send(activity, "It drops", "me@example.org");
        awaitAnswer(activity);
        // The screen stays open and the form is ready again: flag cleared, loader hidden.
        assertFalse(activity.isFinishing());
        assertFalse(activity.reportSent);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // The retry reaching the live server shows the URL is read on each send, not only when the
        // screen opens.
        SettingsHolder.prefs.edit().putString(AppConfig.KEY_BACKEND_URL, backend.url()).commit();
        activity.findViewById(R.id.reportButton).performClick();
        awaitAnswer(activity);
        assertTrue(activity.isFinishing());
        // No server was stored in this test, yet the report still carries an empty server field.
        assertEquals("", backend.requests().get(0).field("server"));
    }

    @Test
    public void admobSlotFiveGetsTheBannerOnlyWhenEnabledWithAUnitAndNoFillHidesIt() {
        SettingsHolder.prefs.edit().putString("ad_unit_admob_5", "unit-5").commit();
        ReportIssueActivity activity = open();
        // A unit id alone adds no banner while the slot's flag is unset.
        assertEquals(0, activity.bannerContainer.getChildCount());

        SettingsHolder.prefs.edit().putBoolean("admob_slot_5", true).commit();
        activity = open();
        // With the flag on, an AdView with the unit is added, yet its container stays GONE, the
        // no-fill case the test is named for.
        assertEquals("unit-5", ((AdView) activity.bannerContainer.getChildAt(0)).getAdUnitId());
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
    }

    @Test
    public void facebookSlotFiveBannerStandsInAShownContainer() {
        AppGlobals.adMode = EnumAdMode.FACEBOOK;
        SettingsHolder.prefs.edit().putBoolean("facebook_slot_5", true)
                .putString("ad_unit_facebook_5", "fb-5").commit();
        ReportIssueActivity activity = open();
        assertTrue(activity.bannerContainer.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
    }
}
