// Stand-in for the ad SDK's image view that shows an image over its blurred copy.
package com.facebook.ads.internal.view.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class b extends ImageView {

    public b(Context context) {
        super(context);
    }

    public void a(Bitmap original, Bitmap blurred) {
        setImageBitmap(original);
        if (blurred != null) {
            setBackground(new BitmapDrawable(getResources(), blurred));
        }
    }
}
