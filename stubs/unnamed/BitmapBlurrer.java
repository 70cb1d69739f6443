// Stand-in for the ad SDK's blur helper: a box blur (horizontal then vertical pass) on a copy.
package unnamed;

import android.graphics.Bitmap;

public class BitmapBlurrer {

    private final Bitmap source;
    private Bitmap result;

    public BitmapBlurrer(Bitmap source) {
        this.source = source;
    }

    public void blur(int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            pixels = pass(pixels, width, height, radius, 1, width);
            pixels = pass(pixels, height, width, radius, width, 1);
        }
        result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Running average within radius along lines of length len (step: along a line, lineStep: to the next). */
    private static int[] pass(int[] in, int len, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long[] sum = new long[4];
            int from = 0;
            int to = -1;
            for (int i = 0; i < len; i++) {
                while (to < Math.min(len - 1, i + radius)) {
                    add(sum, in[start + ++to * step], 1);
                }
                while (from < i - radius) {
                    add(sum, in[start + from++ * step], -1);
                }
                int count = to - from + 1;
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= (int) (sum[c] / count) << (c * 8);
                }
                out[start + i * step] = color;
            }
        }
        return out;
    }

    private static void add(long[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((color >>> (c * 8)) & 0xff);
        }
    }

    public Bitmap getResult() {
        return result;
    }
}
