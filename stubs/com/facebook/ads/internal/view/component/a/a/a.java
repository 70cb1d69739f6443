// Stand-in for the ad SDK's content component for layouts other than 1.
package com.facebook.ads.internal.view.component.a.a;

import unnamed.ComponentConfig;
import unnamed.ComponentContext;
import unnamed.RenderMode;

public class a extends b {

    public a(ComponentContext context, RenderMode renderMode, String adId, ComponentConfig config) {
        super(context, renderMode, adId, config);
    }
}
