/*
 * Tests how ColorSeekBar picks its color from the seeds in R.array.material_colors, a bar position
 * and an alpha position. The listener gets nothing from setters called before layout. It then gets
 * a color on layout and on each later setter.
 */
package com.lordavia.nightlight.view;

import com.lordavia.nightlight.R;
import com.lordavia.nightlight.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorSeekBarTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void blendsSeedsWithAlphaAndReportsOnLayoutAndSetters() {
        ColorSeekBar bar = new ColorSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.setColorSeeds(R.array.material_colors);
        // 16 positions over 9 seeds: two positions per pair of seeds.
        bar.setMaxPosition(16);
        bar.setColorBarPosition(1);
        bar.setAlphaBarPosition(0x80);
        final int[] last = {0};
        bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                last[0] = color;
            }
        });
        // No callback has fired yet, because the bar has not been laid out.
        assertEquals(0, last[0]);
        bar.layout(0, 0, 300, 100);
        // Halfway between #FF0000 and #FF9800.
        assertEquals(0x80FF4C00, last[0]);
        bar.setColorBarPosition(0);
        assertEquals(0x80FF0000, last[0]);
        bar.setColorBarPosition(16);
        // The end of the bar, position 16, gives black at the same alpha.
        assertEquals(0x80000000, last[0]);
        bar.setAlphaBarPosition(255);
        // Alpha 255 makes the same color fully opaque.
        assertEquals(0xFF000000, last[0]);
    }
}
