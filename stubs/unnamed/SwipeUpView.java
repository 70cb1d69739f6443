// Stand-in for the ad SDK's swipe-up card: a panel with title, subtitle and CTA; an upward swipe calls the listener.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.view.component.a_2;

public class SwipeUpView extends FrameLayout {

    public final Panel panel;
    private final a_2.a listener;
    private final int minSwipeDistance;
    private float downY;

    public SwipeUpView(ComponentContext context, RenderMode renderMode, int buttonWidth, int buttonHeight,
                       a_2.a listener) {
        super(context.getContext());
        this.listener = listener;
        this.minSwipeDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        panel = new Panel(getContext(), buttonWidth, buttonHeight);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** showUrl puts the url under the subtitle; hideCta hides the CTA. */
    public void bind(String title, String subtitle, String url, boolean showUrl, boolean hideCta) {
        panel.title.setText(title);
        panel.subtitle.setText(showUrl ? subtitle + "\n" + url : subtitle);
        panel.ctaButton.setVisibility(hideCta ? GONE : VISIBLE);
    }

    /** A release more than the touch slop above the press is a swipe up. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downY - event.getY() > minSwipeDistance) {
            listener.a();
        }
        return true;
    }

    public static class Panel extends LinearLayout {
        private final TextView title;
        private final TextView subtitle;
        private final com.facebook.ads.internal.view.component.a.m ctaButton;

        Panel(Context context, int buttonWidth, int buttonHeight) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            title = new TextView(context);
            subtitle = new TextView(context);
            ctaButton = new com.facebook.ads.internal.view.component.a.m(context);
            addView(title);
            addView(subtitle);
            addView(ctaButton, buttonWidth, buttonHeight);
        }

        public com.facebook.ads.internal.view.component.a.m getSwipeUpCtaButton() {
            return ctaButton;
        }
    }
}
