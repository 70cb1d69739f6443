/*
 * Hosts a SwipeCardView bound to the context's media and touch views, and sizes the card's media
 * area from the aspect ratio. The computed height is reported by getExactMediaHeightIfAvailable,
 * and c() always returns true.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.FrameLayout;

class SwipeUpAdComponent extends com.facebook.ads.internal.view.component.a.c {

    private final SwipeCardView swipeCard;
    private static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    private int endCardHeight;


    public SwipeUpAdComponent(ComponentContext context, RenderMode adRenderMode) {
        super(context, adRenderMode, true);
        this.swipeCard = new SwipeCardView(context.getContext(), context.getRootView());
        this.swipeCard.bindViews(context.getMediaView(), context.getTouchView());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(swipeCard, layoutParams);
    }

    @Override
    public void a(MediaItem mediaItem, String adId, double mediaRatio) {
        super.a(mediaItem, adId, mediaRatio);
        // Non-positive ratios, such as -1 from LayoutUtils.getAspectRatio, skip sizing and leave
        // the reported height at 0. Otherwise the width minus twice a is divided by the ratio and
        // capped at the screen height minus n.a. For example, 1040 px at ratio 0.5 gives 2080
        // before the cap.
        if (mediaRatio > 0) {
            int maxMediaViewHeight = (int) ((SCREEN_WIDTH - a * 2) / mediaRatio);

            maxMediaViewHeight = Math.min(DisplayUtils.METRICS.heightPixels - com.facebook.ads.internal.view.component.a.n.a, maxMediaViewHeight);

            swipeCard.setMediaHeight(maxMediaViewHeight);
            endCardHeight = maxMediaViewHeight;
        }
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public int getExactMediaHeightIfAvailable() {
        return endCardHeight;
    }


}
