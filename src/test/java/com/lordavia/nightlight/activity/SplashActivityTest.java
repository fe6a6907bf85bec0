/*
 * Tests the launch screen. After setup the main looper is idled so posted work runs, then the
 * clock is advanced in two 1000 ms steps. These steps show that MainActivity starts only once two
 * seconds have passed, and that the splash then finishes. The second test finishes and destroys
 * the splash before any time passes and checks that the delayed launch never starts anything.
 */
package com.lordavia.nightlight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void launcherShowsProIconThenOpensMainAfterTwoSeconds() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs tasks already posted to the main looper without moving the clock, so the icon and
        // default picture are in their settled state.
        ShadowLooper.idleMainLooper();
        ImageView icon = (ImageView) splash.findViewById(R.id.icon);
        // getCreatedFromResId tells which resource the drawable was loaded from, here the pro
        // launcher icon.
        assertEquals(R.mipmap.app_icon_pro, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_default_picture).getVisibility());

        // After the first 1000 ms nothing has started; the second 1000 ms brings the total to 2000
        // ms, when MainActivity starts.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closedWithinTwoSecondsOpensNothing() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().finish();
        c.pause().stop().destroy();
        // The full two seconds run only after destroy, so a null next intent shows that the
        // pending launch started nothing.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(c.get()).getNextStartedActivity());
    }
}
