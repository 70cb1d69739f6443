// Stand-in for the ad SDK's toolbar: a close button (cross or down arrow) that calls the listener, and an info icon.
package com.facebook.ads.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.AdDataBundle;
import unnamed.AdRendering;
import unnamed.DisplayUtils;
import unnamed.RenderMode;

public class i_2 extends LinearLayout {

    /** Toolbar height, in px. */
    public static final int a_3 = DisplayUtils.dpToPx(56);

    public enum a {
        CROSS, DOWN_ARROW
    }

    public interface b {
        void a();
    }

    private final ImageView closeButton;
    private final ImageView infoIcon;
    private b listener;

    public i_2(Context context, AdRendering.RenderConfig renderConfig, a closeButtonStyle) {
        super(context);
        closeButton = new ImageView(context);
        infoIcon = new ImageView(context);
        infoIcon.setImageResource(android.R.drawable.ic_dialog_info);
        addView(closeButton, a_3, a_3);
        addView(infoIcon, a_3, a_3);
        setCloseButtonStyle(closeButtonStyle);
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    public void setCloseButtonStyle(a style) {
        closeButton.setImageResource(style == a.CROSS
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.arrow_down_float);
    }

    /** The close button works once the countdown (seconds) is over. */
    public void a(AdDataBundle.AdInfo adInfo, String adId, int countdown) {
        closeButton.setEnabled(countdown <= 0);
    }

    public void a(RenderMode renderMode, boolean fullScreen) {
        setBackgroundColor(fullScreen ? Color.TRANSPARENT : Color.BLACK);
    }

    public void b(boolean showInfo) {
        infoIcon.setVisibility(showInfo ? VISIBLE : GONE);
    }

    public void setToolbarListener(b listener) {
        this.listener = listener;
    }
}
