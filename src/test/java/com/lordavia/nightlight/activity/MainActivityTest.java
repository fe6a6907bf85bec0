/*
 * Tests the main screen under Robolectric. Tapping the moon cycles three themes, the brightness
 * bar sets window brightness, and the colour slider tints the overlay and the snow. Each test also
 * checks the value saved in the sp_data preferences and that a fresh activity restores it.
 * Singletons.reset runs before every test so the ad proxies and counters start anew.
 */
package com.lordavia.nightlight.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;
import com.lordavia.nightlight.view.SnowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /**
     * Idles the main looper so the posts made during setup run before the test reads views.
     */
    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * The overlay colour is read from the hue frame's background, which must be a ColorDrawable
     * for the cast.
     */
    private static int overlay(MainActivity a) {
        return ((ColorDrawable) a.findViewById(R.id.frame_bg_hue).getBackground()).getColor();
    }

    @Test
    public void moonTapCyclesThemesAndTheThemeComesBack() {
        MainActivity a = start();
        SharedPreferences sp = a.getSharedPreferences("sp_data", 0);
        int[] imgs = {R.drawable.moon_white, R.drawable.moon_red, R.drawable.moon_yellow};
        int[] bgs = {R.drawable.bg2, R.drawable.bg3, R.drawable.bg1};
        // Expected overlay ARGB after each tap. The second theme's overlay is fully transparent.
        int[] colors = {0x803DB26A, 0x00000000, 0xAAEBD4EF};
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.moon_transparent_top).performClick();
            assertEquals(imgs[i], shadowOf(((ImageView) a.findViewById(R.id.moon)).getDrawable()).getCreatedFromResId());
            assertEquals(bgs[i], shadowOf(a.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
            assertEquals(colors[i], overlay(a));
            // The saved state is one ahead of the loop counter and wraps: taps 1, 2 and 3 store 1,
            // 2 and 0.
            assertEquals((i + 1) % 3, sp.getInt("state", -1));
        }
        // A fourth tap wraps to state 1, the first tap's theme, which the new activity must
        // reload.
        a.findViewById(R.id.moon_transparent_top).performClick();
        MainActivity b = start();
        assertEquals(R.drawable.moon_white, shadowOf(((ImageView) b.findViewById(R.id.moon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg2, shadowOf(b.findViewById(R.id.activity_main).getBackground()).getCreatedFromResId());
    }

    @Test
    public void brightnessBarSetsWindowBrightnessAndComesBack() {
        MainActivity a = start();
        // No system brightness here, so 0 is raised to 1.
        assertEquals(1 / 255f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        ((SeekBar) a.findViewById(R.id.seekbar)).setProgress(50);
        // Progress 50 is saved as brightness level 128, and the window gets 128/255.
        assertEquals(128 / 255f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(128, a.getSharedPreferences("sp_data", 0).getInt("brightness_progress", -1));
        MainActivity b = start();
        // The new activity maps the saved 128 back to progress 50.
        assertEquals(50, ((SeekBar) b.findViewById(R.id.seekbar)).getProgress());
        assertEquals(128 / 255f, b.getWindow().getAttributes().screenBrightness, 1e-6);
    }

    @Test
    public void colorBarsColourOverlayAndSnowAndComeBack() {
        MainActivity a = start();
        assertEquals(0xAAEBD4EF, overlay(a));
        View bar = a.findViewById(R.id.colorSlider);
        // A drag keeps the bar it started on: it ends at the left in the alpha row, still moving colour.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, bar.getHeight() - 1, 0));
        // A fresh ACTION_DOWN in the alpha row at the right end sets alpha to 255, giving opaque
        // red from colour position 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() - 1, 0));
        assertEquals(0xFFFF0000, overlay(a));
        // The snow colour is SnowView's static field, so it is checked directly.
        assertEquals(0xFFFF0000, SnowView.mColor);
        SharedPreferences sp = a.getSharedPreferences("sp_data", 0);
        assertEquals(0, sp.getInt("color_position", -1));
        assertEquals(255, sp.getInt("alpha_position", -1));
        // The blended colour is saved as well as both positions.
        assertEquals(0xFFFF0000, sp.getInt("seekbar_color", 0));
        // A fresh activity rebuilds the overlay from the saved values.
        assertEquals(0xFFFF0000, overlay(start()));
    }
}
