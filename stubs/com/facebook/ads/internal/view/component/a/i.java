// Stand-in for the ad SDK's interactive video component used outside layout 1.
package com.facebook.ads.internal.view.component.a;

import unnamed.ComponentContext;
import unnamed.RenderMode;

public class i extends c {

    public i(ComponentContext context, RenderMode renderMode) {
        super(context, renderMode, true);
    }
}
