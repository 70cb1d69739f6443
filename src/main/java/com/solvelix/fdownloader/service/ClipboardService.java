/*
 * Foreground service that watches the clipboard for a Facebook story link. On a match it takes the
 * story id and shows a bottom overlay with download and close buttons. Tapping download asks the
 * Graph endpoint for the video's "source" field through the shared Volley queue. A found source
 * goes to DownloadService. A missing field or a failed request shows a toast and opens
 * WebViewActivity with the copied text. The copied text and built URL stay in fields from the clip
 * change until the response arrives.
 */
package com.solvelix.fdownloader.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.donkihote.ilanguage.language.base.LBaseService;
import com.solvelix.fdownloader.R;
import com.solvelix.fdownloader.base.Apploader;
import com.solvelix.fdownloader.ui.activity.MainActivity;
import com.solvelix.fdownloader.ui.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdActions;

public class ClipboardService extends LBaseService {

    private ClipboardManager clipboardManager;

    /**
     * Holds the listener of the running watch. A new onStartCommand replaces it, and onDestroy
     * removes it.
     */
    private static ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * Fetched in onCreate and used only by onDestroy to remove the listener; onStartCommand looks
     * up its own reference.
     */
    private ClipboardManager createdClipboardManager = null;

    private static String TAG = ClipboardService.class.getSimpleName();
    /**
     * Set on each matching clip change and read when download is tapped, so a later match before
     * the tap replaces it.
     */
    private String fetchedUrl;
    /**
     * The last copied text, passed to WebViewActivity when the Graph lookup fails.
     */
    private String clipboardText;
    private String jsonUrl = "https://graph.facebook.com/";
    private String facebookStoryLink = "https://m.facebook.com/story.php?story_fbid=";

    @Override
    public void onCreate() {
        super.onCreate();
        createdClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Shown on each start under the same id, so repeated starts update one notification
        // instead of adding more.
        showForegroundNotification();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Removing the previous listener first keeps a single active listener across repeated
        // start commands.
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        clipListener = () -> onClipboardChanged();
        clipboardManager.addPrimaryClipChangedListener(clipListener);
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, possibly with a null intent, which is not read here.
        return START_STICKY;
    }

    private void onClipboardChanged() {
        WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater mlayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final RelativeLayout overlayView = (RelativeLayout) mlayoutInflater.inflate(R.layout.content_overlay, null);

        // A cleared clipboard, or one that a background app may not read, gives no text.
        CharSequence text = clipboardManager.getText();
        if (text == null) return;
        clipboardText = text.toString();
        Log.d("Facebook Clicked Url", clipboardText);

        // The prefix may appear anywhere in the copied text; text before it is dropped by the
        // substring.
        if (clipboardText.contains(facebookStoryLink)) {
            // From the link on, "…story.php?story_fbid=123&id=456" splits on '=', ',' or '&' into
            // ["…story.php?story_fbid", "123", "id", "456"]. Element 1 gives jsonUrl + "123".
            String[] urlArray = clipboardText.substring(clipboardText.indexOf(facebookStoryLink)).split("[=,&]");
            String urlText = urlArray[1];
            fetchedUrl = jsonUrl + urlText;
            Log.d("Facebook Splitted Url", fetchedUrl);
            // Full width, 500 pixels tall, at the bottom. TYPE_SYSTEM_ALERT draws over other apps
            // and needs the overlay permission. FLAG_NOT_FOCUSABLE with NOT_TOUCH_MODAL passes
            // keys and outside touches to the app beneath.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    500,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            params.gravity = Gravity.BOTTOM;
            // Every matching copy adds another overlay, and each one is removed only by its own
            // close or download tap.
            mWindowManager.addView(overlayView, params);

            Button downloadButton = overlayView.findViewById(R.id.downloadButton);
            ImageView imageViewClose = overlayView.findViewById(R.id.close_view);

            imageViewClose.setOnClickListener(view -> removeOverlay(mWindowManager, overlayView, view));
            downloadButton.setOnClickListener(view -> onDownloadClick(mWindowManager, overlayView, view));

        } else {
            return;
        }
    }

    private static void removeOverlay(WindowManager mWindowManager, RelativeLayout overlayView, View view) {
        mWindowManager.removeView(overlayView);
    }

    private void onDownloadClick(WindowManager mWindowManager, RelativeLayout overlayView, View view) {
        // The lookup uses fetchedUrl as it stands at tap time.
        mWindowManager.removeView(overlayView);
        fetchVideoSource();
        AdActions.afterDownloadClick();
    }

    private void fetchVideoSource() {
        // A null body makes this a plain GET; Volley delivers both callbacks on the main thread.
        Apploader.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, fetchedUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                try {
                    // A response without "source" throws here and ends in the same fallback as a
                    // network error.
                    String videoSource = response.getString("source");
                    Intent downloadService = new Intent(getBaseContext(), DownloadService.class);
                    // DownloadService reads this "url" extra in onHandleIntent.
                    downloadService.putExtra("url", videoSource);
                    startService(downloadService);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.textNopublic, Toast.LENGTH_LONG).show();
                    Intent webviewactivity = new Intent(getApplicationContext(), WebViewActivity.class);
                    webviewactivity.putExtra("fburl", clipboardText);
                    // NEW_TASK is required to start an activity from a service context.
                    webviewactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(webviewactivity);
                }
            }
        }, error -> onFetchError(error)));
    }

    private void onFetchError(VolleyError error) {
        Toast.makeText(getApplicationContext(), R.string.textNopublic, Toast.LENGTH_LONG).show();
        Intent webviewactivity = new Intent(getApplicationContext(), WebViewActivity.class);
        webviewactivity.putExtra("fburl", clipboardText);
        webviewactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(webviewactivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same id as showForegroundNotification.
        cancelNotification(1234);
        if (createdClipboardManager != null) {
            createdClipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }

    private void showForegroundNotification() {
        Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The current time cast to int serves as the request code, so each call creates a distinct
        // PendingIntent.
        Notification notification = new Notification.Builder(getApplicationContext())
                .setContentTitle("Video Downloader for facebook")
                .setContentText("Service is running...")
                .setTicker("Download videos with tap")
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.ic_stat_notification_icon))
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), notifyIntent, 0))
                .setOngoing(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1234, notification);
        // Reuses the id and notification already posted, which moves the service into the
        // foreground under that same notification.
        startForeground(1234, notification);
    }

    public void cancelNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
