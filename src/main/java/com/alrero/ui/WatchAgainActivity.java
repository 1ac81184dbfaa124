/*
 * Shows a prompt with OK, Watch and No buttons, and sometimes a banner, then returns the user's
 * choice to the calling activity as a boolean extra under a decoded key. OK, Watch and the back
 * key return true. No first asks AppHub to show an interstitial, with WatchAgainDeclineCallback,
 * and then returns false. The banner uses slot 7, with AdMob or Facebook chosen by
 * AppGlobals.adMode, and is built only when the stored plan lacks a decoded marker and AppConfig
 * allows banners. The lifecycle overrides pause, resume or destroy whichever banner exists.
 */
package com.alrero.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.x.AppHub;

import lib.vpn.core.AppGlobals;
import lib.vpn.core.ads.AdmobBanner;
import lib.vpn.core.callbacks.WatchAgainBannerListener;
import lib.vpn.core.callbacks.WatchAgainDeclineCallback;
import lib.vpn.core.data.AppConfig;
import lib.vpn.core.data.UserPrefs;
import lib.vpn.core.model.AdUnit;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.valtavo.app.ads.EnumAdMode;
import com.unlimited.free.alrero.R;

import app.strings.PackedStrings;

/**
 * WatchAgainActivity — asks whether to watch another ad and returns the choice as the activity result.
 */
public class WatchAgainActivity extends Activity implements View.OnClickListener {

    public LinearLayout watchButton;
    public TextView noButton;

    public LinearLayout bannerContainer;
    /**
     * Set only on the AdMob path; onPause and onResume use it only when it is not null.
     */
    public AdmobBanner bannerAd;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_again);

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        // The OK button is only registered for clicks, so it is kept as a local variable, unlike
        // the other two buttons.
        TextView okButton = (TextView) findViewById(R.id.buttonOK);
        okButton.setOnClickListener(this);
        watchButton = (LinearLayout) findViewById(R.id.buttonWatch);
        watchButton.setOnClickListener(this);
        noButton = (TextView) findViewById(R.id.buttonNo);
        noButton.setOnClickListener(this);

        bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppHub.setScreenHeight(metrics.heightPixels);

        // The stored plan is lower-cased before the contains check, so the marker matches whatever
        // case the plan was saved in.
        if (!UserPrefs.getUserPlan().toLowerCase().contains(PackedStrings.decode(240)) && AppConfig.isBannerAllowed()) {
            if (AppGlobals.adMode == EnumAdMode.ADMOB) {
                if (AppConfig.getAdSettings().isAdmobSlotEnabled(7)) {
                    // The unit key is a decoded prefix joined with "7", the same slot number
                    // passed to isAdmobSlotEnabled.
                    AdUnit loadedAdConfig = AppConfig.getAdSettings().getAdmobUnit(EnumAdMode.ADMOB, PackedStrings.decode(241) + "7");
                    if (!loadedAdConfig.isEmpty()) {
                        String adId = loadedAdConfig.getId();
                        bannerAd = new AdmobBanner(this, adId, AdSize.SMART_BANNER,
                                new WatchAgainBannerListener(this));
                        bannerAd.container = bannerContainer;
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerAd.load();
                    }
                }
            } else {
                if (AppConfig.getAdSettings().isFacebookSlotEnabled(7)) {
                    AdUnit loadedAdConfig = AppConfig.getAdSettings().getFacebookUnit(EnumAdMode.FACEBOOK, PackedStrings.decode(242) + "7");
                    if (!loadedAdConfig.isEmpty()) {
                        String adId = loadedAdConfig.getId();
                        adView = new AdView(this, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        // The Facebook banner is added to the same bannerContainer, found again by
                        // id; this branch does not change the container's visibility.
                        LinearLayout adContainer = (LinearLayout) findViewById(R.id.bannerContainer);
                        adContainer.addView(adView);
                        adView.loadAd();
                    }
                }
            }
        }
    }

    /**
     * Every choice finishes with RESULT_OK, so a yes and a no differ only in the extra's value.
     */
    public final void finishWithResult(boolean watchInterstitial) {
        Intent data = new Intent();
        data.putExtra(PackedStrings.decode(243), watchInterstitial);
        // The caller reads the choice from the boolean extra.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key counts as a yes, the same as OK and Watch.
        finishWithResult(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK:
                finishWithResult(true);
                break;
            case R.id.buttonWatch:
                finishWithResult(true);
                break;
            case R.id.buttonNo:
                // The interstitial is requested before finishWithResult, so this screen closes
                // with false right after the request is made.
                AppHub.showInterstitial(3, 4, new WatchAgainDeclineCallback(this));
                finishWithResult(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed; the Facebook AdView is only destroyed in
        // onDestroy.
        if (bannerAd != null) bannerAd.adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerAd != null) bannerAd.adView.resume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
