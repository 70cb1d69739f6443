// Stand-in for the ad SDK's media view.
package com.facebook.ads.internal.view.i.c;

import android.content.Context;
import android.widget.FrameLayout;

public class o extends FrameLayout {

    public o(Context context) {
        super(context);
    }
}
