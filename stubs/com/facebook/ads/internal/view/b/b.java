// Stand-in for the ad SDK's progress bar.
package com.facebook.ads.internal.view.b;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class b extends ProgressBar {

    public b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
