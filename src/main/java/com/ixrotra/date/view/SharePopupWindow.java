/*
 * Bottom sheet of five share targets. A tapped target's index in SHARE_IDS is passed to the
 * listener and the popup stays open. Cancel and taps beside the sheet dismiss it here.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrotra.date.R;

/**
 * Bottom sheet of share targets. A target hands its code on (0 WeChat, 1 Moments, 2 Sina, 3 QQ,
 * 4 QZone) and the caller dismisses; cancel and a tap beside the sheet dismiss it here.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The order of this array defines the codes: 0 WeChat, 1 Moments, 2 Sina, 3 QQ, 4 QZone.
     */
    private static final int[] SHARE_IDS = {R.id.tv_share_weixin, R.id.tv_share_circle, R.id.tv_share_sina,
            R.id.tv_share_qq, R.id.tv_share_qzone};
    private onShareSelectListener shareSelectListener;

    public SharePopupWindow(Context context, String title) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View rootView = getContentView();
        // An empty title leaves the layout's own title text.
        if (title.length() > 0) {
            ((TextView) rootView.findViewById(R.id.tv_share_title)).setText(title);
        }
        for (int id : SHARE_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // The root view covers the screen, so a tap beside the sheet comes here and, matching no
        // target, dismisses.
        rootView.setOnClickListener(this);
    }

    public void setonShareSelectListener(onShareSelectListener shareSelectListener) {
        this.shareSelectListener = shareSelectListener;
    }

    @Override
    public void onClick(View v) {
        // For example, tapping tv_share_sina matches i = 2 and returns before dismiss.
        for (int i = 0; i < SHARE_IDS.length; i++) {
            if (v.getId() == SHARE_IDS[i]) {
                shareSelectListener.setOnShare(i);
                return;
            }
        }
        dismiss();
    }

    public interface onShareSelectListener {
        public void setOnShare(int share);
    }
}
