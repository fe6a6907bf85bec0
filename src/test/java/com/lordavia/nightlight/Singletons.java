package com.lordavia.nightlight;

import com.lordavia.nightlight.activity.BaseActivity;
import com.lordavia.nightlight.service.LordaViaBannerAd;
import com.lordavia.nightlight.service.LordaViaInterstitialAd;
import com.lordavia.nightlight.service.LordaviaNativeAd;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from test to test: drops the ad proxies that hold an earlier
 * test's application, then starts this test's application again so that it makes new ones.
 */
public class Singletons {

    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{LordaViaInterstitialAd.class, LordaViaBannerAd.class, LordaviaNativeAd.class}) {
            Field proxy = c.getDeclaredField("proxy");
            proxy.setAccessible(true);
            proxy.set(null, null);
        }
        BaseActivity.MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG = 3;
        RuntimeEnvironment.getApplication().onCreate();
    }
}
