// Stand-in for the ad SDK's base content component view.
package com.facebook.ads.internal.view.component.a.a;

import android.widget.FrameLayout;

import unnamed.ComponentConfig;
import unnamed.ComponentContext;
import unnamed.RenderMode;

public class b extends FrameLayout {

    public b(ComponentContext context, RenderMode renderMode, String adId, ComponentConfig config) {
        super(context.getContext());
    }
}
