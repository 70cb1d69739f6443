// Stand-in for the ad SDK's CTA bar: only its height a, in px.
package com.facebook.ads.internal.view.component.a;

import unnamed.DisplayUtils;

public class n {

    public static final int a = DisplayUtils.dpToPx(64);
}
