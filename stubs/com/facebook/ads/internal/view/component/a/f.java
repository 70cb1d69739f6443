// Stand-in for the ad SDK's component for media cropped to the screen; remembers the narrow flag.
package com.facebook.ads.internal.view.component.a;

import unnamed.ComponentContext;
import unnamed.RenderMode;

public class f extends c {

    private final boolean narrow;

    public f(ComponentContext context, boolean narrow, RenderMode renderMode) {
        super(context, renderMode, true);
        this.narrow = narrow;
    }

    public boolean isNarrow() {
        return narrow;
    }
}
