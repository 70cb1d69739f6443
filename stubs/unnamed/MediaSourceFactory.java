// Stand-in for the ad SDK's media source factory: a video file uri gives a video, a web page uri an end card.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;
import java.util.Map;

public class MediaSourceFactory {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".webm", ".3gp", ".mkv"};

    public static MediaSource create(Context context, AdEventDispatcher dispatcher, String adId, Uri uri,
                                     Map<String, String> extraData) {
        return create(context, dispatcher, adId, uri, extraData, false, false);
    }

    /** Null for a uri that is neither a video file nor an http(s) page; the flags change nothing here. */
    public static MediaSource create(Context context, AdEventDispatcher dispatcher, String adId, Uri uri,
                                     Map<String, String> extraData, boolean fromCache, boolean inApp) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return new VideoMediaSource();
            }
        }
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return new EndCardHandler(uri, extraData);
        }
        return null;
    }
}
