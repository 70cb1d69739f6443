// Stand-in for the ad SDK's full-screen component view: the actions a full-screen component implements.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class l extends FrameLayout {

    public l(Context context) {
        super(context);
    }

    /** Skip. */
    public abstract void a();

    /** Classify a touch. */
    public abstract void a(MotionEvent event);

    /** Hide the toolbar. */
    public abstract void b();

    /** Back pressed; true when handled. */
    public abstract boolean c();

    /** Whether the end card was shown. */
    public abstract boolean d();

    /** Pause. */
    public abstract void e();

    /** Resume. */
    public abstract void f();

    /** Destroy. */
    public abstract void g();
}
