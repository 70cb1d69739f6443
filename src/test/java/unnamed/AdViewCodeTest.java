/*
 * Robolectric tests for the ad view components. They check which class AdComponentSelector and the
 * two factories build for a layout type, media size, media URL and interactive flag. They cover
 * how FullScreenAdComponent handles swipes, touches, close clicks and back, and how
 * SwipeUpAdComponent sizes its card. They also cover how ImageLoadTask fetches, scales and blurs
 * an image. ctx wraps one described media item plus an empty second item in a ComponentContext.
 * events records dispatched events and handler records end-card runs. attach places a full-screen
 * component in a host whose close and back hooks feed closes and hostBack.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.facebook.ads.internal.view.*;
import com.facebook.ads.internal.view.component.a.*;
import com.facebook.ads.internal.view.component.a.a.a;
import com.facebook.ads.internal.view.component.a.a.d;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewCodeTest {
    /**
     * The tests pass VIDEO or PAGE as the media URL to steer which component gets built.
     */
    static final String VIDEO = "https://cdn.test/v.mp4", PAGE = "https://cdn.test/end";
    final android.content.Context app = RuntimeEnvironment.getApplication();
    final AdEventDispatcher events = new AdEventDispatcher();
    final View adView = new com.facebook.ads.internal.view.i.c.f(app);
    /**
     * Shared by everything a test builds, so getRuns counts every end-card run in that test.
     */
    final EndCardHandler handler = new EndCardHandler(Uri.parse(PAGE), new HashMap<String, String>());
    /**
     * Raised each time the host's close hook runs.
     */
    int closes;
    /**
     * What the host's back hook returns; closeAndBackFollowLayoutRules flips it.
     */
    boolean hostBack;

    ComponentContext ctx(int layout, int reserved, int w, int h, String url, boolean interactive) {
        // w and h give the media ratio w / h, as selectorPicksComponentByMediaLayoutAndFit checks:
        // 100 by 50 yields 2.0.
        MediaItem first = new MediaItem(new MediaItem.Image(w, h), new MediaItem.Media(url), new MediaItem.Content("T", "S"), interactive);
        // A second item with all parts null comes along; only the first is described by the
        // arguments.
        AdDataBundle bundle = new AdDataBundle("ad1", new AdDataBundle.AdInfo(PAGE), new AdDataBundle.RenderModes(null, null),
                Arrays.asList(first, new MediaItem(null, null, null, true)));
        return new ComponentContext.ComponentContextBuilder(app, events, null, bundle, null,
                new TrackingParams(Collections.singletonMap("k", "v")), new TouchTracker())
                .setLayoutType(layout).setReservedHeight(reserved).setTouchView(adView).build();
    }

    c sel(int layout, int reserved, int w, int h, String url, boolean interactive) {
        return AdComponentSelector.createComponent(ctx(layout, reserved, w, h, url, interactive));
    }

    FullScreenAdComponent full(int layout, boolean showEndCard) {
        return new FullScreenAdComponent(ctx(layout, 0, 1, 1, PAGE, true), null, 200, 60, handler, showEndCard);
    }

    @Test
    public void selectorPicksComponentByMediaLayoutAndFit() {
        // Video, layout 1 and interactive give a SwipeUpAdComponent whose ratio is 100 / 50 = 2.0.
        c swipe = sel(1, 0, 100, 50, VIDEO, true);
        assertTrue(swipe instanceof SwipeUpAdComponent);
        assertEquals("T", swipe.getMediaItem().getContent().getTitle());
        assertEquals("ad1", swipe.getAdId());
        assertEquals(2.0, swipe.getMediaRatio(), 1e-6);
        assertTrue(sel(2, 0, 100, 100, VIDEO, true) instanceof i);
        // reserved height 99999 makes any media fit, -99999 none
        assertFalse(((b) sel(1, 99999, 80, 100, PAGE, true)).isLandscape());
        assertTrue(((b) sel(2, -99999, 80, 100, PAGE, false)).isLandscape());
        assertFalse(((f) sel(1, -99999, 200, 100, VIDEO, false)).isNarrow());
        // A height of 0 gives a ratio of -1 instead of dividing by zero.
        f noHeight = (f) sel(1, 0, 100, 0, PAGE, false);
        assertTrue(noHeight.isNarrow());
        assertEquals(-1, noHeight.getMediaRatio(), 0);
    }

    @Test
    public void componentFactoryPicksByLayout() {
        ComponentContext context = ctx(1, 0, 1, 1, PAGE, false);
        // Layout types 1 and 7 each yield a different component class.
        assertTrue(ComponentFactory.createComponent(context, 1, null, "ad1", null) instanceof d);
        assertSame(a.class, ComponentFactory.createComponent(context, 7, null, "ad1", null).getClass());
    }

    @Test
    public void fullScreenFactoryNeedsInteractiveEndCard() {
        // Interactive, non-video media gives a view whose text panel shows the title, then the
        // subtitle.
        View view = FullScreenComponentFactory.createFullScreenComponent(ctx(1, 0, 1, 1, PAGE, true), 200, 60, false);
        ViewGroup panel = (ViewGroup) find(view, TextView.class).getParent();
        assertEquals("T", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("S", ((TextView) panel.getChildAt(1)).getText().toString());
        // Either a non-interactive item or video media makes the factory return null.
        assertNull(FullScreenComponentFactory.createFullScreenComponent(ctx(1, 0, 1, 1, PAGE, false), 200, 60, false));
        assertNull(FullScreenComponentFactory.createFullScreenComponent(ctx(1, 0, 1, 1, VIDEO, true), 200, 60, false));
    }

    @Test
    public void swipeUpShowsEndCardOnce() {
        FullScreenAdComponent comp = attach();
        assertFalse(comp.d());
        // The down at 100,100 is what the end-card run later reports in its touch parameter.
        comp.a(obtain(0, 0, ACTION_DOWN, 100, 100, 0));
        swipe(comp);
        // A second swipe must not run the handler again: exactly one run is expected.
        swipe(comp);
        assertTrue(comp.d());
        assertEquals(PAGE, shadowOf(find(comp, WebView.class)).getLastLoadedUrl());
        assertEquals(1, handler.getRuns().size());
        assertEquals("0:100.0,100.0", handler.getRuns().get(0).get("touch"));
        // Building with showEndCard true adds a second run to the shared handler.
        assertTrue(full(1, true).d());
        assertEquals(2, handler.getRuns().size());
    }

    @Test
    public void releaseClicksAdOrCtaElseLogsTouch() {
        FullScreenAdComponent comp = attach();
        int[] clicks = new int[2], p = new int[2], o = new int[2];
        adView.layout(0, 0, 50, 50);
        adView.setOnClickListener(v -> clicks[0]++);
        View cta = find(comp, m.class);
        cta.setOnClickListener(v -> clicks[1]++);
        // Shifting the component down by 40 makes screen and view coordinates differ, which the
        // offset in the loop corrects.
        comp.setTranslationY(40);
        comp.getLocationOnScreen(o);
        cta.getLocationOnScreen(p);
        // A lone UP, a DOWN/UP pair on the CTA, a DOWN off the CTA followed by an UP on it, and a
        // final lone UP. Together they must click adView once and the CTA once and dispatch two
        // events, the last a touch event for ad1.
        int[][] touches = {{ACTION_UP, 10, 10}, {ACTION_DOWN, p[0] + 5, p[1] + 5}, {ACTION_UP, p[0] + 5, p[1] + 5},
                {ACTION_DOWN, 100, 100}, {ACTION_UP, p[0] + 5, p[1] + 5}, {ACTION_UP, 100, 100}};
        for (int[] t : touches) {
            MotionEvent e = obtain(0, 0, t[0], t[1], t[2], 0);
            e.offsetLocation(-o[0], -o[1]); // view-relative, as onTouchEvent gets it
            comp.a(e);
        }
        assertArrayEquals(new int[]{1, 1}, clicks);
        assertEquals(2, events.getEvents().size());
        assertEquals("touch", events.getEvents().get(1).name);
        assertEquals("ad1", events.getEvents().get(1).adId);
    }

    @Test
    public void closeAndBackFollowLayoutRules() {
        FullScreenAdComponent comp = attach();
        View close = ((ViewGroup) find(comp, i_2.class)).getChildAt(0);
        close.performClick();
        // Before any swipe, a close click dispatches no event.
        assertTrue(events.getEvents().isEmpty());
        swipe(comp);
        close.performClick();
        // After a swipe, the close click dispatches endCardClose.
        assertEquals("endCardClose", events.getEvents().get(0).name);
        hostBack = true;
        assertFalse(comp.c());
        hostBack = false;
        assertTrue(comp.c());
        assertEquals(3, closes);
        // From here closes must stay at 3: a WebView that can go back takes the back press and
        // calls goBack once.
        shadowOf(find(comp, WebView.class)).setCanGoBack(true);
        assertTrue(comp.c());
        assertEquals(1, shadowOf(find(comp, WebView.class)).getGoBackInvocations());
        assertEquals(3, closes);
        // Layout 2 without an end card: c() returns false until its WebView reports that it can go
        // back.
        FullScreenAdComponent wide = full(2, false);
        assertFalse(wide.c());
        shadowOf(find(wide, WebView.class)).setCanGoBack(true);
        assertTrue(wide.c());
    }

    @Test
    public void swipeUpComponentSizesMediaByRatio() {
        SwipeUpAdComponent comp = new SwipeUpAdComponent(ctx(1, 0, 1, 1, VIDEO, true), null);
        SwipeCardView card = find(comp, SwipeCardView.class);
        // A ratio of -1 leaves the media height at 0.
        comp.a(null, "ad1", -1);
        assertEquals(0, card.getMediaHeight());
        comp.a(null, "ad1", 4.0);
        // For ratio 4.0 the height is the width expression divided by 4.0, cast down to int.
        assertEquals((int) ((DisplayUtils.METRICS.widthPixels - 2 * c.a) / 4.0), card.getMediaHeight());
        // A ratio of 0.01 would yield a huge height, so the expected value is capped at the screen
        // height minus n.a.
        comp.a(null, "ad1", 0.01);
        assertEquals(DisplayUtils.METRICS.heightPixels - n.a, card.getMediaHeight());
        // Once set, the card's media height is what the component reports as exact.
        assertEquals(card.getMediaHeight(), comp.getExactMediaHeightIfAvailable());
    }

    @Test
    public void imageLoadTaskFillsTargets() throws Exception {
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        // The default Paint is black, so columns 0 to 19 turn black and 20 to 39 stay white.
        new Canvas(src).drawRect(0, 0, 20, 20, new Paint());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /a.png is served; other paths get HttpServer's default 404.
        server.createContext("/a.png", ex -> { ex.sendResponseHeaders(200, png.size()); ex.getResponseBody().write(png.toByteArray()); ex.close(); });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        try {
            ImageView image = new ImageView(app);
            // setSize(20, 10) halves the 40 by 20 source, so the drawn bitmap is 10 high and no
            // background is set.
            assertTrue(load(new ImageLoadTask(image).setSize(20, 10), url));
            assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
            assertNull(image.getBackground());
            FrameLayout box = new FrameLayout(app);
            // The two-argument form blurs into the background; radius 4 gives red 4 * 255 / 9 =
            // 113 at the last black pixel.
            assertTrue(load(new ImageLoadTask(box, 4), url));
            assertEquals(4 * 255 / 9, red(box.getBackground()));
            // Expected: the drawable unblurred (red 0) and the background red 85 = 255 / 3, one
            // white of three pixels.
            com.facebook.ads.internal.view.c.b both = new com.facebook.ads.internal.view.c.b(app);
            assertTrue(load(new ImageLoadTask(both), url));
            assertEquals(0, red(both.getDrawable()));
            assertEquals(85, red(both.getBackground()));
            // A missing path and an empty URL both report false to the listener.
            assertFalse(load(new ImageLoadTask(image), url.replace("a.png", "none")));
            assertFalse(load(new ImageLoadTask(image), ""));
        } finally {
            server.stop(0);
        }
    }

    // Red at the last black pixel; a box blur of radius r makes it r white of 2r+1 (radius 0 is 40 px / 40 = 1).
    static int red(Object drawable) {
        return Color.red(((BitmapDrawable) drawable).getBitmap().getPixel(19, 10));
    }

    static boolean load(ImageLoadTask task, String url) throws InterruptedException {
        // The Boolean stays null until the listener fires, so the loop can tell no answer from
        // false.
        Boolean[] result = new Boolean[1];
        task.setListener(ok -> result[0] = ok).load(url);
        // Polls up to 250 times, 20 ms apart, idling the main looper so callbacks posted there
        // run.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unboxing null throws if no answer came within about 5 s, which fails the test.
        return result[0];
    }

    FullScreenAdComponent attach() {
        FullScreenAdComponent comp = full(1, false);
        // Anonymous host that counts close calls and answers back with hostBack, so tests can
        // observe and steer both.
        u host = new u(app) {
            @Override public void a() { closes++; }
            @Override public boolean c() { return hostBack; }
        };
        host.addView(comp);
        // Attaching to a real activity window gives the views a layout and screen positions.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(host);
        shadowOf(Looper.getMainLooper()).idle();
        return comp;
    }

    static void swipe(FullScreenAdComponent comp) {
        SwipeUpView card = find(comp, SwipeUpView.class);
        // DOWN at y 200, then UP at y 20: a 180-pixel upward drag on the SwipeUpView.
        card.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 10, 200, 0));
        card.dispatchTouchEvent(obtain(0, 0, ACTION_UP, 10, 20, 0));
    }

    static <T> T find(View view, Class<T> type) {
        // Depth-first from the root itself, returning the first match, or null when none matches.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
