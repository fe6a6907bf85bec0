/*
 * Sends Google Analytics events and screen views through one lazily created singleton. Its Tracker
 * is built once in init, and submitEvent and screenView both use it directly, so init must run
 * before either of them.
 */
package com.lordavia.core.service.impl;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lordavia.core.service.IDataAnalyticsService;

/**
 * 谷歌统计服务
 */
public class DataAnalyticsService implements IDataAnalyticsService {
    public static final String GA_TEST_TRACKINGID = "UA-XXXXXXXX-X";//Google Analytics 测试ID

    private static DataAnalyticsService mService = null;
    private Tracker mTracker;

    private DataAnalyticsService() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public final static synchronized DataAnalyticsService getInstance() {
        if (mService == null) {
            mService = new DataAnalyticsService();
        }
        return mService;
    }

    public final synchronized void init(Application app,
                                        String analyticsAppKey, String channel, String app_name) {
        // Only the first init creates the tracker; later calls are ignored, so the first key,
        // channel and app name stay in effect.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(app);
            mTracker = analytics.newTracker(analyticsAppKey);
            mTracker.setAppInstallerId(channel);
            mTracker.setAppName(app_name);
        }
    }

    @Override
    public void submitEvent(String category, String action, String label) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
        // A null or empty label is left off the hit rather than sent blank.
        if (!TextUtils.isEmpty(label)) {
            eventBuilder.setLabel(label);
        }
        mTracker.send(eventBuilder.build());
    }

    @Override
    public void screenView(String pageName) {
        // The screen name is stored on the tracker, so hits sent later by this tracker also carry
        // it until it is set again.
        mTracker.setScreenName(pageName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
