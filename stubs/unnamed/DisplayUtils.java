// Stand-in for the ad SDK's display helpers: system display metrics, dp to px and background setters.
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayUtils {

    public static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
    public static final float DENSITY = METRICS.density;

    public static int dpToPx(int dp) {
        return Math.round(dp * DENSITY);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
