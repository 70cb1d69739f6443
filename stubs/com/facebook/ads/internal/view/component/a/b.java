// Stand-in for the ad SDK's component for media that is shown whole; remembers the landscape flag.
package com.facebook.ads.internal.view.component.a;

import unnamed.ComponentContext;
import unnamed.RenderMode;

public class b extends c {

    private final boolean landscape;

    public b(ComponentContext context, RenderMode renderMode, boolean landscape) {
        super(context, renderMode, true);
        this.landscape = landscape;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
