// Stand-in for the ad SDK's base ad component view: keeps the media item, ad id and media ratio it is given.
package com.facebook.ads.internal.view.component.a;

import android.widget.FrameLayout;

import unnamed.ComponentContext;
import unnamed.DisplayUtils;
import unnamed.MediaItem;
import unnamed.RenderMode;

public class c extends FrameLayout {

    /** Side margin, in px. */
    public static final int a = DisplayUtils.dpToPx(16);

    private MediaItem mediaItem;
    private String adId;
    private double mediaRatio;

    /** withMargins pads both sides by a. */
    public c(ComponentContext context, RenderMode renderMode, boolean withMargins) {
        super(context.getContext());
        if (withMargins) {
            setPadding(a, 0, a, 0);
        }
    }

    public void a(MediaItem mediaItem, String adId, double mediaRatio) {
        this.mediaItem = mediaItem;
        this.adId = adId;
        this.mediaRatio = mediaRatio;
    }

    public boolean c() {
        return false;
    }

    /** 0 while unknown. */
    public int getExactMediaHeightIfAvailable() {
        return 0;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public String getAdId() {
        return adId;
    }

    public double getMediaRatio() {
        return mediaRatio;
    }
}
