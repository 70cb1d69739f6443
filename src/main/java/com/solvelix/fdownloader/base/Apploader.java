/*
 * Application subclass that prepares app-wide state when the process starts. It initialises a
 * utility library, exposes a main-thread Handler and itself through static fields, and starts ad
 * setup with two config URLs. It also owns one lazily built Volley queue that services reach
 * through getInstance().
 */
package com.solvelix.fdownloader.base;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;
import com.donkihote.ilanguage.language.base.LBaseApplication;

import unnamed.AdsBootstrap;

public class Apploader extends LBaseApplication {

    public static final String TAG = Apploader.class.getSimpleName();

    private RequestQueue requestQueue;

    public static volatile Handler mainHandler = null;

    public static volatile Apploader instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        mainHandler = new Handler(getMainLooper());
        instance = this;
        // This URL carries the package name, so it differs for each application id.
        String baseURL = "https://config.example/app" +
                "/" + getPackageName() + "/cf.json";
        String fullURL = "https://config.example/app/ma.json";
        AdsBootstrap.init(this, "YOUR_API_KEY", baseURL, fullURL);
    }

    public synchronized static Apploader getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Built on the first call from the application context; later calls reuse the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {

        // A shared tag lets all queued requests be cancelled together through the queue's
        // cancelAll with TAG.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
