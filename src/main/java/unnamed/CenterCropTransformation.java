/*
 * Glide bitmap transformation that keeps the largest centered square of the source, taking the
 * output bitmap from Glide's pool. The square's side is the shorter source edge; outWidth and
 * outHeight are not used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CenterCropTransformation
        implements Transformation<Bitmap> {
  private BitmapPool bitmapPool;
  private int offsetX;
  private int offsetY;

  public CenterCropTransformation(Context context) {
    this(Glide.get(context).getBitmapPool());
  }

  public CenterCropTransformation(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap source = resource.get();

    int size = Math.min(source.getWidth(), source.getHeight());

    // Example: a 400x300 source gives size 300, offsetX 50 and offsetY 0, so drawing at (-50, 0)
    // keeps columns 50 to 349.
    this.offsetX = ((source.getWidth() - size) / 2);
    this.offsetY = ((source.getHeight() - size) / 2);

    Bitmap.Config config;

    if (source.getConfig() != null) {
      // getConfig can be null, so ARGB_8888 serves as the fallback.
      config = source.getConfig();
    } else {
      config = Bitmap.Config.ARGB_8888;
    }

    // The pool gives a cleared square of that side; the source is drawn into it at the offsets.
    Bitmap bitmap = this.bitmapPool.get(size, size, config);
    new Canvas(bitmap).drawBitmap(source, -this.offsetX, -this.offsetY, null);

    // The result is tied to the pool so Glide can return the bitmap to it once released.
    return BitmapResource.obtain(bitmap, this.bitmapPool);
  }

  public void updateDiskCacheKey(MessageDigest messageDigest) {
  }
}
