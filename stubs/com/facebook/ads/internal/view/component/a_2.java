// Stand-in for the ad SDK's swipe-up constants: the margin a (px) and the swipe listener a.
package com.facebook.ads.internal.view.component;

import unnamed.DisplayUtils;

public class a_2 {

    public static final int a = DisplayUtils.dpToPx(8);

    public interface a {
        void a();
    }
}
