/*
 * Base for the app's activities. onCreate sets the subclass layout, binds adView with ButterKnife
 * and subscribes to AdStateBus on the main thread. The resumed flag is set in onResume and cleared
 * in onPause, and it gates the bus callback. A banner is therefore requested on every resume, and
 * on a bus emission only while the activity is in the foreground. onDestroy disposes the
 * subscription and then unbinds, which leaves adView null.
 */
package com.solvelix.fdownloader.base;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;
import com.solvelix.fdownloader.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AdConfig;
import unnamed.AdDisplayRouter;
import unnamed.AdStateBus;

/**
 * Base for activities that set their layout, bind adView and show a banner in it while resumed,
 * again whenever AdStateBus emits.
 */
public abstract class BaseActivity extends LBaseSupportActivity {

    @BindView(R.id.adView)
    ViewGroup adView;
    private Unbinder unbinder;

    /**
     * Holds the AdStateBus subscription so onDestroy can end it in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean resumed = false;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The empty error consumer keeps a stream error from reaching RxJava's global error
        // handler; a failed bus just stops refreshing banners.
        disposables.add(AdStateBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            if (resumed) {
                showAds();
            }
        }, throwable -> { }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        showAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed before unbinding, so no late emission reaches showAds after the views are
        // released.
        disposables.dispose();
        unbinder.unbind();
    }

    public void showAds() {
        // adView is null once unbind has run, so this guard makes a late call a no-op.
        if (adView != null) {
            AdDisplayRouter.showNetworkAd(adView, AdConfig.getInstance().adSettings.banner.network, false);
        }
    }
}
