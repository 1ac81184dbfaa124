package com.alrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtavo.app.ads.EnumAdMode;

import java.util.Map;
import java.util.function.BooleanSupplier;

import b.x.AppHub;
import backend.BackendServer;
import c.core.data.prefs.SettingsHolder;
import lib.vpn.core.AppGlobals;
import lib.vpn.core.callbacks.SplashAdConfigListener;
import lib.vpn.core.callbacks.SplashDelayedRunnable;
import lib.vpn.core.callbacks.SplashRequestCallback;
import lib.vpn.core.callbacks.SplashTimeoutRunnable;
import lib.vpn.core.data.ApiSettings;
import lib.vpn.core.data.AppConfig;
import lib.vpn.core.data.UserPrefs;
import lib.vpn.core.model.LaunchState;
import lib.vpn.core.remote.FirestoreHelper;
import lib.vpn.core.tasks.splash.SplashStartTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash's steps, each driven past onCreate, which stops at a hidden string. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer backend;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        SettingsHolder.prefs.edit().putString(AppConfig.KEY_BACKEND_URL, backend.url()).commit();
        splash = Robolectric.buildActivity(SplashActivity.class).get();
        // The start-up request is taken as sent: sending it reads hidden strings.
        splash.requestSent = true;
    }

    @After
    public void tearDown() {
        backend.stop();
        AppGlobals.adsDisabled = false;
        AppGlobals.adMode = EnumAdMode.ADMOB;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String started() {
        android.content.Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensTheMainScreenOnceTheMinimumTimeHasPassed() {
        AppGlobals.adsDisabled = true;
        splash.configFetched = true;
        new SplashDelayedRunnable(splash).run();
        assertEquals(MainActivity.class.getName(), started());
        assertFalse(AppConfig.getLaunchState().firstLaunch);
        new SplashDelayedRunnable(splash).run();
        assertNull(started());
    }

    @Test
    public void returningUserInAdMobModeOpensTheMainScreenWhenNoInterstitialHasLoaded() {
        LaunchState state = AppConfig.getLaunchState();
        state.firstLaunch = false;
        state.setupDone = true;
        state.save();
        AppHub.setUpAds(splash);
        AppGlobals.adsDisabled = true;
        splash.configFetched = true;
        new SplashTimeoutRunnable(splash).run();
        assertFalse(AppHub.admob.interstitial.isLoaded());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void configDocumentIsKeptInTheSettingsBeforeTheAdsStart() {
        FirestoreHelper.configDocument = FirestoreHelper.documentOf("config", "flags");
        FirestoreHelper.configDocument.set(Map.of("ads_enabled", false, "banner_allowed", false));
        splash.loadConfig(false);
        assertFalse(AppConfig.getAdSettings().isAdsEnabled());
        assertFalse(AppConfig.isBannerAllowed());
        assertTrue(AppGlobals.adsDisabled);
    }

    @Test
    public void backstopWithoutTheConfigStopsWaitingForAdsButOpensNothing() {
        new SplashTimeoutRunnable(splash).run();
        assertTrue(splash.adUnavailable && splash.timedOut);
        assertNull(started());
        assertTrue(AppConfig.getLaunchState().firstLaunch);
    }

    @Test
    public void configReadStartsTheAdsAndOutsideAdMobNoAdIsAwaited() {
        AppGlobals.adMode = EnumAdMode.FACEBOOK;
        FirestoreHelper.configDocument = FirestoreHelper.documentOf("config", "app");
        splash.loadConfig(false);
        assertTrue(splash.configFetched);
        assertFalse(AppGlobals.adsDisabled);
        assertTrue(splash.adUnavailable);
        assertNull(started());
    }

    @Test
    public void startUpRequestIsSentAndItsAnswerKeptBeforeTheSplashMovesOn() throws Exception {
        backend.put("/start", 200, "{\"user_plan\":\"premium\"}");
        AppGlobals.adsDisabled = true;
        splash.configFetched = true;
        splash.timedOut = true;
        AppHub.sendStartup(0, "u1", "de", "free", "dev1", "Pixel", "2.1", "35", "t0k", new SplashRequestCallback(splash));
        await(() -> splash.launched);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("premium", UserPrefs.getUserPlan());
        BackendServer.Request start = backend.requests().get(0);
        assertEquals("POST /start", start.method + " " + start.path);
        assertEquals("u1 de free dev1 Pixel 2.1 35 t0k", start.field("user_id") + " " + start.field("country")
                + " " + start.field("plan") + " " + start.field("device_id") + " " + start.field("model")
                + " " + start.field("app_version") + " " + start.field("os_version") + " " + start.field("token"));
    }

    @Test
    public void startTaskFetchesTheSettingsAndKeepsThem() throws Exception {
        backend.put("/settings", 200, "{\"ads_enabled\":false}");
        new SplashStartTask(splash).run();
        await(() -> !AppConfig.getAdSettings().isAdsEnabled());
        assertFalse(AppConfig.getAdSettings().isAdsEnabled());
        assertEquals("GET /settings", backend.requests().get(0).method + " " + backend.requests().get(0).path);
    }

    @Test
    public void adConfigIsFetchedAndKeptInTheAdSettings() throws Exception {
        backend.put(ApiSettings.endpoint, 200, "{\"admob_slot_5\":true,\"ad_unit_admob_5\":\"unit-5\"}");
        splash.fetchAdConfig(new SplashAdConfigListener(splash));
        await(() -> AppConfig.getAdSettings().isAdmobSlotEnabled(5));
        assertEquals("unit-5", AppConfig.getAdSettings().getAdmobUnit(EnumAdMode.ADMOB, "5").getId());
    }
}
