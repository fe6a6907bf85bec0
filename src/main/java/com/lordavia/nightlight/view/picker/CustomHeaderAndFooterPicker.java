/*
 * Builds a single-choice string picker whose options come from MainActivity.getOptions for the
 * given activity. It adds a custom header: its close button dismisses the picker and then cancels,
 * and its select button dismisses it and then submits. Showing the picker adds a 200 ms
 * slide-from-bottom animation with an accelerating interpolator.
 */
package com.lordavia.nightlight.view.picker;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.activity.MainActivity;
import com.lordavia.nightlight.view.widget.WheelView;

public class CustomHeaderAndFooterPicker extends SinglePicker<String> implements SinglePicker.OnWheelListener<String> {
    private TextView titleView;

    public CustomHeaderAndFooterPicker(Activity activity) {
        super(activity, MainActivity.getOptions(activity));
        setOffset(2);
        setLineConfig(new WheelView.LineConfig(0.06f));
        setOnWheelListener(this);
    }

    @Override
    public void onWheeled(int index, String item) {
    }

    @Override
    public void show() {
        super.show();
        // The animation starts only after super.show(), so the root view it animates is already
        // being shown.
        ViewAnimator.animate(getRootView()).interpolator(new AccelerateInterpolator()).duration(200).slideBottom().start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    protected View makeHeaderView() {
        // Inflated with no parent, so the layout parameters on the layout's root element are not
        // applied at this point.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.picker_header, null);
        headerView.findViewById(R.id.picker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is dismissed before the cancel callback runs, and likewise before
                // submit below.
                dismiss();
                onCancel();
            }
        });
        headerView.findViewById(R.id.picker_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        return headerView;
    }

    @Nullable
    @Override
    protected View makeFooterView() {
        // Keeps the default footer from the base picker.
        return super.makeFooterView();
    }
}
