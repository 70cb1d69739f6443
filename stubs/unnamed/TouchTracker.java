// Stand-in for the ad SDK's touch tracker: records each touch (action and position).
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchTracker {

    private final List<Touch> touches = new ArrayList<>();

    public void onTouch(MotionEvent event, View view, View rootView) {
        touches.add(new Touch(event.getActionMasked(), event.getX(), event.getY()));
    }

    public List<Touch> getTouchData() {
        return touches;
    }

    public static class Touch {
        public final int action;
        public final float x;
        public final float y;

        Touch(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }
    }
}
