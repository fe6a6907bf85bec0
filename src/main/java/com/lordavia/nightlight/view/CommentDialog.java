package com.lordavia.nightlight.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 评分对话框: a picture, a title, a message and two buttons; each button calls its listener and
 * closes the dialog.
 */
public class CommentDialog extends AlertDialog {

    public CommentDialog(Activity activity) {
        super(activity);
    }

    public void setImage(int drawableId) {
        setIcon(drawableId);
    }

    public void setMessage(int stringId) {
        setMessage(getContext().getString(stringId));
    }

    public void setPositiveButton(int stringId, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(stringId), listener);
    }

    public void setNegativeButton(int stringId, OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(stringId), listener);
    }
}
