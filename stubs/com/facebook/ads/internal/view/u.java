// Stand-in for the ad SDK's full-screen ad host view that a full-screen component sits in.
package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

public class u extends FrameLayout {

    public u(Context context) {
        super(context);
    }

    /** Closes the ad. */
    public void a() {
        setVisibility(GONE);
    }

    /** The component was skipped: the host shows again. */
    public void b() {
        setVisibility(VISIBLE);
    }

    /** Whether the host handles back itself. */
    public boolean c() {
        return false;
    }
}
