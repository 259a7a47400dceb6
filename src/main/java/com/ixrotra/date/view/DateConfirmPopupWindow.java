/*
 * Popup that asks the user to confirm or cancel and reports the choice through onSelectListener.
 * The constructor sizes the popup, dims the host Activity's window to 0.7 alpha and wires both
 * buttons to onClick. DismissListener restores full alpha when the popup closes. Clicks only call
 * the listener; they do not dismiss the popup.
 */
package com.ixrotra.date.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.util.UiUtils;

public class DateConfirmPopupWindow extends PopupWindow implements View.OnClickListener{
    private onSelectListener selectListener;

    private TextView date_check_cancle,date_check_confirm;
    private View rootView;
    private Context context;
    /**
     * The context must be an Activity, because the width calculation and the dimming cast to it.
     */
    public DateConfirmPopupWindow(Context context) {
        super(context);
        this.context = context;
        // The width is 86% of the window in integer math: a width of 1080 px gives 1080*86/100 =
        // 928.
        setWidth(UiUtils.getWindowWidth((Activity) context)*86/100);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touchability lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Dimming is applied as soon as the popup is constructed, not when it is shown; only
        // dismissal restores it.
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_date_confirm, null);
        date_check_cancle = (TextView) rootView.findViewById(R.id.date_check_cancle);
        date_check_confirm = (TextView) rootView.findViewById(R.id.date_check_confirm);
        setContentView(rootView);
        setOnDismissListener(new DismissListener(this, context));
        date_check_confirm.setOnClickListener(this);
        date_check_cancle.setOnClickListener(this);
    }


    public void setOnoptionsSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_check_cancle:
                // setOnoptionsSelectListener must be called before either button is tapped, since
                // selectListener is used here without a check.
                selectListener.onCancle();
                break;
            case R.id.date_check_confirm:
                selectListener.onConrifm();
                break;
            default:
                break;
        }
    }

    public interface onSelectListener{
        public void onConrifm();
        public void onCancle();
    }
}
