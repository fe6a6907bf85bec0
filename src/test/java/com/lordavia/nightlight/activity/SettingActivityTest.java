/*
 * Robolectric tests for the settings screen, each run after Singletons.reset(). open builds the
 * main screen, clicks its settings control and builds SettingActivity from the intent that click
 * started, so settings receives exactly what main sent. The rate and more-apps links are checked
 * twice. With no store app registered they are web store pages. Once the shadow package manager
 * has an activity filtering market VIEW intents, they become market: links pinned to the store
 * package. open and tap are public static so AdsTest can reuse them.
 */
package com.lordavia.nightlight.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;
import com.lordavia.nightlight.constant.PreferenceKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    // Opens settings from the main screen's settings control.
    public static SettingActivity open() {
        // setup() runs create, start and resume, so the main screen is fully shown before its
        // settings control is clicked.
        Intent next = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.setting);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    // Clicks a control and returns the intent it started.
    public static Intent tap(Activity act, int id) {
        act.findViewById(id).performClick();
        // getNextStartedActivity removes and returns the oldest intent not yet taken, so each tap
        // returns the intent of its own click when earlier ones were already taken; it gives null
        // if the click started nothing.
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void settingsRateMoreAppsAndBack() {
        SettingActivity act = open();
        // The settings screen as built here starts with both of these views gone.
        assertEquals(View.GONE, act.findViewById(R.id.layout).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ad).getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=com.lordavia.pro.nightlight", tap(act, R.id.tv_rate).getDataString());
        // Tapping rate also stores KEY_IS_COMMENTED as true; AdsTest sets the same flag to change
        // how often page ads appear.
        assertTrue(act.getSharedPreferences(PreferenceKey.PRE_NAME, 0).getBoolean("KEY_IS_COMMENTED", false));
        assertEquals("https://play.google.com/store/search?q=pub:Sample Studio", tap(act, R.id.tv_more_apps).getDataString());
        // The back control starts nothing; isFinishing then confirms that finish() was called on
        // the settings activity.
        tap(act, R.id.back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void storeLinksPinStoreAppWhenInstalled() throws Exception {
        // Registering a store activity with a VIEW filter on the market scheme lets market links
        // resolve, which switches both links to market URIs with their package set to the store
        // app.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
        SettingActivity act = open();
        Intent rate = tap(act, R.id.tv_rate);
        Intent more = tap(act, R.id.tv_more_apps);
        // Package and data are joined into one string so a single assert checks both.
        assertEquals("com.android.vending market://details?id=com.lordavia.pro.nightlight", rate.getPackage() + " " + rate.getData());
        assertEquals("com.android.vending market://search?q=pub:Sample Studio", more.getPackage() + " " + more.getData());
    }
}
