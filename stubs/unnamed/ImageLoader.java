// Stand-in for the ad SDK's image loader: fetches a url over HTTP and decodes it, scaled when asked.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** A side not above 0 (-1) follows the decoded size or the aspect ratio; null if not an image. */
    public Bitmap loadBitmap(String url, int width, int height) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        Bitmap bitmap;
        try (InputStream in = connection.getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
        if (bitmap == null || (width <= 0 && height <= 0)) {
            return bitmap;
        }
        int w = width > 0 ? width : Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        int h = height > 0 ? height : Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
