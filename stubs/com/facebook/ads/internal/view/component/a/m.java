// Stand-in for the ad SDK's CTA button.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.widget.Button;

public class m extends Button {

    public m(Context context) {
        super(context);
    }
}
