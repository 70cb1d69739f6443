/*
 * Robolectric tests of the clipboard watch and the download service against a local HTTP server
 * started on a free port before each test. The server answers /1 with JSON whose source points to
 * /v, and /2 with an empty JSON object. /v returns the VIDEO bytes, /big 22,000,000 streamed zero
 * bytes, and any other path status 500. startClipboard points ClipboardService's private jsonUrl
 * at the server. copy puts text on the clipboard, and overlays finds the floating views that hold
 * a download button. download runs DownloadService on the test thread and returns its
 * notifications in id order.
 */
package com.solvelix.fdownloader.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.solvelix.fdownloader.R;
import com.solvelix.fdownloader.ui.activity.MainActivity;
import com.solvelix.fdownloader.ui.activity.PlayerActivity;
import com.solvelix.fdownloader.ui.activity.WebViewActivity;
import com.solvelix.fdownloader.ui.fragment.FragmentMedia;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    private static final byte[] VIDEO = new byte[60000];
    /**
     * Streamed in many 64 KiB slices, so the final length check shows the whole stream was saved.
     */
    private static final long BIG = 22_000_000;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication sa = shadowOf(app);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private HttpServer srv;
    private ExecutorService pool;
    private String base;

    @Before
    public void serve() throws Exception {
        // Marks one byte so a saved file cannot match the byte comparison by being zeros of the
        // right length.
        VIDEO[7] = 42;
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets several requests be served at once; stop shuts it down after each
        // test.
        srv.setExecutor(pool = Executors.newCachedThreadPool());
        // base is built from the port the system actually bound, since port 0 was asked for.
        base = "http://127.0.0.1:" + srv.getAddress().getPort() + "/";
        srv.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            byte[] b = p.equals("/1") ? ("{\"source\":\"" + base + "v\"}").getBytes()
                    : p.equals("/2") ? "{}".getBytes() : p.equals("/v") ? VIDEO : null;
            // A length of -1 marks a path with no reply; it becomes status 500. /big has no byte
            // array and takes its length from BIG.
            long n = p.equals("/big") ? BIG : b == null ? -1 : b.length;
            // With HttpServer, -1 as the length means no body follows the headers.
            x.sendResponseHeaders(n < 0 ? 500 : 200, n < 0 ? -1 : n);
            try (OutputStream o = x.getResponseBody()) {
                byte[] c = new byte[65536];
                // /big goes out in 65536-byte slices with the last one cut to the remainder:
                // 22,000,000 bytes make 335 full slices and a final one of 45,440 bytes.
                if (b != null) o.write(b);
                else for (long i = 0; i < n; i += c.length) o.write(c, 0, (int) Math.min(c.length, n - i));
            }
        });
        srv.start();
    }

    @After
    public void stop() {
        srv.stop(0);
        // shutdownNow interrupts any handler still writing when a test ends early.
        pool.shutdownNow();
    }

    private ServiceController<ClipboardService> startClipboard() throws Exception {
        // Created and sent one start command, as the system would, before jsonUrl is redirected.
        ServiceController<ClipboardService> c = Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1);
        Field f = ClipboardService.class.getDeclaredField("jsonUrl");
        f.setAccessible(true);
        // Set on the running instance, so each later copy makes its lookup against the local
        // server.
        f.set(c.get(), base);
        return c;
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Only views containing downloadButton count, so other windows in the window manager are
        // ignored.
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().stream()
                .filter(v -> v.findViewById(R.id.downloadButton) != null).collect(Collectors.toList());
    }

    private String copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        return text;
    }

    private String copyAndDownload(String id) throws Exception {
        // The id picks the outcome the tests expect: with 1 a video source is found; with 2 or 3
        // it is not.
        String text = copy("see https://m.facebook.com/story.php?story_fbid=" + id + "&id=9");
        // Copying alone raises one overlay; clicking its button must remove it.
        assertEquals(1, overlays().size());
        overlays().get(0).findViewById(R.id.downloadButton).performClick();
        assertEquals(0, overlays().size());
        // Polls up to 250 times, 20 ms apart (about 5 s), until the service starts either
        // DownloadService or an activity. peek leaves the intent for the caller to take.
        for (int i = 0; i < 250 && sa.peekNextStartedService() == null && sa.peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return text;
    }

    private static View content(Class<? extends Activity> c, Intent i) {
        // Builds the activity fully and returns the view it set as content, the first child under
        // android.R.id.content.
        return ((ViewGroup) Robolectric.buildActivity(c, i).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void copiedLinkOffersDownload() throws Exception {
        ServiceController<ClipboardService> c = startClipboard();
        // The watch runs in the foreground, and its notification stays posted under that id;
        // stopEndsWatch expects it gone after destroy.
        assertEquals(1234, shadowOf(c.get()).getLastForegroundNotificationId());
        assertNotNull(shadowOf(nm).getNotification(1234));
        // A link on another host, and then an emptied clipboard, must raise no overlay.
        copy("https://example.com/story.php?id=1");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        assertEquals(0, overlays().size());
        copy("https://m.facebook.com/story.php?story_fbid=5");
        // close_view dismisses the overlay without downloading.
        overlays().get(0).findViewById(R.id.close_view).performClick();
        assertEquals(0, overlays().size());
        copyAndDownload("1");
        Intent i = sa.getNextStartedService();
        assertEquals(DownloadService.class.getName(), i.getComponent().getClassName());
        // The JSON source URL reaches DownloadService in the url extra, and no fallback activity
        // is opened.
        assertEquals(base + "v", i.getStringExtra("url"));
        assertNull(sa.getNextStartedActivity());
    }

    @Test
    public void unfetchablePostOpensWebView() throws Exception {
        startClipboard();
        // Both ids must end in the fallback: a WebViewActivity given the copied text, plus the
        // textNopublic toast.
        for (String id : new String[] {"2", "3"}) {
            // Clears earlier toasts so the check below sees only this round's.
            ShadowToast.reset();
            String text = copyAndDownload(id);
            Intent i = sa.getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(text, i.getStringExtra("fburl"));
            assertEquals(app.getString(R.string.textNopublic), ShadowToast.getTextOfLatestToast());
            // The whole copied text, not only the link inside it, is what the WebView loads.
            assertEquals(text, shadowOf((WebView) content(WebViewActivity.class, i)).getLastLoadedUrl());
        }
    }

    private List<Notification> download(String... p) throws Exception {
        // Clears earlier notifications so the count below covers only this call's downloads.
        nm.cancelAll();
        IntentServiceController<DownloadService> c = Robolectric.buildIntentService(DownloadService.class).create();
        for (String u : p) {
            // Waits for the start of the next second before each download, so no two downloads
            // share a second; the test later expects their paths to differ.
            Thread.sleep(1000 - System.currentTimeMillis() % 1000);
            // Called directly, so each download finishes on this thread before the next one
            // starts.
            c.get().onHandleIntent(new Intent().putExtra("url", base + u));
        }
        c.destroy();
        StatusBarNotification[] all = nm.getActiveNotifications();
        // One notification per requested URL, failed ones included.
        assertEquals(p.length, all.length);
        // Sorted by notification id; callers read the first as the result of the first URL.
        return Arrays.stream(all).sorted(Comparator.comparingInt(StatusBarNotification::getId))
                .map(StatusBarNotification::getNotification).collect(Collectors.toList());
    }

    private void assertEnd(Notification n, String text, int icon) {
        // EXTRA_TEXT holds the final status text, and the small icon tells success from failure.
        assertEquals(text, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(icon, n.getSmallIcon().getResId());
    }

    private static String path(Notification n) {
        // The intent behind the notification's tap carries the saved file in its "path" extra.
        return shadowOf(n.contentIntent).getSavedIntent().getStringExtra("path");
    }

    @Test
    public void downloadSavesVideo() throws Exception {
        String old = FragmentMedia.downloadPath;
        // Saves go to a temporary folder; the finally block restores the static field so later
        // tests read the real path.
        FragmentMedia.downloadPath = tmp.getRoot().getPath();
        try {
            String done = app.getString(R.string.download) + " 1";
            // "v" succeeds and "bad" gets status 500, which must end in the failure text with the
            // error icon.
            List<Notification> two = download("v", "bad");
            Notification n = two.get(0);
            assertEquals(done, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            assertEnd(two.get(1), app.getString(R.string.download_failed), R.drawable.ic_action_error_outline);
            // Each download gets its own path.
            assertNotEquals(path(n), path(two.get(1)));
            Intent i = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(PlayerActivity.class.getName(), i.getComponent().getClassName());
            File f = new File(path(n));
            assertEquals(tmp.getRoot(), f.getParentFile());
            // Saved directly in the download folder under a ten-digit name starting with 1, plus
            // .mp4.
            assertTrue(f.getName().matches("1\\d{9}\\.mp4"));
            // The content must equal what the server sent, byte for byte.
            assertArrayEquals(VIDEO, Files.readAllBytes(f.toPath()));
            assertEquals(f.getPath(), shadowOf((VideoView) content(PlayerActivity.class, i)).getVideoPath());
            // A fresh MainActivity lists the new file, which shows that FragmentMedia reads the
            // same folder DownloadService writes to.
            ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.list);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getCount());
            assertEquals(f.getName(), list.getItemAtPosition(0).toString());
            // The 22,000,000-byte stream must arrive whole and end with the done icon.
            n = download("big").get(0);
            assertEnd(n, done, R.drawable.ic_action_done);
            assertEquals(BIG, new File(path(n)).length());
        } finally {
            FragmentMedia.downloadPath = old;
        }
    }

    @Test
    public void stopEndsWatch() throws Exception {
        // Started twice, with start ids 1 and 2; destroy must still drop the notification and stop
        // reacting to copies.
        ServiceController<ClipboardService> c = startClipboard().startCommand(0, 2);
        copy("https://m.facebook.com/story.php?story_fbid=1");
        assertEquals(1, overlays().size());
        overlays().get(0).findViewById(R.id.close_view).performClick();
        c.destroy();
        assertNull(shadowOf(nm).getNotification(1234));
        copy("https://m.facebook.com/story.php?story_fbid=1");
        assertEquals(0, overlays().size());
    }
}
