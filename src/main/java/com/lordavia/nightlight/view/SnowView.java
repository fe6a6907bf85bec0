package com.lordavia.nightlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Flakes fall at their own speed and wrap to the top. Each flake is x, y and a speed in px per
 * frame, which is also its radius.
 */
public class SnowView extends View {
    // Set by MainActivity to the overlay colour.
    public static int mColor;
    private static final int FLAKES = 40;
    private final float[] mFlakes = new float[FLAKES * 3];
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mFlakes.length; i += 3) {
            mFlakes[i] = mRandom.nextFloat() * w;
            mFlakes[i + 1] = mRandom.nextFloat() * h;
            mFlakes[i + 2] = (1 + mRandom.nextFloat() * 2) * density;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        for (int i = 0; i < mFlakes.length; i += 3) {
            mFlakes[i + 1] += mFlakes[i + 2];
            if (mFlakes[i + 1] > getHeight()) {
                mFlakes[i] = mRandom.nextFloat() * getWidth();
                mFlakes[i + 1] = 0;
            }
            canvas.drawCircle(mFlakes[i], mFlakes[i + 1], mFlakes[i + 2], mPaint);
        }
        postInvalidateOnAnimation();
    }
}
