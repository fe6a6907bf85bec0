/*
 * Lets callers give a View.OnClickListener and a string resource for each AlertDialog button.
 */
package com.lordavia.nightlight.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A title with OK and cancel buttons; each button calls its listener, if any, and closes the
 * dialog.
 */
public class DefaultDialog extends AlertDialog {

    public DefaultDialog(Activity activity) {
        super(activity);
    }

    public void setButOK(int stringId, View.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, stringId, listener);
    }

    public void setButCancel(int stringId, View.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, stringId, listener);
    }

    /**
     * The view listener gets this dialog's own Button for the slot. It is looked up at click time,
     * so it is the button that was pressed.
     */
    private void setButton(final int which, int stringId, final View.OnClickListener listener) {
        setButton(which, getContext().getString(stringId), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // With a null listener the button is still added, and a click only closes the
                // dialog.
                if (listener != null) {
                    listener.onClick(getButton(which));
                }
            }
        });
    }
}
