package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCropTransformation
        implements yu<Bitmap> {
  private aas bitmapPool;
  private int offsetX;
  private int offsetY;

  public CenterCropTransformation(Context context) {
    this(xs.a(context).a());
  }

  public CenterCropTransformation(aas bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  public aaj<Bitmap> a(Context context, aaj<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap source = resource.d();

    // Side of the largest centred square, e.g. 400x300 gives size 300 with offsets 50 and 0.
    int size = Math.min(source.getWidth(), source.getHeight());

    this.offsetX = ((source.getWidth() - size) / 2);
    this.offsetY = ((source.getHeight() - size) / 2);

    Bitmap.Config config;

    // A bitmap with no known config falls back to ARGB_8888.
    if (source.getConfig() != null) {
      config = source.getConfig();
    } else {
      config = Bitmap.Config.ARGB_8888;
    }

    Bitmap bitmap = this.bitmapPool.a(this.offsetX, this.offsetY, config);

    // When the pool returns null, a fresh square is cut from the source at the computed offsets.
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(source, this.offsetX, this.offsetY, size, size);
    }

    return acx.a(bitmap, this.bitmapPool);
  }

  public void a(MessageDigest messageDigest) {
  }
}
