package com.lordavia.nightlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be implemented (issue 3)
public class ColorSeekBar extends View {
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeeds(int resId) {}
    public void setMaxPosition(int max) {}
    public void setShowAlphaBar(boolean show) {}
    public void setBarHeight(float dp) {}
    public void setThumbHeight(float dp) {}
    public void setBarMargin(float dp) {}
    public void setColorBarPosition(int position) {}
    public void setAlphaBarPosition(int position) {}
    public void setOnColorChangeListener(OnColorChangeListener listener) {}

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
