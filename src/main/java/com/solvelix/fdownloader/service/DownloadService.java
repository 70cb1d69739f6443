/*
 * IntentService that downloads one URL per queued intent into a .mp4 file. The file goes in the
 * directory from FragmentMedia.downloadPath and is named after the current epoch second. The
 * service runs in the foreground with a progress notification that uses the same timestamp as its
 * id, updates it as bytes arrive, and opens PlayerActivity on the saved path when tapped.
 * onDestroy marks the notification done or failed, depending on whether progress last reached 100.
 * Intents run one at a time on the worker thread, so the fields always describe the current
 * download.
 */
package com.solvelix.fdownloader.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.donkihote.ilanguage.language.base.LBaseIntentService;
import com.solvelix.fdownloader.R;
import com.solvelix.fdownloader.ui.activity.PlayerActivity;
import com.solvelix.fdownloader.ui.fragment.FragmentMedia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends LBaseIntentService {

    private String fileName;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * The last percentage shown. An equal value skips the update, and onDestroy treats anything
     * below 100 as a failure.
     */
    private int lastProgress = 0;
    /**
     * Downloads started by this service instance, shown as the notification number.
     */
    private int downloadCount = 0;
    private String notificationId;
    private String downloadDir;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void updateProgress(int progress) {
        // A read that does not change the percentage posts no notification.
        if (lastProgress != progress) {
            lastProgress = progress;
            // Below 100 shows a determinate bar out of 100 with an "n%" subtext. At 100 the bar is
            // removed and the text shows the download count.
            if (lastProgress < 100) {
                notificationBuilder
                        .setProgress(100, progress, false)
                        .setSubText(progress + "%")
                        .setNumber(downloadCount);
                notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
            } else {
                notificationBuilder
                        .setContentText(getString(R.string.download) + " " + downloadCount)
                        .setProgress(0, 0, false)
                        .setAutoCancel(false)
                        .setSubText("");
                notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
                notificationBuilder.setAutoCancel(true);
                // false keeps the notification visible after the service leaves the foreground.
                stopForeground(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Decided from the last download only: progress below 100 means it did not finish, for
        // example after an exception in onHandleIntent.
        if (lastProgress < 100) {
            notificationBuilder
                    .setContentText(getString(R.string.download_failed))
                    .setProgress(0, 0, false)
                    .setAutoCancel(false)
                    .setSubText("");
            notificationBuilder.setSmallIcon(R.drawable.ic_action_error_outline);
            // Needs startForegroundNotification to have run, since that sets the builder, the
            // manager and the id.
            notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
            notificationBuilder.setAutoCancel(true);
            stopForeground(false);
            super.onDestroy();
        } else {
            notificationBuilder
                    .setContentText(getString(R.string.download) + " " + downloadCount)
                    .setProgress(0, 0, false)
                    .setAutoCancel(false)
                    .setSubText("");
            notificationBuilder.setSmallIcon(R.drawable.ic_action_done);
            notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
            notificationBuilder.setAutoCancel(true);
            stopForeground(false);
            super.onDestroy();
        }
    }

    public void startForegroundNotification() {
        downloadDir = FragmentMedia.downloadPath;
        // Whole seconds: 123456789 ms gives "123456", which becomes both the file name and the
        // notification id, replacing the name set in onHandleIntent.
        fileName = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        notificationId = fileName;
        ++downloadCount;
        lastProgress = 0;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_action_save)
                .setContentTitle("Downloading " + notificationId + ".mp4 ")
                .setContentText("Downloading" + " " + "in progress file" + " " + downloadCount)
                .setAutoCancel(false);
        Intent intent = new Intent(this, PlayerActivity.class);
        // Points at the file this download writes, built from the same directory and name.
        intent.putExtra("path", downloadDir + File.separatorChar + fileName + ".mp4");
        // The request code equals the notification id, so each download gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras on a match.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, Integer.parseInt(notificationId), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        startForeground(Integer.parseInt(notificationId), notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final String downloadUrl = intent.getStringExtra("url");
        fileName = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        startForegroundNotification();
        int count;
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            // -1 when the server sends no length; progress is then set only at the end.
            int lengthOfFile = connection.getContentLength();
            File path = new File(downloadDir);
            // Creates any missing parent directories; an existing directory is left as it is.
            path.mkdirs();
            // Both streams are closed on success and on failure.
            try (InputStream input = new BufferedInputStream(url.openStream());
                 OutputStream output = new FileOutputStream(new File(path, fileName + ".mp4"))) {
                byte data[] = new byte[25600];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Example: 51200 of 102400 bytes gives 50. An unknown length (-1) shows none.
                    if (lengthOfFile > 0) updateProgress((int) (total * 100 / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
            }
            // The whole file is saved, also when the server sent no length.
            updateProgress(100);
        } catch (Exception e) {
            // Any failure ends here with progress below 100, so onDestroy later shows the failed
            // state.
            e.printStackTrace();
        }
    }
}
