/*
 * Downloads one image on ThreadPools.EXECUTOR and delivers it on the main thread through
 * AsyncTask's onPostExecute. Each constructor binds exactly one target, held weakly so a pending
 * load does not keep views alive. Only the c.b and container targets get a blurred copy. Setters
 * chain and must run before load(), because the background step reads the size and blur settings.
 * As with any AsyncTask, an instance can be executed only once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

//加载图片的Task，可同时生成模糊图
//结果: 原图给 ImageView；原图和模糊图给 c.b；模糊图作为背景给 container view
//支持配置size
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap[]> {

    private final static String TAG = "ash";

    private ImageLoadCallback callback;
    private final WeakReference<Context> contextRef;
    private final WeakReference<com.facebook.ads.internal.view.c.b> viewRef;
    private final WeakReference<ImageView> imageViewRef;
    private final WeakReference<ViewGroup> containerRef;
    /**
     * Public and mutable; when true no blurred copy is made, so a container target gets no new
     * background.
     */
    public boolean disableBlur = false;
    /**
     * -1 until setSize is called; passed unchanged to ImageLoader.loadBitmap.
     */
    private int requestWidth = -1, requestHeight = -1;
    private final int blurRadius;  //为0时按图片原始宽度按照比例设置


    /**
     * Container target; only this constructor takes a blur radius, the others fix it at 0.
     */
    public ImageLoadTask(ViewGroup view, int blurRadius) {
        contextRef = new WeakReference<>(view.getContext());
        viewRef = null;
        imageViewRef = null;
        containerRef = new WeakReference<>(view);
        callback = null;
        this.blurRadius = blurRadius;
    }

    public ImageLoadTask(ImageView view) {
        contextRef = new WeakReference<>(view.getContext());
        viewRef = null;
        imageViewRef = new WeakReference<>(view);
        containerRef = null;
        callback = null;
        this.blurRadius = 0;
    }

    public ImageLoadTask(com.facebook.ads.internal.view.c.b view) {
        contextRef = new WeakReference<>(view.getContext());
        viewRef = new WeakReference<>(view);
        imageViewRef = null;
        containerRef = null;
        callback = null;
        this.blurRadius = 0;
    }

    public ImageLoadTask resetSize() {
        this.requestWidth = -1;
        this.requestHeight = -1;
        return this;
    }

    public ImageLoadTask setSize(int requestWidth, int requestHeight) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        return this;
    }

    public ImageLoadTask setListener(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageLoadTask setDisableBlur(boolean disableBlur) {
        this.disableBlur = disableBlur;
        return this;
    }

    /**
     * A null or empty URL reports failure at once, on the calling thread, and starts no task.
     */
    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        this.executeOnExecutor(ThreadPools.EXECUTOR, url);
    }

    /**
     * results[0] is the original and results[1] the blur or null. The ImageView gets the original
     * even when it is null. The container background changes only when a blur exists. The callback
     * reports only the original.
     */
    protected void applyResult(Bitmap[] results) {
        boolean imageSuccess = results[0] != null;

        if (imageViewRef != null) {
            ImageView view = imageViewRef.get();
            if (view != null) {
                view.setImageBitmap(results[0]);
            }
        }

        if (viewRef != null) {
            com.facebook.ads.internal.view.c.b view = viewRef.get();
            if (view != null) {
                view.a(results[0], results[1]);
            }
        }

        if (containerRef != null && containerRef.get() != null && results[1] != null) {
            DisplayUtils.setBackground(containerRef.get(), new BitmapDrawable(contextRef.get().getResources(),
                    results[1]));
        }

        if (callback != null) {
            callback.onResult(imageSuccess);
        }
    }

    /**
     * Returns {null, null} if the context was collected. Any Throwable from loading or blurring is
     * logged and reported, and the original, if it loaded, is then returned without a blur.
     */
    protected Bitmap[] downloadAndBlur(String... params) {
        final String imageUrl = params[0];
        final Context context = contextRef.get();
        if (context == null) {
            return new Bitmap[]{null, null};
        }

        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.getInstance(context).loadBitmap(imageUrl, requestWidth, requestHeight);

            boolean needBlur = false;
            if (viewRef != null && viewRef.get() != null) {
                needBlur = true;
            }

            if (containerRef != null && containerRef.get() != null) {
                needBlur = true;
            }

            if (needBlur && bitmap != null && !disableBlur) {
                BitmapBlurrer blurrer = new BitmapBlurrer(bitmap);
                // With radius 0, an 800 px wide bitmap is blurred with round(800 / 40) = 20.
                blurrer.blur(blurRadius != 0 ? blurRadius : Math.round(bitmap.getWidth() / 40f));
                return new Bitmap[]{bitmap, blurrer.getResult()};
            }
        } catch (Throwable error) {
            Log.e(TAG, "Error downloading image: " + imageUrl, error);
            ErrorReporter.report(ErrorInfoBuilder.build(error, null));
        }
        return new Bitmap[]{bitmap, null};
    }

    @Override
    protected Bitmap[] doInBackground(String... params) {
        return downloadAndBlur(params);
    }

    @Override
    protected void onPostExecute(Bitmap[] results) {
        applyResult(results);
    }
}
