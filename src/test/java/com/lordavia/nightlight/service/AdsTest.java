/*
 * Tests ad placement with ad services that show plain text views and an "ad" toast. It covers the
 * banner slot on the main and settings screens and its lifecycle, an ad-free expiry time in
 * preferences, and the page-ad schedule. It also covers the lucky roller's native ad, native ad
 * width from screen size, and the analytics hits logged under "GAv4". It reuses open and tap from
 * SettingActivityTest.
 */
package com.lordavia.nightlight.service;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;
import com.lordavia.nightlight.activity.LuckyRollerAct;
import com.lordavia.nightlight.activity.MainActivity;
import com.lordavia.nightlight.activity.SettingActivity;
import com.lordavia.nightlight.constant.PreferenceKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.lordavia.nightlight.activity.SettingActivityTest.open;
import static com.lordavia.nightlight.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences mPrefs;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        mPrefs = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKey.PRE_NAME, 0);
    }

    /**
     * Builds and fully sets up the screen, then returns its ad container.
     */
    private static ViewGroup slot(Class<? extends Activity> c) {
        return (ViewGroup) Robolectric.buildActivity(c).setup().get().findViewById(R.id.layout_ad);
    }

    @Test
    public void bannerFollowsMainAndSettingsScreens() {
        for (Class<? extends Activity> c : Arrays.asList(MainActivity.class, SettingActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            ViewGroup slot = (ViewGroup) screen.get().findViewById(R.id.layout_ad);
            ViewGroup banner = (ViewGroup) slot.getChildAt(0);
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals("ad", ((TextView) banner.getChildAt(0)).getText());
            // Pause hides the banner, resume shows it, and destroy removes the banner's children.
            screen.pause();
            assertEquals(View.INVISIBLE, banner.getVisibility());
            screen.resume();
            assertEquals(View.VISIBLE, banner.getVisibility());
            screen.pause().stop().destroy();
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void adFreeExpiryHidesSlotOnlyUntilItPasses() {
        // An expiry one second in the past leaves the slot visible; one a minute ahead hides it
        // and adds no banner.
        mPrefs.edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() - 1000).commit();
        assertEquals(View.VISIBLE, slot(MainActivity.class).getVisibility());
        mPrefs.edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 60000).commit();
        ViewGroup slot = slot(SettingActivity.class);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void screenStartsCountPageAdsAndAdControlShowsOne() {
        SettingActivity setting = open();
        // Opening settings through the main screen shows exactly one page-ad toast and leaves the
        // stored counter at 1; clicking the ad control then shows a second.
        assertEquals("ad", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, mPrefs.getInt(PreferenceKey.KEY_SHOW_PAGE_SWITCH_AD, 0));
        setting.click(setting.findViewById(R.id.ad));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    // Counts n more screen starts and returns the page ads shown so far.
    private int starts(int n) {
        // Each call counts one screen start. The returned count is cumulative because the toast
        // shadow keeps counting for the whole test.
        for (int i = 0; i < n; i++) {
            LordaViaInterstitialAd.getInstance().showPageAd();
        }
        return ShadowToast.shownToastCount();
    }

    @Test
    public void pageAdOnSecondStartThenEveryTenthOrSixthOnceRated() {
        // Trace: start 1 shows nothing and start 2 shows the first ad. Starts 3 to 11 show none,
        // and start 12, ten after start 2, shows the second. After rating, starts 13 to 17 show
        // none and start 18, six after start 12, shows the third.
        assertEquals(0, starts(1));
        assertEquals(1, starts(1));
        assertEquals(1, starts(9));
        assertEquals(2, starts(1));
        mPrefs.edit().putBoolean("KEY_IS_COMMENTED", true).commit();
        assertEquals(2, starts(5));
        assertEquals(3, starts(1));
    }

    @Test
    public void awardOpensLuckyRollerWithLuckyAd() {
        // The intent from tapping award is used to build the lucky roller screen.
        Activity lucky = Robolectric.buildActivity(LuckyRollerAct.class,
                tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.award)).setup().get();
        TextView ad = (TextView) ((ViewGroup) lucky.findViewById(R.id.lucky_ad_container)).getChildAt(0);
        // The native ad view's text names its unit id and its 280x80 size.
        assertEquals("ad ca-app-pub-0000000000000000/0000000002 280x80", ad.getText());
    }

    @Test
    public void nativeAdWidthFollowsScreenWithinClamp() {
        // Width is screen width minus 16, capped. The default 320-wide screen gives 304, and after
        // initProxy on a 2000-wide screen the cap gives 1200 - 16.
        assertEquals(320 - 16, LordaviaNativeAd.listAdParameter.getWidth());
        RuntimeEnvironment.setQualifiers("w2000dp-h1000dp");
        LordaviaNativeAd.getInstance().initProxy(false, RuntimeEnvironment.getApplication());
        assertEquals(1200 - 16, LordaviaNativeAd.mainExitAdParameter.getWidth());
    }

    @Test
    public void analyticsSendsEventsAndScreenViews() {
        DataAnalyticsService ga = DataAnalyticsService.getInstance();
        ga.submitEvent("c", "a", "l");
        ga.submitEvent("c", "a", "");
        ga.screenView("Main");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        // The logger sorts fields by key, so each expected string is in alphabetical order. An
        // empty label leaves no el field, and the screen name appears as cd.
        String app = "hit {aiid=version_google_play_pro, an=Night Light Pro, ", id = ", tid=UA-XXXXXXXX-X}";
        assertEquals(app + "ea=a, ec=c, el=l, t=event" + id, hits.get(0).msg);
        assertEquals(app + "ea=a, ec=c, t=event" + id, hits.get(1).msg);
        assertEquals(app + "cd=Main, t=screenview" + id, hits.get(2).msg);
    }
}
