/*
 * Drives the main activity through its controller. Back opens a popup whose buttons rate, cancel
 * or exit. Returning from the background counts returns toward a delayed rate dialog, and
 * showBuyPro counts calls toward a pro dialog. A fake running task from another app makes every
 * stop count as going to the background. The app's preference file is read to check the saved flag
 * and counter. Helpers press Back, cycle the activity and press dialog buttons while idling the
 * looper.
 */
package com.lordavia.nightlight.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;
import com.lordavia.nightlight.constant.PreferenceKey;
import com.lordavia.nightlight.service.LordaViaInterstitialAd;
import com.lordavia.nightlight.view.DefaultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Exit popup, rate prompt and buy-pro prompt on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
    /**
     * Store page that the rate and buy actions are expected to open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lordavia.pro.nightlight";
    /**
     * Preference key of the rate prompt's return counter.
     */
    private static final String COUNT = "KEY_REMAIN_NO_COMMENT_COUNT";
    private ActivityController<MainActivity> c;
    private MainActivity main;
    private SharedPreferences ps;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Another app's task on top: every stop goes to the background.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("other.app", "other.app.Main");
        // With this as the only running task, the app's activity is never reported on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        ps = app.getSharedPreferences(PreferenceKey.PRE_NAME, 0);
        // setup leaves the activity resumed, and the controller is kept to drive later lifecycle
        // steps.
        c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
    }

    private PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Presses Back; returns the popup's content. */
    private View back() {
        // onKeyDown must consume Back and show the popup instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(pop().isShowing());
        return pop().getContentView();
    }

    /** Returns from another app and waits ms; returns the dialog showing, if any. */
    private AlertDialog comeBack(long ms) {
        // A full stop and restart, as when the user leaves for another app and comes back.
        c.pause().stop().restart().start().resume();
        // Only ms of looper time pass, so a dialog posted for later stays pending.
        idleMainLooper(ms, MILLISECONDS);
        AlertDialog d = getLatestAlertDialog();
        // A dialog that was made earlier but is closed counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Clicking a button must close its dialog once posted work has run.
     */
    private void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void backOpensRateOrExitPopup() {
        // A click on the popup's root view closes it and keeps the activity open.
        back().performClick();
        assertFalse(pop().isShowing());
        back().findViewById(R.id.btn_sureexit).performClick();
        assertFalse(pop().isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterRatingBackOpensPlainExitPopup() {
        // Rating opens the store, saves KEY_IS_COMMENTED and closes the popup.
        back().findViewById(R.id.btn_gotorate).performClick();
        assertFalse(pop().isShowing());
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(ps.getBoolean("KEY_IS_COMMENTED", false));
        View plain = back();
        // Once rated, the popup shows no rate button and offers only cancel and exit.
        assertNull(plain.findViewById(R.id.btn_gotorate));
        plain.findViewById(R.id.cancleexit).performClick();
        assertFalse(pop().isShowing());
        assertFalse(main.isFinishing());
        back().findViewById(R.id.suretoexit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondReturnShowsFiveStarsAfterOneSecondAndGoNowRates() {
        // The first return shows nothing even after a second. On the second return the dialog is
        // still pending at 999 ms.
        assertNull(comeBack(1000));
        assertNull(comeBack(999));
        // One more millisecond reaches the one-second delay, and the dialog shows.
        idleMainLooper(1, MILLISECONDS);
        AlertDialog d = getLatestAlertDialog();
        // The rate dialog's picture is shown in the AlertDialog icon view.
        ImageView star = (ImageView) d.findViewById(android.R.id.icon);
        assertEquals(R.drawable.five_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        press(d, BUTTON_POSITIVE);
        assertTrue(ps.getBoolean("KEY_IS_COMMENTED", false));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogIsDroppedWhenClosedWithinOneSecond() {
        comeBack(1000);
        comeBack(500);
        // The second return's post is still pending when the activity is destroyed. A further 500
        // ms reaches the one-second mark, yet no dialog appears.
        c.pause().stop().destroy();
        idleMainLooper(500, MILLISECONDS);
        assertNull(getLatestAlertDialog());
    }

    @Test
    public void rateShowsOnReturnsTwoFiveEightAndStopsOnceRated() {
        for (int i = 1; i <= 8; i++) {
            AlertDialog d = comeBack(1000);
            // Returns 2, 5 and 8 show it, which is every return where i % 3 == 2.
            assertEquals("return " + i, i % 3 == 2, d != null);
            if (d != null) {
                press(d, BUTTON_NEGATIVE);
            }
        }
        // The flag is written directly, as if the user had rated. The counter reads 1 and stays
        // there on later returns.
        ps.edit().putBoolean("KEY_IS_COMMENTED", true).commit();
        for (int i = 0; i < 3; i++) {
            assertNull(comeBack(1000));
            assertEquals(1, ps.getInt(COUNT, 0));
        }
    }

    @Test
    public void rateCounterHoldsWhileBuyProShows() {
        // The first call shows the buy-pro dialog at once, and it stays open over the next two
        // returns.
        LordaViaInterstitialAd.getInstance().showBuyPro(main);
        AlertDialog buy = comeBack(1000);
        comeBack(1000);
        // While it shows, the rate counter is not written at all.
        assertFalse(ps.contains(COUNT));
        press(buy, BUTTON_NEGATIVE);
        comeBack(1000);
        // Once it is closed, the next return writes the counter, which then reads 3.
        assertEquals(3, ps.getInt(COUNT, 0));
    }

    @Test
    public void buyProShowsOnCallsOneSevenThirteenAndBuyOpensProStore() {
        for (int call = 1; call <= 13; call++) {
            int shown = ShadowDialog.getShownDialogs().size();
            LordaViaInterstitialAd.getInstance().showBuyPro(main);
            // Calls 1, 7 and 13 show it, which is every sixth call starting with the first.
            boolean show = call % 6 == 1;
            assertEquals("call " + call, shown + (show ? 1 : 0), ShadowDialog.getShownDialogs().size());
            if (show) {
                // A call while it shows neither stacks a second dialog nor counts.
                LordaViaInterstitialAd.getInstance().showBuyPro(main);
                assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
                AlertDialog d = getLatestAlertDialog();
                assertTrue(d instanceof DefaultDialog);
                // Only the first showing is accepted, so a single store intent is expected.
                press(d, call == 1 ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
            }
        }
        // That intent is the one started by the positive press on call 1.
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
