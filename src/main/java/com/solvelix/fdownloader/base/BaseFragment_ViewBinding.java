/*
 * Binds a BaseFragment's required ad container by id at construction. unbind nulls the field and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.solvelix.fdownloader.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvelix.fdownloader.R;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With adView null, BaseFragment.showAds no longer shows anything.
        target.adView = null;
    }
}
