// Stand-in for the ad SDK's content component for layout 1.
package com.facebook.ads.internal.view.component.a.a;

import unnamed.ComponentConfig;
import unnamed.ComponentContext;
import unnamed.RenderMode;

public class d extends b {

    public d(ComponentContext context, RenderMode renderMode, String adId, ComponentConfig config) {
        super(context, renderMode, adId, config);
    }
}
