package com.lordavia.nightlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be implemented (issue 3)
public class SnowView extends View {
    public static int mColor;

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
