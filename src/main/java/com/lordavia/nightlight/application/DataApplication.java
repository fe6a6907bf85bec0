package com.lordavia.nightlight.application;

import android.app.Application;
import android.content.Context;

import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.nightlight.BuildConfig;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.service.LordaViaBannerAd;
import com.lordavia.nightlight.service.LordaViaInterstitialAd;
import com.lordavia.nightlight.service.LordaviaNativeAd;

/**
 * Keeps the application context and the background flag, and starts the ad proxies and analytics.
 */
public class DataApplication extends Application {
    private static Context mContext;
    // Set when an activity stops with another app on top; BaseActivity clears it on resume.
    private boolean mIsEntryBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        LordaViaInterstitialAd.getInstance().initProxy(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        LordaViaInterstitialAd.getInstance().initAd();
        LordaViaBannerAd.getInstance().initProxy(BuildConfig.DEBUG, this);
        LordaviaNativeAd.getInstance().initProxy(BuildConfig.DEBUG, this);
        DataAnalyticsService.getInstance().init(this, DataAnalyticsService.GA_TEST_TRACKINGID, BuildConfig.FLAVOR, getString(R.string.app_name));
    }

    public static Context getContext() {
        return mContext;
    }

    public void entryBackground() {
        mIsEntryBackground = true;
    }

    public void entryForeground() {
        mIsEntryBackground = false;
    }

    public boolean isEntryBackground() {
        return mIsEntryBackground;
    }
}
