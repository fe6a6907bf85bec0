/*
 * Stand-in for the view animation library com.github.florent37:viewanimator, which is not served:
 * only the chain the timer picker calls, animate(view).interpolator(..).duration(..).slideBottom()
 * .start(), which slides the view up from its own height below to its place.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimator {
    private View mView;
    private ObjectAnimator mAnimator;

    private ViewAnimator(View view) {
        mView = view;
        mAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f);
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        mAnimator.setInterpolator(interpolator);
        return this;
    }

    public ViewAnimator duration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public ViewAnimator slideBottom() {
        int height = mView.getHeight();
        // Before its first layout the view has no height yet, so it is measured.
        if (height == 0) {
            mView.measure(0, 0);
            height = mView.getMeasuredHeight();
        }
        mAnimator.setFloatValues(height, 0f);
        return this;
    }

    public void start() {
        mAnimator.start();
    }
}
