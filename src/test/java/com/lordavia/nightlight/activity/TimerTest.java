/*
 * Tests the sleep timer on the main screen. setUp saves row 3 under "index" in "sp_data" before
 * the activity is built. open clicks the timer control, idles the looper and takes the newest
 * dialog and its WheelView. pick scrolls the wheel to a row, releases the touch, waits for the
 * wheel to settle and presses select. Row 0 keeps the screen on with no countdown. Rows 1 and 2
 * count down, and the tests check their wake lock, label and finish through pauses and resumes
 * driven by the controller.
 */
package com.lordavia.nightlight.activity;

import android.app.Dialog;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;
import com.lordavia.nightlight.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Dialog d;
    private WheelView w;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // commit writes synchronously, so the saved row is in place before the activity reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_data", 0).edit().putInt("index", 3).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void open() {
        main.findViewById(R.id.timer).performClick();
        ShadowLooper.idleMainLooper();
        d = ShadowDialog.getLatestDialog();
        // The wheel is found by position: it is the second child of the view two levels above the
        // select button.
        w = (WheelView) ((ViewGroup) d.findViewById(R.id.picker_select).getParent().getParent()).getChildAt(1);
    }

    private void pick(int row) {
        open();
        // The wheel shows five rows, so height / 5 is one row; for example, row 2 on a 500 px
        // wheel scrolls to 200.
        w.scrollTo(0, row * w.getHeight() / 5);
        // ACTION_UP tells the wheel the drag ended so it snaps to the nearest row; the 1000 ms
        // idle lets that finish.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1000);
        d.findViewById(R.id.picker_select).performClick();
    }

    private void idle(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private boolean screenOn() {
        // True when the FLAG_KEEP_SCREEN_ON bit is set in the window's flags.
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private String time() {
        return ((TextView) main.findViewById(R.id.time)).getText().toString();
    }

    @Test
    public void timerOpensAtBottomOnSavedRowAndCloseChangesNothing() {
        open();
        assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
        ViewGroup rows = (ViewGroup) w.getChildAt(0);
        // 81 rows, the first labelled "Keep screen on".
        assertEquals(81, rows.getChildCount());
        assertEquals("Keep screen on", ((TextView) rows.getChildAt(0)).getText());
        // The saved index 3 puts the wheel three row heights down.
        assertEquals(3 * w.getHeight() / 5, w.getScrollY());
        // Closing without select leaves the keep-screen-on flag set and no wake lock held.
        d.findViewById(R.id.picker_close).performClick();
        assertFalse(d.isShowing());
        assertTrue(screenOn());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void keepScreenOnStopsCountdownAcrossSettings() {
        pick(1);
        // Row 1 counts down: after 54.5 s the label shows 5 s left, which fits a 60 s countdown
        // shown in whole seconds (5.5 shown as 5).
        idle(54500);
        assertEquals("Turning off in 5 s", time());
        // Picking row 0 clears the label and sets the keep-screen-on flag again.
        pick(0);
        assertTrue(screenOn());
        assertEquals("", time());
        main.findViewById(R.id.setting).performClick();
        // A full leave-and-return cycle keeps the flag, and a minute later the activity still has
        // not finished, so no countdown is left running.
        controller.pause().stop().restart().start().resume();
        assertTrue(screenOn());
        idle(60000);
        assertFalse(main.isFinishing());
    }

    @Test
    public void stopReleasesLockTakenByTwoPicks() {
        pick(1);
        pick(2);
        controller.pause().stop();
        // After two countdown picks, stopping the activity leaves the latest lock released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void minutesCountDownAcrossSettingsThenFinish() {
        // Row 2 clears the keep-screen-on flag, holds a wake lock instead and saves index 2.
        pick(2);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertFalse(screenOn());
        assertTrue(lock.isHeld());
        assertEquals(2, main.getSharedPreferences("sp_data", 0).getInt("index", 0));
        // Timeline: 90 s pass, stop releases the lock, and 10 s pass while stopped. Resume takes
        // the lock again, and 9.5 s more make 109.5 s with "10 s" shown. That fits a 120 s
        // countdown that kept running while stopped. A further 11 s passes 120 s, so the activity
        // finishes and the lock is released.
        idle(90000);
        main.findViewById(R.id.setting).performClick();
        controller.pause().stop();
        assertFalse(lock.isHeld());
        idle(10000);
        controller.restart().start().resume();
        assertTrue(lock.isHeld());
        idle(9500);
        assertEquals("Turning off in 10 s", time());
        assertFalse(main.isFinishing());
        idle(11000);
        assertTrue(main.isFinishing());
        assertFalse(lock.isHeld());
    }
}
