/*
 * Immutable set of values an ad component reads while it is built: Android context, event
 * dispatcher, render config, data bundle, views, tracking state and screen reservations. Instances
 * come only from ComponentContextBuilder. Its constructor takes the seven values every context
 * needs, and its setters add optional ones in any order before build(). Components read the layout
 * type to pick portrait (1) or landscape render modes, toolbar placement and back handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ComponentContext {

    private final Context context;
    private final AdEventDispatcher adModel;
    private final AdRendering.RenderConfig renderConfig;
    private final View rootView;
    private final TrackingParams tracker;
    private final TouchTracker touchTracker;
    private final AdDataBundle bundle;

    private final com.facebook.ads.internal.view.i.c.o mediaView;
    private final View touchView;
    /**
     * Pixels kept free for other UI; LayoutUtils.canFitInScreen subtracts it from the screen
     * height.
     */
    private final int reservedHeight;
    /**
     * 1 selects portrait render modes in the factories; other values take the landscape paths, and
     * LayoutUtils and FullScreenAdComponent also test for 2 explicitly.
     */
    private final int layoutType;

    /**
     * Copies the builder's current values, so setter calls made on the builder afterwards do not
     * change a context already built.
     */
    private ComponentContext(ComponentContextBuilder builder) {
        this.context = builder.context;
        this.adModel = builder.adModel;
        this.renderConfig = builder.renderConfig;
        this.bundle = builder.bundle;
        this.rootView = builder.rootView;
        this.tracker = builder.tracker;
        this.touchTracker = builder.touchTracker;
        this.reservedHeight = builder.reservedHeight;
        this.layoutType = builder.layoutType;
        this.mediaView = builder.mediaView;
        this.touchView = builder.touchView;
    }

    public Context getContext() {
        return context;
    }

    public AdEventDispatcher getAdModel() {
        return adModel;
    }

    public AdRendering.RenderConfig getRenderConfig() {
        return renderConfig;
    }

    public View getRootView() {
        return rootView;
    }

    public TrackingParams getTracker() {
        return tracker;
    }

    public TouchTracker getTouchTracker() {
        return touchTracker;
    }

    public AdDataBundle getBundle() {
        return bundle;
    }

    public com.facebook.ads.internal.view.i.c.o getMediaView() {
        return mediaView;
    }

    public View getTouchView() {
        return touchView;
    }

    public int getReservedHeight() {
        return reservedHeight;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * build() can be called repeatedly; each call yields a separate context that shares the same
     * referenced objects.
     */
    public static class ComponentContextBuilder {

        private final Context context;
        private final AdEventDispatcher adModel;
        private final AdRendering.RenderConfig renderConfig;
        private final AdDataBundle bundle;
        private final View rootView;
        private final TrackingParams tracker;
        private final TouchTracker touchTracker;

        /**
         * Defaults when the setters are not called: no reserved height and layout type 1.
         */
        private int reservedHeight = 0;
        private int layoutType = 1;
        /**
         * Null unless set; FullScreenAdComponent casts the touch view to its touch-target type,
         * and SwipeUpAdComponent hands both views to its swipe card.
         */
        private com.facebook.ads.internal.view.i.c.o mediaView;
        private View touchView;

        public ComponentContextBuilder(Context context, AdEventDispatcher adModel,
                                       AdRendering.RenderConfig renderConfig, AdDataBundle bundle,
                                       View rootView, TrackingParams tracker, TouchTracker touchTracker) {
            this.context = context;
            this.adModel = adModel;
            this.renderConfig = renderConfig;
            this.bundle = bundle;
            this.rootView = rootView;
            this.tracker = tracker;
            this.touchTracker = touchTracker;
        }

        public ComponentContextBuilder setReservedHeight(int reservedHeight) {
            this.reservedHeight = reservedHeight;
            return this;
        }

        public ComponentContextBuilder setTouchView(View touchView) {
            this.touchView = touchView;
            return this;
        }

        public ComponentContextBuilder setMediaView(com.facebook.ads.internal.view.i.c.o mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public ComponentContext build() {
            return new ComponentContext(this);
        }

        public ComponentContextBuilder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }
    }
}
