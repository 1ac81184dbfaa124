/*
 * Runs the splash screen. It animates the logo and loader, then checks for an active tun, ppp or
 * pptp interface while AppHub reports its own tunnel as off. If none is found, it loads the remote
 * config, may fetch ad config and then opens the next screen. Startup is driven by flags on the
 * activity (configFetched, timedOut, adUnavailable, requestSent, launched), which other classes
 * can set through the static setters before calling checkAndProceed. checkAndProceed sends one
 * startup request once the config is fetched. On later calls, when the config is fetched, the
 * timeout flag is set and ads are off or unavailable, it either shows a blocking dialog or
 * navigates, and launched guards that step. Delayed runnables go through one Handler and are
 * cleared in onDestroy.
 */
package com.alrero.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import b.x.AppHub;

import lib.vpn.core.AppGlobals;
import lib.vpn.core.ads.AdmobManager;
import lib.vpn.core.ads.InterstitialLoader;
import lib.vpn.core.data.ApiSettings;
import lib.vpn.core.data.AppConfig;
import lib.vpn.core.data.UserPrefs;
import lib.vpn.core.listeners.AdEventListener;
import lib.vpn.core.api.ConfigListener;
import lib.vpn.core.api.ApiRequest;
import lib.vpn.core.api.ApiCallbackAdapter;
import lib.vpn.core.api.ConfigApi;
import lib.vpn.core.callbacks.SplashAdConfigCallback;
import lib.vpn.core.callbacks.SplashTimeoutRunnable;
import lib.vpn.core.callbacks.SplashVpnDialogCallback;
import lib.vpn.core.callbacks.SplashAdConfigListener;
import lib.vpn.core.callbacks.SplashDelayedRunnable;
import lib.vpn.core.callbacks.SplashConfigListener;
import lib.vpn.core.callbacks.SplashSettingsListener;
import lib.vpn.core.callbacks.SplashRequestCallback;
import lib.vpn.core.callbacks.SplashBlockedDialogCallback;
import lib.vpn.core.callbacks.SplashAdCallback;
import lib.vpn.core.common.BaseActivity;
import lib.vpn.core.common.PushTopics;
import lib.vpn.core.device.DeviceInfo;
import lib.vpn.core.model.LaunchState;
import lib.vpn.core.remote.FirestoreHelper;
import lib.vpn.core.remote.RemoteFetchTask;
import lib.vpn.core.remote.SettingsRequest;
import lib.vpn.core.tasks.splash.SplashStartTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valtavo.app.ads.EnumAdMode;
import com.valtavo.service.VpnForegroundService;
import com.unlimited.free.alrero.R;

import app.strings.PackedStrings;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * SplashActivity — splash screen.
 * Loads the app config and ads, then routes to the next screen.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener, AdEventListener {
    /**
     * Set through setConfigFetched. checkAndProceed neither sends the startup request nor
     * navigates while this is false.
     */
    public boolean configFetched = false;
    public boolean launched = false;  // guard to prevent double-navigation
    public boolean requestSent = false;  // prevents sending the request twice

    /**
     * When true, checkAndProceed stops waiting for an interstitial. It is set in initAds for
     * non-ADMOB modes, by onAdLoaded with result 3, by a no-fill error, or through
     * setAdUnavailable.
     */
    public boolean adUnavailable = false;
    /**
     * Set through setTimedOut. Navigation in checkAndProceed requires it, together with
     * configFetched.
     */
    public boolean timedOut = false;
    /**
     * Built with the thread's own Looper while the activity is being created, so the posted
     * runnables run on that same thread.
     */
    public Handler handler = new Handler();

    /**
     * Posted 10 s after onCreate and removed once navigation starts.
     * It is also removed when the screen is destroyed.
     */
    public Runnable timeoutRunnable = new SplashTimeoutRunnable(this);

    /**
     * Each static setter returns the value it stored, so a caller can assign a flag and test it in
     * one expression.
     */
    public static boolean setAdUnavailable(SplashActivity splash, boolean value) {
        splash.adUnavailable = value;
        return value;
    }

    public static boolean setTimedOut(SplashActivity splash, boolean value) {
        splash.timedOut = value;
        return value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE has to be requested before setContentView is called, or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FirebaseMessaging.getInstance().subscribeToTopic(PushTopics.getTopic());
        // WindowManager.LayoutParams.FLAG_FULLSCREEN is passed twice, as both the flags and the
        // mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        ImageView imageViewLoading = (ImageView) findViewById(R.id.iv_loading);
        ImageView imageViewSparkle = (ImageView) findViewById(R.id.imgSparkle);
        ImageView imageViewIvLogo = (ImageView) findViewById(R.id.iv_logo);
        TextView textViewTvAppName = (TextView) findViewById(R.id.tv_app_name);
        TextView textViewTvAppVersion = (TextView) findViewById(R.id.tv_app_version);

        textViewTvAppVersion.setText(PackedStrings.decode(266));

        // Full opacity is set before the logo animation starts, so the logo is shown from the
        // first frame.
        imageViewIvLogo.setAlpha(1.0F);
        imageViewIvLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation));
        imageViewLoading.setVisibility(View.VISIBLE);

        // Both pivot types are Animation.RELATIVE_TO_SELF, so 0.5/0.5 spins the image around its
        // centre. Repeat count -1 is infinite, at one turn per second.
        RotateAnimation rotate = new RotateAnimation(
                0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000L);
        rotate.setRepeatCount(Animation.INFINITE);
        imageViewLoading.startAnimation(rotate);

        // The loader and the app name start fading at 1.7 s, and the version and sparkle at 2.5 s.
        // Each fade lasts 0.5 s, so all are fully shown by 3.0 s, before the 3.5 s runnable below
        // fires.
        fadeIn(imageViewLoading, 1700).start();
        fadeIn(textViewTvAppName, 1700).start();
        fadeIn(textViewTvAppVersion, 2500).start();
        fadeIn(imageViewSparkle, 2500).start();

        // Posted on the shared handler, so onDestroy clears it together with timeoutRunnable.
        handler.postDelayed(new SplashDelayedRunnable(this), 3500);

        launched = false;

        // ── VPN active check ────────────────────────────────────────────
        List<String> interfaces = new ArrayList();
        // Collects the names of interfaces that are up. Any exception, including one from a null
        // interface enumeration, leaves the list partial or empty, which counts as no VPN.
        try {
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (iface.isUp()) {
                    interfaces.add(iface.getName());
                }
            }
        } catch (Exception ignored) {
        }

        // Only exact names with index 0 to 3 match, so "tun0" counts but "tun4" or "wg0" does not.
        boolean vpnInterfaceFound =
                interfaces.contains("tun0") || interfaces.contains("tun1") || interfaces.contains("tun2") || interfaces.contains("tun3") || interfaces.contains("ppp0") || interfaces.contains("ppp1") || interfaces.contains("ppp2") || interfaces.contains("ppp3") || interfaces.contains("pptp0") || interfaces.contains("pptp1") || interfaces.contains("pptp2") || interfaces.contains("pptp3")
        ;

        // This path returns after showing the dialog, so config loading, SplashStartTask and the
        // 10 s timeout are all skipped; the 3.5 s runnable posted above still runs.
        if (vpnInterfaceFound && !AppHub.isTunnelOn()) {
            MaterialDialog.Builder vpnFoundBuilder = new MaterialDialog.Builder(activity);
            vpnFoundBuilder.title = getString(R.string.app_name);
            vpnFoundBuilder.content(getString(R.string.message_vpn_found));
            vpnFoundBuilder.e(-1);
            vpnFoundBuilder.b(-1);
            vpnFoundBuilder.d(-1);
            vpnFoundBuilder.c(-1);
            vpnFoundBuilder.a(R.color.color_primary_dark);
            vpnFoundBuilder.positiveText = getString(R.string.string_ok);
            vpnFoundBuilder.onPositiveCallback = new SplashVpnDialogCallback(this);
            vpnFoundBuilder.build().show();
            return;
        }

        // Ad config is fetched only when AppHub.isTunnelOn() is false and no user plan is stored yet.
        if (!AppHub.isTunnelOn() && TextUtils.isEmpty(UserPrefs.getUserPlan())) {
            fetchAdConfig(new SplashAdConfigListener(this));
        } else {
            Log.e(PackedStrings.decode(264), PackedStrings.decode(265));
        }

        // Because onCreate runs on the UI thread, runOnUiThread runs SplashStartTask at once,
        // before the country and config steps below.
        runOnUiThread(new SplashStartTask(this));

        // On a start with no stored country, the device country code is stored and its display
        // name is built from a Locale. toUpperCase uses the default locale, so "gb" becomes "GB"
        // before the Locale is created.
        if (TextUtils.isEmpty(UserPrefs.getCountryCode())) {
            UserPrefs.setCountryCode(DeviceInfo.getCountryCode());
            String country = DeviceInfo.getCountryCode();
            String countryName = new Locale(PackedStrings.decode(419), country.toUpperCase())
                    .getDisplayCountry();
            UserPrefs.setCountryName(countryName);
            loadConfig(true);
        } else {
            loadConfig(false);
        }

        // Posted last, so every path through onCreate except the VPN-dialog return arms the 10 s
        // timeout.
        handler.postDelayed(timeoutRunnable, 10000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        // Neither delayed startup check may run for a screen that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Initialises ads, then continues startup via checkAndProceed().
     */
    public void initAds() {
        // adsDisabled is derived from the ad settings. Any exception during setup or preload is
        // printed, and the method still goes on to the mode check and checkAndProceed.
        try {
            AppGlobals.adsDisabled = !AppConfig.getAdSettings().isAdsEnabled();

            if (!AppGlobals.adsDisabled) {
                AppHub.setUpAds(this);
                if (AppGlobals.adMode == EnumAdMode.ADMOB) {
                    AdmobManager manager = AppHub.admob;
                    // If AppHub.admob or its interstitial loader is null, preload is skipped
                    // without error.
                    if (manager != null) {
                        InterstitialLoader loader = manager.interstitial;
                        if (loader != null) {
                            loader.preload(this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside ADMOB mode no interstitial is waited for, so checkAndProceed may navigate once
        // its other conditions hold.
        if (AppGlobals.adMode != EnumAdMode.ADMOB) {
            adUnavailable = true;
        }

        checkAndProceed();
    }

    /**
     * The Firestore document reference is built on the first call and cached in
     * FirestoreHelper.configDocument; later calls reuse it and only fetch again, with the result
     * going to SplashConfigListener.
     */
    public final void loadConfig(boolean loadFullConfig) {
        if (FirestoreHelper.configDocument == null) {
            FirestoreHelper.configDocument = FirestoreHelper.getFirestore()
                    .collection(PackedStrings.decode(462))
                    .document(PackedStrings.decode(463));
        }

        FirestoreHelper.fetch(
                FirestoreHelper.configDocument,
                new SplashConfigListener(this));
    }

    /**
     * Works in two phases. The first call made while configFetched is true sends the startup
     * request and returns. Every later call goes on to the navigation checks. For example, with
     * configFetched true and timedOut false, the first call sends the request and the second
     * returns at the next check.
     */
    public final void checkAndProceed() {
        if (!requestSent && configFetched) {
            requestSent = true;

            // The OS field joins Build.VERSION.SDK_INT with a decoded suffix, so SDK 30 is sent as
            // "30" followed by that suffix.
            AppHub.sendStartup(0,
                    UserPrefs.getUserId(),
                    UserPrefs.getCountryCode(),
                    UserPrefs.getUserPlan(),
                    DeviceInfo.getDeviceId(),
                    DeviceInfo.getDeviceModel(),
                    PackedStrings.decode(268),
                    Build.VERSION.SDK_INT + PackedStrings.decode(269),
                    UserPrefs.getUserToken(),
                    new SplashRequestCallback(this));

            return;
        }

        if (!configFetched || !timedOut) {
            return;
        }

        // Navigation happens only when ads are disabled or marked unavailable. With ads enabled
        // and an ad still pending, the call does nothing, and a later onAdLoaded or onAdFailed
        // call must arrive to continue.
        if (AppGlobals.adsDisabled || adUnavailable) {
            if (!AppGlobals.adsDisabled) {
                Log.e(PackedStrings.decode(270), PackedStrings.decode(271));
            }

            if (launched) {
                return;
            }

            if (timedOut) {
                // A denied user gets a dialog that neither the back key nor an outside tap can
                // cancel. launched stays false, and SplashBlockedDialogCallback handles the OK
                // press.
                if (UserPrefs.isAccessDenied()) {
                    MaterialDialog.Builder expiredBuilder = new MaterialDialog.Builder(this);
                    expiredBuilder.title = PackedStrings.decode(272);
                    expiredBuilder.content(PackedStrings.decode(273));
                    expiredBuilder.e(-1);
                    expiredBuilder.b(-1);
                    expiredBuilder.d(-1);
                    expiredBuilder.c(-1);
                    expiredBuilder.cancelable = false;
                    expiredBuilder.canceledOnTouchOutside = false;
                    expiredBuilder.a(R.color.color_primary_dark);
                    expiredBuilder.positiveText = getString(R.string.string_ok);
                    expiredBuilder.onPositiveCallback = new SplashBlockedDialogCallback(this);
                    expiredBuilder.build().show();
                    return;
                }

                if (!launched) {
                    // A returning user whose setup is done takes this branch. A fresh install, or
                    // a run with setupDone false, takes the else branch.
                    if (!AppConfig.getLaunchState().firstLaunch && AppConfig.getLaunchState().setupDone) {
                        // The timeout is removed and launched is set before any navigation, so
                        // repeated calls return early at the launched check instead of opening a
                        // second screen.
                        handler.removeCallbacks(timeoutRunnable);
                        launched = true;
                        // The app's own tunnel service is halted before the interstitial or
                        // MainActivity is shown.
                        VpnForegroundService.haltTunnel(this);
                        SplashAdCallback adCallback = new SplashAdCallback(this);
                        if (AppGlobals.adMode == EnumAdMode.ADMOB) {
                            AppHub.showInterstitial(3, 1, adCallback);
                        } else {
                            openActivity(MainActivity.class);
                        }
                    } else {
                        // firstLaunch is saved as false before navigating, so the next start takes
                        // the returning-user branch once setupDone is also true.
                        LaunchState launchState = AppConfig.getLaunchState();
                        launchState.firstLaunch = false;
                        launchState.save();
                        handler.removeCallbacks(timeoutRunnable);
                        launched = true;
                        openIntent(NavigationHelper.createIntent((Context) activity));
                    }
                }
            }
        }
    }

    /**
     * Static wrapper so code holding only the activity reference can start the remote settings
     * fetch.
     */
    public static void runRemoteSettingsFetch(SplashActivity splash) {
        splash.fetchRemoteSettings();
    }

    @Override
    public void onAdLoaded(int result) {
        // Only result 3 marks the ad unavailable and re-runs checkAndProceed; any other value
        // leaves the flow waiting.
        if (result == 3) {
            adUnavailable = true;
            Log.e(PackedStrings.decode(274), PackedStrings.decode(275));
            checkAndProceed();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        // Only a no-fill error ends the wait for an ad; any other error code changes nothing here.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            adUnavailable = true;
            Log.e(PackedStrings.decode(276), PackedStrings.decode(277));
            checkAndProceed();
        }
    }

    public static boolean setConfigFetched(SplashActivity splash, boolean value) {
        splash.configFetched = value;
        return value;
    }

    public static void runCheckAndProceed(SplashActivity splash) {
        splash.checkAndProceed();
    }

    /**
     * Builds an animator from 0 to 1 on the property named by the decoded string but does not
     * start it; callers call start(). For example, a delay of 1700 finishes at 2200 ms.
     */
    public final ObjectAnimator fadeIn(View view, int delayMs) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, PackedStrings.decode(267), 0.0f, 1.0f);
        fade.setStartDelay(delayMs);
        fade.setDuration(500);
        return fade;
    }

    /**
     * The settings fetch runs with no progress UI and no error notices, and its result goes to
     * SplashSettingsListener. The third execute argument is passed as null.
     */
    public final void fetchRemoteSettings() {
        RemoteFetchTask fetchTask = new RemoteFetchTask();
        SplashSettingsListener remoteSettingsListener = new SplashSettingsListener(this);
        fetchTask.showProgress = false;
        fetchTask.notifyErrors = false;
        fetchTask.execute(new SettingsRequest(), remoteSettingsListener, null);
    }

    /**
     * The caller's listener is wrapped in SplashAdConfigCallback, which is passed through
     * ApiCallbackAdapter to a ConfigApi request at the path held in ApiSettings.endpoint.
     */
    public void fetchAdConfig(ConfigListener listener) {
        SplashAdConfigCallback adConfigListener = new SplashAdConfigCallback(this, listener);
        String key = ApiSettings.endpoint;
        ApiRequest.create(d.a.a.b.a_2.a(), false).service(ConfigApi.class).path(key).enqueue(new ApiCallbackAdapter(adConfigListener));
    }
}
