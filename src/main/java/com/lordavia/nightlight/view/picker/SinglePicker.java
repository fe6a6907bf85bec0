/*
 * A one-column picker. The item list goes to a WheelView, and the wheel's index is mapped back to
 * the item for both listener kinds. Wheel settings pass straight to the wheel, while gravity is
 * stored and applied only when show builds the dialog. Subclasses supply the header and footer
 * views and call onSubmit or onCancel from them.
 */
package com.lordavia.nightlight.view.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.lordavia.nightlight.view.widget.WheelView;

import java.util.List;

/**
 * Dialog holding a header, a wheel over the items and a footer. The dialog is made on the first
 * show and reused.
 */
public class SinglePicker<T> {
    protected Activity activity;
    private List<T> mItems;
    private WheelView mWheel;
    /**
     * Read only when show first builds the dialog. A change after that has no effect.
     */
    private int mGravity;
    private Dialog mDialog;
    private LinearLayout mRoot;
    /**
     * Must be set before onSubmit runs, which calls it without a null check.
     */
    private OnItemPickListener<T> mPickListener;
    private OnWheelListener<T> mWheelListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        mItems = items;
        mWheel = new WheelView(activity);
        mWheel.setItems(items);
        mWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index) {
                // The wheel listener is optional. The index comes from the wheel and looks up the
                // same list the wheel was filled from.
                if (mWheelListener != null) {
                    mWheelListener.onWheeled(index, mItems.get(index));
                }
            }
        });
    }

    public void setOffset(int offset) {
        mWheel.setOffset(offset);
    }

    public void setLineConfig(WheelView.LineConfig config) {
        mWheel.setLineConfig(config);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setSelectedIndex(int index) {
        mWheel.setSelectedIndex(index);
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        mPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener<T> listener) {
        mWheelListener = listener;
    }

    public void show() {
        if (mDialog == null) {
            mRoot = new LinearLayout(activity);
            mRoot.setOrientation(LinearLayout.VERTICAL);
            View header = makeHeaderView();
            if (header != null) {
                mRoot.addView(header);
            }
            mRoot.addView(mWheel);
            View footer = makeFooterView();
            if (footer != null) {
                mRoot.addView(footer);
            }
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            // Gravity and full-width layout are set on the window once, after setContentView.
            mDialog.getWindow().setGravity(mGravity);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    /**
     * show must have run first, because mDialog is null until then.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Null until the first show.
     */
    public View getRootView() {
        return mRoot;
    }

    /**
     * Subclass hooks. Returning null leaves that slot out of the layout.
     */
    protected View makeHeaderView() {
        return null;
    }

    protected View makeFooterView() {
        return null;
    }

    /**
     * Uses the wheel's last settled index. Index 2, for example, passes items.get(2) to the
     * listener.
     */
    protected void onSubmit() {
        int index = mWheel.getSelectedIndex();
        mPickListener.onItemPicked(index, mItems.get(index));
    }

    protected void onCancel() {
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }
}
