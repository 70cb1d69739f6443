// Stand-in for the ad SDK's ad touch view, the view that takes clicks on the ad.
package com.facebook.ads.internal.view.i.c;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {

    public f(Context context) {
        super(context);
    }
}
