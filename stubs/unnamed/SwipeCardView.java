// Stand-in for the ad SDK's swipe card: holds the media and touch views and sizes the media to a height.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeCardView extends FrameLayout {

    private View mediaView;
    private int mediaHeight;

    /** rootView (the ad's root) is not needed by the stand-in. */
    public SwipeCardView(Context context, View rootView) {
        super(context);
    }

    /** Moves the views (either may be null) into this card, the touch view on top. */
    public void bindViews(View mediaView, View touchView) {
        this.mediaView = mediaView;
        for (View view : new View[]{mediaView, touchView}) {
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setMediaHeight(int mediaHeight) {
        this.mediaHeight = mediaHeight;
        if (mediaView != null) {
            mediaView.getLayoutParams().height = mediaHeight;
            mediaView.requestLayout();
        }
    }

    public int getMediaHeight() {
        return mediaHeight;
    }
}
