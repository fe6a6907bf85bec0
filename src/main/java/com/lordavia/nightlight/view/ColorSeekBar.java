/*
 * Draws a gradient bar over the seed colours with a thumb, and optionally a second bar for alpha,
 * and reports the blended ARGB colour to a listener. The setters convert dp sizes to pixels and
 * load the seeds from an array resource. setColorSeeds must run before the first draw or size
 * change, because getColor and onDraw index the seed array. A touch maps x to a position, and the
 * position setters call onColorChange, which redraws and reports getColor. onDraw works out the
 * same colour again to paint the thumbs and the alpha gradient.
 */
package com.lordavia.nightlight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordavia.nightlight.util.Logger;

/**
 * A colour bar of seed colours and, below it, an optional alpha bar. Each bar takes a row of
 * thumb height plus bar margin.
 */
public class ColorSeekBar extends View {
    /**
     * Gradient stops. There must be at least two, since getColor blends index i with i + 1.
     */
    private int[] mColorSeeds;
    /**
     * Colour bar positions run from 0 to this value. It must be positive, because getColor and
     * onDraw divide by it.
     */
    private int mMaxPosition = 100;
    private int mColorBarPosition;
    /**
     * Alpha from 0 to 255, written into the colour's top byte. The default 255 is opaque.
     */
    private int mAlphaBarPosition = 255;
    private boolean mShowAlphaBar;
    /**
     * Which row the current drag started in. It is set only on ACTION_DOWN.
     */
    private boolean mAlphaTouched;
    /**
     * Pixel sizes, converted from dp by the setters below.
     */
    private float mBarHeight;
    private float mThumbHeight;
    private float mBarMargin;
    private OnColorChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An undefined entry becomes black. The TypedArray is recycled once all colours are read.
     */
    public void setColorSeeds(int resId) {
        TypedArray a = getResources().obtainTypedArray(resId);
        mColorSeeds = new int[a.length()];
        for (int i = 0; i < mColorSeeds.length; i++) {
            mColorSeeds[i] = a.getColor(i, Color.BLACK);
        }
        a.recycle();
    }

    public void setMaxPosition(int max) {
        mMaxPosition = max;
    }

    public void setShowAlphaBar(boolean show) {
        mShowAlphaBar = show;
    }

    /**
     * For example, 10 dp at density 2 is stored as 20 px.
     */
    public void setBarHeight(float dp) {
        mBarHeight = dp * getResources().getDisplayMetrics().density;
    }

    public void setThumbHeight(float dp) {
        mThumbHeight = dp * getResources().getDisplayMetrics().density;
    }

    public void setBarMargin(float dp) {
        mBarMargin = dp * getResources().getDisplayMetrics().density;
    }

    /**
     * The position is not clamped. Touch input keeps it within 0 to mMaxPosition.
     */
    public void setColorBarPosition(int position) {
        mColorBarPosition = position;
        onColorChange();
    }

    public void setAlphaBarPosition(int position) {
        mAlphaBarPosition = position;
        onColorChange();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    /**
     * Blends the two seeds around colorBarPosition channel by channel, then puts
     * alphaBarPosition in the alpha byte. For example, position 50 of 100 over 9 seeds is
     * halfway between seeds 4 and 5.
     */
    private int getColor() {
        // p is the fractional seed index. For example, position 100 of 100 over 9 seeds gives p =
        // 8.
        float p = (float) mColorBarPosition / mMaxPosition * (mColorSeeds.length - 1);
        // Capping i at length - 2 keeps i + 1 in range when p lands on the last seed. For p = 8, i
        // is 7 and p - i is 1, so the result is seed 8.
        int i = Math.min((int) p, mColorSeeds.length - 2);
        int color = 0;
        // Shifts 0, 8 and 16 cover blue, green and red, so the seeds' own alpha is dropped.
        for (int s = 0; s < 24; s += 8) {
            int from = mColorSeeds[i] >> s & 0xFF;
            int to = mColorSeeds[i + 1] >> s & 0xFF;
            color |= Math.round(from + (to - from) * (p - i)) << s;
        }
        // Alpha 255 shifted by 24 gives a negative int, which is the normal form of an opaque ARGB
        // colour.
        return color | mAlphaBarPosition << 24;
    }

    /**
     * The colour is worked out and logged only when a listener is set. The redraw happens either
     * way.
     */
    private void onColorChange() {
        invalidate();
        if (mListener != null) {
            int color = getColor();
            Logger.i("color position " + mColorBarPosition + ", alpha " + mAlphaBarPosition);
            mListener.onColorChangeListener(mColorBarPosition, mAlphaBarPosition, color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. For example, a 20 px thumb and 10 px margin with the alpha
        // bar shown measure 60 px.
        int rows = mShowAlphaBar ? 2 : 1;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(rows * (mThumbHeight + mBarMargin)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The first layout reports the colour that the setters gave before a listener was set.
        onColorChange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars and thumbs are inset by the thumb radius, so a thumb at either end stays inside the
        // view.
        float r = mThumbHeight / 2;
        float right = getWidth() - r;
        // y is the centre of the first row.
        float y = (mThumbHeight + mBarMargin) / 2;
        int color = getColor();
        drawBar(canvas, new LinearGradient(r, 0, right, 0, mColorSeeds, null, Shader.TileMode.CLAMP), y);
        // The colour thumb is drawn opaque, at a position mapped linearly from r to right.
        drawThumb(canvas, r + (right - r) * mColorBarPosition / mMaxPosition, y, color | 0xFF000000);
        if (mShowAlphaBar) {
            y += mThumbHeight + mBarMargin;
            // The alpha bar runs from the current colour fully transparent to fully opaque.
            drawBar(canvas, new LinearGradient(r, 0, right, 0, color & 0xFFFFFF, color | 0xFF000000, Shader.TileMode.CLAMP), y);
            // The alpha thumb shows the colour with its chosen alpha.
            drawThumb(canvas, r + (right - r) * mAlphaBarPosition / 255, y, color);
        }
    }

    /**
     * The shader is cleared afterwards, because a paint's shader would replace drawThumb's solid
     * colours.
     */
    private void drawBar(Canvas canvas, Shader shader, float y) {
        mPaint.setShader(shader);
        canvas.drawRect(mThumbHeight / 2, y - mBarHeight / 2, getWidth() - mThumbHeight / 2, y + mBarHeight / 2, mPaint);
        mPaint.setShader(null);
    }

    /**
     * A white disc of radius thumbHeight/2 with a colour disc of 3/8 thumbHeight on top.
     */
    private void drawThumb(Canvas canvas, float x, float y, int color) {
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mThumbHeight / 2, mPaint);
        mPaint.setColor(color);
        canvas.drawCircle(x, y, mThumbHeight * 3 / 8, mPaint);
    }

    /**
     * The row touched on ACTION_DOWN is kept for the whole drag; x along the bar sets its
     * position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // f is x as a fraction of the track between the two end thumb centres, clamped to 0..1. x
        // at the left thumb centre gives 0.
        float f = Math.max(0, Math.min(1, (event.getX() - mThumbHeight / 2) / (getWidth() - mThumbHeight)));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches below the first row go to the alpha bar, but only while it is shown.
            mAlphaTouched = mShowAlphaBar && event.getY() > mThumbHeight + mBarMargin;
        }
        if (mAlphaTouched) {
            setAlphaBarPosition(Math.round(f * 255));
        } else {
            setColorBarPosition(Math.round(f * mMaxPosition));
        }
        // Consuming every event, including ACTION_DOWN, keeps the drag's move and up events coming
        // to this view.
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
