package com.lordavia.nightlight.view.widget;

import android.content.Context;
import android.widget.ScrollView;

// SKELETON: to be implemented (issue 4)
public class WheelView extends ScrollView {
    public WheelView(Context context) {
        super(context);
    }

    public static class LineConfig {
        public LineConfig(float ratio) {}
    }
}
