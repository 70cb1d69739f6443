// Stand-in for the ad SDK's touch data encoder: writes touches as "action:x,y" joined by ";".
package unnamed;

import java.util.List;

public class TouchDataEncoder {

    public static String encode(List<TouchTracker.Touch> touches) {
        StringBuilder builder = new StringBuilder();
        for (TouchTracker.Touch touch : touches) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(touch.action).append(':').append(touch.x).append(',').append(touch.y);
        }
        return builder.toString();
    }
}
