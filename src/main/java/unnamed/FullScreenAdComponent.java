/*
 * Full-screen ad view that first shows a swipe-up card over a web view. Once the card is
 * triggered, it hides the card and loads the end card from an EndCardHandler into the web view.
 * The card's visibility is the state that switches behaviour. While it is visible, taps reach the
 * touch target or CTA and a() clicks the CTA and logs a skip. Once it is hidden, closing logs an
 * end-card close and back steps walk the web history. The parent view, captured weakly on attach,
 * is called to close or advance.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.internal.view.component.a_2;
import com.facebook.ads.internal.view.i_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class FullScreenAdComponent extends com.facebook.ads.internal.view.component.a.l {

    /**
     * Height of the progress strip: four times DisplayUtils.DENSITY, truncated to int.
     */
    private static final int progressBarHeight = (int) (DisplayUtils.DENSITY * 4);

    private final com.facebook.ads.internal.view.i.c.f touchTarget;
    private final TrackingParams trackingParams;
    private final String adId;
    private final AdEventDispatcher adEventDispatcher;
    private final TouchTracker touchTracker;
    private final String endCardUrl;
    private final com.facebook.ads.internal.view.b.f webView;
    private final com.facebook.ads.internal.view.component.a.m ctaButton;
    private final FrameLayout contentContainer;
    private final SwipeUpView swipeCardView;
    private final int layoutType;

    /**
     * Weak so this view does not keep its parent alive; set only in onAttachedToWindow, and only
     * when the parent is a com.facebook.ads.internal.view.u.
     */
    private WeakReference<com.facebook.ads.internal.view.u> parentViewRef;
    /**
     * Whether the last ACTION_DOWN landed on the CTA; an ACTION_UP clicks the CTA only when this
     * is true.
     */
    private boolean touchStarted;
    /**
     * Starts true so progress reported before the first finish still moves the bar; it is cleared
     * when a page finishes.
     */
    private boolean pageLoading = true;

    public FullScreenAdComponent(ComponentContext context,
                                 RenderMode adRenderMode,
                                 int fullScreenButtonWidth,
                                 int fullScreenButtonHeight,
                                 EndCardHandler endCardHandler,
                                 boolean showSwipeUpView) {
        super(context.getContext());
        adEventDispatcher = context.getAdModel();
        // The cast requires the touch view to be of this type; a null touch view stays null, and
        // isTouchInside then treats every touch as outside it.
        this.touchTarget = (com.facebook.ads.internal.view.i.c.f) context.getTouchView();
        this.trackingParams = context.getTracker();
        this.adId = context.getBundle().getAdId();
        this.touchTracker = context.getTouchTracker();
        this.endCardUrl = context.getBundle().getAdInfo().getEndCardUrl();
        this.layoutType = context.getLayoutType();

        DisplayUtils.setBackgroundColor(this, Color.TRANSPARENT);

        LinearLayout container = new LinearLayout(context.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, layoutParams);

        i_2 toolbar = new i_2(context.getContext(), context.getRenderConfig(), i_2.a.CROSS);
        toolbar.setCloseButtonStyle(i_2.a.DOWN_ARROW);
        toolbar.a(context.getBundle().getAdInfo(), context.getBundle().getAdId(), 0);

        toolbar.a(adRenderMode, true);
        toolbar.b(false);
        // On close, calls the parent's a(). An end-card close with tracking and touch data is
        // logged only if the swipe card is no longer visible.
        toolbar.setToolbarListener(new i_2.b() {
            @Override
            public void a() {
                if (parentViewRef.get() != null) {
                    parentViewRef.get().a();

                    if (FullScreenAdComponent.this.swipeCardView.getVisibility() != VISIBLE) {
                        HashMap<String, String> params = new HashMap<>();
                        trackingParams.appendTo(params);
                        params.put("touch", TouchDataEncoder.encode(touchTracker.getTouchData()));
                        adEventDispatcher.logEndCardClose(adId, params);
                    }
                }
            }
        });

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentContainer = new FrameLayout(context.getContext());
        container.addView(contentContainer, containerParams);

        DisplayUtils.setBackgroundColor(contentContainer, -433903825);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only layout type 1 puts the toolbar in the container, which starts invisible; a()
        // reveals it and b() hides it again.
        if (context.getLayoutType() == 1) {
            contentContainer.addView(toolbar, contentParams);
            contentContainer.setVisibility(INVISIBLE);
        }

        final FrameLayout progressContainer = new FrameLayout(context.getContext());
        FrameLayout.LayoutParams containerLayoutParam =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressBarHeight);
        final com.facebook.ads.internal.view.b.b progressBar =
                new com.facebook.ads.internal.view.b.b(context.getContext(), null,
                        android.R.attr.progressBarStyleHorizontal);
        progressContainer.addView(progressBar, containerParams);
        LinearLayout.LayoutParams viewLayoutParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The first URL callback sets pageLoading and shows the bar. Progress values apply only
        // while loading. The last URL callback forces 100, clears pageLoading and removes the bar
        // from layout.
        webView = new com.facebook.ads.internal.view.b.f(context.getContext(), new com.facebook.ads.internal.view.b.f.a() {
            @Override
            public void a(String url) {
                pageLoading = true;
                progressContainer.setVisibility(VISIBLE);
            }

            @Override
            public void a(int percentage) {
                if (pageLoading) {
                    progressBar.setProgress(percentage);
                }
            }

            @Override
            public void b(String url) {
            }

            @Override
            public void c(String url) {
                progressBar.setProgress(100);
                pageLoading = false;
                progressContainer.setVisibility(GONE);
            }
        });
        webView.addView(progressContainer, containerLayoutParam);
        container.addView(webView, viewLayoutParams);
        layoutParams.gravity = Gravity.CENTER;
        swipeCardView = new SwipeUpView(context, adRenderMode,
                fullScreenButtonWidth, fullScreenButtonHeight, new a_2.a() {
            @Override
            public void a() {
                showEndCard(endCardHandler);
            }
        });
        ctaButton = swipeCardView.panel.getSwipeUpCtaButton();
        FrameLayout.LayoutParams swipeCardLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        swipeCardLayoutParams.setMargins(0, context.getLayoutType() == 1 ? i_2.a_3 : 0, 0, 0);

        addView(swipeCardView, swipeCardLayoutParams);
        // True skips the swipe card at once: the card is hidden and the end card loads during
        // construction.
        if (showSwipeUpView) {
            showEndCard(endCardHandler);
        }
    }

    /**
     * Runs only while the swipe card is visible, so repeat triggers do nothing. Tracking and touch
     * data reach the handler before the page loads and before execute() runs. Hiding the card
     * switches d(), close logging and touch hit tests to end-card behaviour.
     */
    private void showEndCard(EndCardHandler endCardHandler) {
        if (swipeCardView.getVisibility() == VISIBLE) {
            HashMap<String, String> params = new HashMap<>();
            trackingParams.appendTo(params);
            params.put("touch", TouchDataEncoder.encode(touchTracker.getTouchData()));
            endCardHandler.setExtraData(params);
            swipeCardView.setVisibility(INVISIBLE);
            webView.loadUrl(endCardHandler.getUri().toString());
            endCardHandler.execute();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. For
     * example, a view at (100, 200) sized 50 by 40 accepts x 100 to 150 and y 200 to 240. Returns
     * false for a null view and for every touch once the swipe card is hidden.
     */
    private boolean isTouchInside(MotionEvent event, View targetView) {
        if (targetView == null) {
            return false;
        }
        int[] targetPosition = new int[2];
        targetView.getLocationOnScreen(targetPosition);

        boolean isInsideX = event.getRawX() >= targetPosition[0] && event.getRawX() <= targetPosition[0] + targetView.getWidth();
        boolean isInsideY = event.getRawY() >= targetPosition[1] && event.getRawY() <= targetPosition[1] + targetView.getHeight();

        boolean visible = swipeCardView.getVisibility() == VISIBLE;

        return isInsideX && isInsideY && visible;
    }

    /**
     * While the swipe card shows, clicks the CTA if one exists and logs a swipe-up skip. In every
     * case it then shows the toolbar container and calls the parent's b(). The cast requires the
     * parent to be a com.facebook.ads.internal.view.u.
     */
    @Override
    public void a() {
        if (swipeCardView.getVisibility() == View.VISIBLE) {
            if (ctaButton != null) {
                ctaButton.performClick();
            }
            HashMap<String, String> params = new HashMap<>();
            trackingParams.appendTo(params);
            params.put("touch", TouchDataEncoder.encode(touchTracker.getTouchData()));
            adEventDispatcher.logSwipeUpSkip(adId, params);
        }
        contentContainer.setVisibility(VISIBLE);
        ((com.facebook.ads.internal.view.u) getParent()).b();
    }

    //绑定素材数据到SwipeUpView
    public void bindMedia(MediaItem mediaItem) {
        swipeCardView.bind(mediaItem.getContent().getTitle(), mediaItem.getContent().getSubtitle(), endCardUrl, false, false);
    }

    //区分点击的是广告视图、CTA按钮还是其他区域
    @Override
    public void a(MotionEvent event) {
        // Touches inside the ad target are not fed to the touch tracker. A CTA click needs both
        // down and up on the CTA, and any other up outside the ad target is logged as a touch.
        // Moves only feed the tracker.
        boolean insideAd = isTouchInside(event, touchTarget);
        if (!insideAd) {
            touchTracker.onTouch(event, this, this);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStarted = isTouchInside(event, ctaButton);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (insideAd) {
                touchTarget.performClick();
            } else if (ctaButton != null && isTouchInside(event, ctaButton) && touchStarted) {
                ctaButton.performClick();
            } else {
                HashMap<String, String> params = new HashMap<>();
                trackingParams.appendTo(params);
                params.put("touch", TouchDataEncoder.encode(touchTracker.getTouchData()));
                adEventDispatcher.logTouch(adId, params);
            }
        }

    }

    @Override
    public void b() {
        contentContainer.setVisibility(INVISIBLE);
    }

    /**
     * In layout type 1 with a parent attached, returns false if the parent's c() is true.
     * Otherwise it steps back in web history, or calls the parent's a() when no history is left,
     * and returns true. Layout type 2 returns true only when it could go back. All other cases
     * return false.
     */
    @Override
    public boolean c() {
        if (layoutType == 1 && parentViewRef.get() != null) {
            if (parentViewRef.get().c()) {
                return false;
            }
            if (!webView.canGoBack()) {
                if (parentViewRef.get() != null) {
                    parentViewRef.get().a();
                }
            } else {
                webView.goBack();
            }
            return true;
        }
        if (layoutType == 2) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * True once showEndCard has hidden the swipe card.
     */
    @Override
    public boolean d() {
        return swipeCardView.getVisibility() != View.VISIBLE;
    }

    /**
     * e(), f() and g() forward pause, resume and destroy to the web view.
     */
    @Override
    public void e() {
        webView.onPause();
    }

    @Override
    public void f() {
        webView.onResume();
    }

    @Override
    public void g() {
        webView.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof com.facebook.ads.internal.view.u) {
            parentViewRef = new WeakReference<>((com.facebook.ads.internal.view.u) getParent());
        }
    }

    /**
     * Every touch passes through a(MotionEvent) first; the superclass still handles the event and
     * decides the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        a(event);

        return super.onTouchEvent(event);
    }
}
