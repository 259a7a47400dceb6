/*
 * Restores a dimmed Activity window to full opacity when its DateConfirmPopupWindow closes; the
 * stored context must be an Activity for the casts to work.
 */
package com.ixrotra.date.view;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener{
    final DateConfirmPopupWindow window;
    final Context context;

    DismissListener(DateConfirmPopupWindow window, Context context)
    {
        super();
        this.window = window;
        this.context = context;

    }

    public void onDismiss()
    {
        android.view.WindowManager.LayoutParams layoutparams = ((Activity)context).getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        ((Activity)context).getWindow().setAttributes(layoutparams);
    }
}
