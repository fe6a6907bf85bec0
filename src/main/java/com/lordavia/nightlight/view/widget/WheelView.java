package com.lordavia.nightlight.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Vertical wheel of text rows, 2 x offset + 1 rows high. The middle row is the selected one, shown
 * between two lines; when scrolling stops the wheel settles on the nearest row and reports it.
 */
public class WheelView extends ScrollView {
    private LinearLayout mRows;
    private int mRowHeight;
    private int mOffset = 1;
    private float mRatio;
    private int mSelected;
    private int mLastY;
    private Paint mPaint = new Paint();
    private OnWheelListener mListener;

    // Runs until the scroll position stops changing, then settles on the nearest row.
    private Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastY) {
                mLastY = y;
                postDelayed(this, 50);
                return;
            }
            mSelected = (y + mRowHeight / 2) / mRowHeight;
            smoothScrollTo(0, mSelected * mRowHeight);
            mListener.onSelected(mSelected);
        }
    };

    public WheelView(Context context) {
        super(context);
        mRowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows);
        setVerticalScrollBarEnabled(false);
        mPaint.setColor(0xFF888888);
    }

    public void setItems(List<?> items) {
        for (Object item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.toString());
            row.setGravity(Gravity.CENTER);
            mRows.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, mRowHeight);
        }
    }

    /**
     * Empty space of offset rows above the first row and below the last lets each row reach the
     * middle.
     */
    public void setOffset(int offset) {
        mOffset = offset;
        mRows.setPadding(0, offset * mRowHeight, 0, offset * mRowHeight);
    }

    public void setLineConfig(LineConfig config) {
        mRatio = config.ratio;
    }

    public void setSelectedIndex(int index) {
        mSelected = index;
        scrollTo(0, index * mRowHeight);
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((2 * mOffset + 1) * mRowHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the first layout the rows have no height, so setSelectedIndex could not scroll.
        if (changed) {
            scrollTo(0, mSelected * mRowHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mLastY = -1;
            post(mSettle);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The canvas is scrolled, so the lines are placed from the scroll position.
        float y = getScrollY() + mOffset * mRowHeight;
        int w = getWidth();
        canvas.drawLine(w * mRatio, y, w * (1 - mRatio), y, mPaint);
        canvas.drawLine(w * mRatio, y + mRowHeight, w * (1 - mRatio), y + mRowHeight, mPaint);
    }

    public interface OnWheelListener {
        void onSelected(int index);
    }

    public static class LineConfig {
        private float ratio;

        public LineConfig(float ratio) {
            this.ratio = ratio;
        }
    }
}
