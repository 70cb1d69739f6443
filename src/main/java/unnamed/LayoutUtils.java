/*
 * Aspect-ratio checks against screen size, read once at class load, so later rotation does not
 * update them.
 */
package unnamed;

import com.facebook.ads.internal.view.component.a_2;

public class LayoutUtils {

    private static final int screenHeight = DisplayUtils.METRICS.heightPixels;
    private static final int screenWidth = DisplayUtils.METRICS.widthPixels;

    public static float getAspectRatio(MediaItem mediaItem) {
        int width = mediaItem.getImage().getWidth();
        int height = mediaItem.getImage().getHeight();
        float mediaRatio = -1f;
        // A height of 0 or less returns -1; 1200 by 800 gives 1.5.
        if (height > 0) {
            mediaRatio = (float) width / height;
        }
        return mediaRatio;
    }

    public static boolean isNarrowRatio(double ratio) {
        return ratio < 0.9;
    }

    public static boolean canFitInScreen(int layoutType, int reservedHeight, double ratio) {
        if (layoutType == 2) {
            return true;
        }
        int reservedViewHeight = DisplayUtils.dpToPx(16) + a_2.a * 2 + com.facebook.ads.internal.view.component.a.f.a * 2;

        // True when the room left is smaller than the image height at full content width; with
        // 1000 px room, a 1000 px width and ratio 0.8 gives 1250, so true.
        return (screenHeight - reservedHeight - reservedViewHeight) < (int) ((screenWidth - com.facebook.ads.internal.view.component.a.f.a * 2) / ratio);
    }
}
