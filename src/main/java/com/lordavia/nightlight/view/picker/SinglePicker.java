package com.lordavia.nightlight.view.picker;

import android.app.Activity;
import android.view.View;

import com.lordavia.nightlight.view.widget.WheelView;

import java.util.List;

// SKELETON: to be implemented (issue 4)
public class SinglePicker<T> {
    protected Activity activity;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
    }

    public void setOffset(int offset) {}
    public void setLineConfig(WheelView.LineConfig config) {}
    public void setGravity(int gravity) {}
    public void setSelectedIndex(int index) {}
    public void setOnItemPickListener(OnItemPickListener<T> listener) {}
    public void setOnWheelListener(OnWheelListener<T> listener) {}
    public void show() {}
    public void dismiss() {}
    public View getRootView() { return null; }
    protected View makeHeaderView() { return null; }
    protected View makeFooterView() { return null; }
    protected void onSubmit() {}
    protected void onCancel() {}

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }
}
