package com.github.florent37.viewanimator;

import android.view.View;
import android.view.animation.Interpolator;

// SKELETON: to be implemented (issue 4)
public class ViewAnimator {
    public static ViewAnimator animate(View view) { return new ViewAnimator(); }
    public ViewAnimator interpolator(Interpolator interpolator) { return this; }
    public ViewAnimator duration(long duration) { return this; }
    public ViewAnimator slideBottom() { return this; }
    public void start() {}
}
