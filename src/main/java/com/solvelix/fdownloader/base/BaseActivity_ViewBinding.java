/*
 * Binds a BaseActivity's required ad container by id at construction. unbind nulls both that field
 * and the target, so a second unbind throws.
 */
package com.solvelix.fdownloader.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvelix.fdownloader.R;

public class BaseActivity_ViewBinding implements Unbinder {

    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id or if the view is not a ViewGroup.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.adView = null;
    }
}
