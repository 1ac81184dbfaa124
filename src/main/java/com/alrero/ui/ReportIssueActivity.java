/*
 * Shows a form where the user types a problem description and an e-mail address, and sends both,
 * with stored user, device and server details, through AppHub.sendReport. onCreate inflates the
 * layout and wires the report button to a ReportButtonListener. It then builds at most one banner
 * for slot 5: an AdmobBanner when AppGlobals.adMode is ADMOB, otherwise a Facebook AdView, each
 * only if the slot is enabled and its unit is not empty. isFormValid and sendReport are static,
 * take the activity as a parameter and work on its public fields; sendReport uses reportSent so
 * that only the first call sends. The lifecycle overrides pause, resume or destroy whichever
 * banner exists.
 */
package com.alrero.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.x.AppHub;

import lib.vpn.core.AppGlobals;
import lib.vpn.core.ads.AdmobBanner;
import lib.vpn.core.data.UserPrefs;
import lib.vpn.core.data.AppConfig;
import lib.vpn.core.model.AdUnit;
import lib.vpn.core.callbacks.ReportButtonListener;
import lib.vpn.core.callbacks.ReportBannerListener;
import lib.vpn.core.callbacks.ReportRequestCallback;
import lib.vpn.core.device.DeviceInfo;
import lib.vpn.core.common.BaseActivity;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.valtavo.app.ads.EnumAdMode;
import com.unlimited.free.alrero.R;

import app.strings.PackedStrings;

/**
 * ReportIssueActivity
 * Lets the user send a problem description together with an e-mail address.
 */
public class ReportIssueActivity extends BaseActivity {

    public ImageView loadingView;
    public EditText emailInput;
    public EditText problemInput;
    /**
     * The first sendReport call sets this to true, and nothing in this class sets it back. Later
     * calls therefore send nothing, and the loader keeps spinning.
     */
    public boolean reportSent = false;

    // ── Banner ad ─────────────────────────────────────────────────────
    public LinearLayout bannerContainer;
    /**
     * Set only on the ADMOB path. It stays null otherwise, and the null checks in onPause and
     * onResume rely on that.
     */
    public AdmobBanner bannerAd;
    /**
     * Set only on the Facebook path. onDestroy releases it when it is not null.
     */
    public AdView adView;

    public static Intent createIntent(Context context) {
        return new Intent(context, ReportIssueActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fbak);
        setToolbarTitle("Report Issue");

        loadingView = (ImageView) findViewById(R.id.iv_loading);
        problemInput = (EditText) findViewById(R.id.text_problem);
        emailInput = (EditText) findViewById(R.id.text_email);

        // The listener receives this activity, so it can reach the static isFormValid and
        // sendReport helpers below.
        findViewById(R.id.reportButton).setOnClickListener(new ReportButtonListener(this));

        bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the full display height in pixels and records it in AppHub before any banner is
        // created.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppHub.setScreenHeight(metrics.heightPixels);

        // ADMOB fills the layout's bannerContainer through AdmobBanner; any other ad mode falls
        // through to the Facebook branch.
        if (AppGlobals.adMode == EnumAdMode.ADMOB) {
            if (AppConfig.getAdSettings().isAdmobSlotEnabled(5)) {
                AdUnit loadedAdConfig = AppConfig.getAdSettings().getAdmobUnit(EnumAdMode.ADMOB, "" + 5);
                // When the unit reports isEmpty, no banner is created and bannerAd stays null.
                if (!loadedAdConfig.isEmpty()) {
                    String adId = loadedAdConfig.getId();
                    bannerAd = new AdmobBanner(this, adId, AdSize.SMART_BANNER,
                            new ReportBannerListener(this));
                    bannerAd.container = bannerContainer;
                    // The container is made visible before load is called, so it is already on
                    // screen while the ad loads.
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerAd.load();
                }
            }
        } else {
            if (AppConfig.getAdSettings().isFacebookSlotEnabled(5)) {
                AdUnit loadedAdConfig = AppConfig.getAdSettings().getFacebookUnit(EnumAdMode.FACEBOOK, "" + 5);
                if (!loadedAdConfig.isEmpty()) {
                    String adId = loadedAdConfig.getId();
                    adView = new AdView(this, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    // The Facebook banner is added to the same bannerContainer, found again by id;
                    // this branch does not change the container's visibility.
                    LinearLayout adContainer = (LinearLayout) findViewById(R.id.bannerContainer);
                    adContainer.addView(adView);
                    adView.loadAd();
                }
            }
        }
    }

    /**
     * Both fields are trimmed and the problem field is checked first. The first empty field gets
     * focus and the method returns false, so when both are blank only the problem field is
     * focused. Only emptiness is tested, so any non-blank e-mail text, for example "abc", passes.
     */
    public static boolean isFormValid(ReportIssueActivity activity) {
        String problemText = activity.problemInput.getText().toString().trim();
        String emailText = activity.emailInput.getText().toString().trim();

        if (TextUtils.isEmpty(problemText)) {
            activity.problemInput.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(emailText)) {
            activity.emailInput.requestFocus();
            return false;
        }

        return true;
    }

    public static void sendReport(ReportIssueActivity activity) {
        if (!activity.reportSent) {
            activity.reportSent = true;

            // Once visible, the spinner uses the same infinite centre rotation as the splash
            // loader.
            activity.loadingView.setVisibility(View.VISIBLE);
            RotateAnimation loadingAnim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnim.setInterpolator(new LinearInterpolator());
            loadingAnim.setDuration(1000);
            loadingAnim.setRepeatCount(Animation.INFINITE);
            activity.loadingView.startAnimation(loadingAnim);

            // The server name is an empty string when AppConfig has no selected server, so the
            // request never receives a null name from this call.
            AppHub.sendReport(0,
                    UserPrefs.getUserId(),
                    UserPrefs.getCountryCode(),
                    UserPrefs.getUserPlan(),
                    DeviceInfo.getDeviceId(),
                    activity.emailInput.getText().toString(),
                    activity.problemInput.getText().toString(),
                    UserPrefs.getUserToken(),
                    AppConfig.getSelectedServer() == null ? "" : AppConfig.getSelectedServer().getName(),
                    new ReportRequestCallback(activity));
        }
    }

    @Override
    public void onPause() {
        try {
            // The soft keyboard is hidden using the window token of the content root. Any
            // exception in the lookup, the cast or the hide call is printed and ignored, so
            // super.onPause is still reached.
            View currentFocus = findViewById(android.R.id.content);
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(PackedStrings.decode(424));
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the AdMob banner is paused here and resumed in onResume; the Facebook AdView is
        // handled only in onDestroy.
        if (bannerAd != null) {
            bannerAd.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook banner when one was created; bannerAd is not touched here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
