/*
 * The test class listens for both wheel and pick events itself, appending each call to calls so
 * one string shows their order and content. A picker over four items with offset 2 is shown on a
 * bare activity. The wheel is scrolled one pixel short of two and a half rows and released. It
 * must settle on row 2 ("c"), and onSubmit must then report that row.
 */
package com.lordavia.nightlight.view.picker;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lordavia.nightlight.Singletons;
import com.lordavia.nightlight.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SinglePickerTest implements SinglePicker.OnWheelListener<String>, SinglePicker.OnItemPickListener<String> {
    private String calls = "";

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Override
    public void onWheeled(int index, String item) {
        calls += " wheel " + index + item;
    }

    @Override
    public void onItemPicked(int index, String item) {
        calls += " pick " + index + item;
    }

    @Test
    public void wheelHasOffsetRowsSettlesOnNearestRowAndSubmitsIt() {
        SinglePicker<String> picker = new SinglePicker<>(Robolectric.buildActivity(Activity.class).setup().get(), Arrays.asList("a", "b", "c", "d"));
        picker.setOffset(2);
        picker.setOnWheelListener(this);
        picker.setOnItemPickListener(this);
        picker.show();
        ShadowLooper.idleMainLooper();
        WheelView wheel = (WheelView) ((ViewGroup) picker.getRootView()).getChildAt(0);
        int row = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        // With offset 2 the wheel is five rows tall.
        assertEquals(5 * row, wheel.getHeight());
        // One pixel short of halfway between rows 2 and 3, so the nearest row is 2; for example,
        // with 40 px rows the scroll is 99, closer to 80 than to 120.
        wheel.scrollTo(0, row * 5 / 2 - 1);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The wheel settled exactly two rows down.
        assertEquals(2 * row, wheel.getScrollY());
        picker.onSubmit();
        // The wheel event for row 2 comes before the pick event, and each fires exactly once.
        assertEquals(" wheel 2c pick 2c", calls);
    }
}
