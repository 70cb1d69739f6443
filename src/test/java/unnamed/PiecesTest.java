/*
 * Robolectric tests for several app pieces: a centre-crop bitmap transformation backed by a Glide
 * bitmap pool, reading a stored preference as text or as a parsed object, the settings preference
 * fragment's dialog handling and its forwarding of clicks and activity results, and the ordering
 * and value lookup of dated items and orientations. The fragment test drives the real MainActivity
 * through its settings menu item. It idles the main looper after each action so fragment
 * transactions and dialog changes settle before assertions.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.solvelix.fdownloader.R;
import com.solvelix.fdownloader.ui.activity.MainActivity;
import com.takisoft.fix.support.v7.preference.EditTextPreference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    /**
     * Tag the androidx preference library gives its preference dialog fragments; the tests look
     * dialogs up by it to see whether one is showing.
     */
    static final String TAG = "androidx.preference.PreferenceFragment.DIALOG";

    /**
     * Target for parsing the JSON stored in prefQueryReadsStoredValue; field a takes the "a" key.
     */
    public static class Item { int a; }

    /**
     * Registered in dialogFragmentMap to prove the fragment consults that map before its own
     * defaults.
     */
    public static class MappedDialog extends DialogFragment { }

    /**
     * Records what each callback receives: the fragment on a click and the request code on a
     * result. The test uses this to check that both reach a preference nested inside a category.
     */
    static class Listening extends Preference implements PreferenceActivityResultListener {
        List<Object> got = new ArrayList<>();
        Listening(Context c) { super(c); }
        public void handlePreferenceClick(BasePreferenceFragment f, Preference p) { got.add(f); }
        public void handleActivityResult(int req, int res, Intent d) { got.add(req); }
    }

    /**
     * Runs queued main-looper work, such as fragment transactions and dialog shows, so their
     * effects are visible to the next assertion.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void centerCropTakesCentredSquareFromPool() {
        Bitmap src = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        int[] px = new int[400 * 300];
        // Each column gets a distinct colour: red is x % 256 and green is x / 256, so x = 50 gives
        // rgb(50, 0, 9) and x = 300 gives rgb(44, 1, 9); rows are identical, so only horizontal
        // placement is checked.
        for (int i = 0; i < px.length; i++) px[i] = Color.rgb(i % 400 % 256, i % 400 / 256, 9);
        src.setPixels(px, 0, 400, 0, 0, 400, 300);
        LruBitmapPool pool = new LruBitmapPool(10 << 20);
        // A red 300x300 bitmap in the pool; assertSame below shows the transformation draws into
        // it instead of allocating a new one.
        Bitmap pooled = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        pooled.eraseColor(Color.RED);
        pool.put(pooled);
        Bitmap out = new CenterCropTransformation(pool)
                .transform(RuntimeEnvironment.getApplication(), BitmapResource.obtain(src, pool), 300, 300).get();
        assertSame(pooled, out);
        // Height 300 already matches, so there is no scaling and the crop is offset by (400 - 300)
        // / 2 = 50: output x 0, 150 and 299 read source x 50, 200 and 349.
        assertEquals(src.getPixel(50, 0), out.getPixel(0, 0));
        assertEquals(src.getPixel(349, 299), out.getPixel(299, 299));
        assertEquals(src.getPixel(200, 150), out.getPixel(150, 150));
    }

    @Test
    public void prefQueryReadsStoredValue() {
        // commit writes synchronously, so the value is there before the queries read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("q", "{\"a\":3}").commit();
        assertEquals("{\"a\":3}", PrefQueries.builder("q").create().asString().get());
        // asType parses the stored JSON into Item, giving a = 3.
        assertEquals(3, PrefQueries.builder("q").create().asType(Item.class).get().a);
    }

    @Test
    public void preferenceFragmentDialogsClicksAndResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        BasePreferenceFragment frag = (BasePreferenceFragment) fm.findFragmentById(R.id.container);
        Context c = frag.getPreferenceManager().getContext();
        EditTextPreference edit = new EditTextPreference(c);
        edit.setKey("t_edit");
        frag.getPreferenceScreen().addPreference(edit);
        edit.setText("abc");
        final boolean[] accept = {false};
        // The listener returns accept[0]: false on the first pass, so "xyz" is rejected and the
        // text stays "abc"; true on the second pass, so "new" is stored.
        edit.setOnPreferenceChangeListener((p, v) -> accept[0]);
        for (String typed : new String[] {"xyz", "new"}) {
            edit.performClick();
            idle();
            EditTextPreferenceDialog d = (EditTextPreferenceDialog) fm.findFragmentByTag(TAG);
            // A second click while the dialog shows must reuse it: the same fragment stays under
            // TAG and only one DialogFragment exists.
            edit.performClick();
            idle();
            assertSame(d, fm.findFragmentByTag(TAG));
            assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof DialogFragment).count());
            EditText et = edit.getEditText();
            assertEquals("abc", et.getText().toString());
            // The editor opens with the stored text and the cursor after its 3 characters.
            assertEquals(3, et.getSelectionStart());
            et.setText(typed);
            ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertNull(fm.findFragmentByTag(TAG));
            accept[0] = true;
        }
        assertEquals("new", edit.getText());

        androidx.preference.EditTextPreference plain = new androidx.preference.EditTextPreference(c);
        plain.setKey("t_plain");
        frag.getPreferenceScreen().addPreference(plain);
        // dialogFragmentMap is static, so it is cleared right after this click; the next click
        // then gets the library's default dialog.
        BasePreferenceFragment.dialogFragmentMap.put(plain.getClass(), MappedDialog.class);
        plain.performClick();
        idle();
        BasePreferenceFragment.dialogFragmentMap.clear();
        DialogFragment shown = (DialogFragment) fm.findFragmentByTag(TAG);
        assertTrue(shown instanceof MappedDialog);
        // Dismissing frees TAG so the next lookup sees only the new dialog.
        shown.dismiss();
        idle();
        plain.performClick();
        idle();
        assertTrue(fm.findFragmentByTag(TAG) instanceof EditTextPreferenceDialogFragmentCompat);

        PreferenceCategory cat = new PreferenceCategory(c);
        frag.getPreferenceScreen().addPreference(cat);
        Listening l = new Listening(c);
        cat.addPreference(l);
        // -1 is Activity.RESULT_OK; the result reaches the nested listener with request code 7,
        // and the click then adds the fragment, giving exactly two entries in that order.
        frag.onActivityResult(7, -1, null);
        frag.onPreferenceTreeClick(l);
        assertEquals(2, l.got.size());
        assertEquals(7, l.got.get(0));
        assertSame(frag, l.got.get(1));
    }

    @Test
    public void datedItemOrderAndOrientation() throws Exception {
        DatedItem a = new DatedItem("a", "/a", false), b = new DatedItem("b", "/b", false),
                none = new DatedItem("n", "/n", false);
        // date is private, so reflection sets it; none keeps whatever its constructor gave it.
        Field date = DatedItem.class.getDeclaredField("date");
        date.setAccessible(true);
        date.set(a, new Date(1000));
        date.set(b, new Date(2000));
        assertTrue(a.compareTo(b) < 0);
        assertTrue(b.compareTo(a) > 0);
        // An item whose date was not set compares equal to either neighbour, in both argument
        // orders.
        assertEquals(0, a.compareTo(none));
        assertEquals(0, none.compareTo(b));
        assertEquals(Orientation.UNSPECIFIED, Orientation.fromValue(0));
        assertEquals(Orientation.PORTRAIT, Orientation.fromValue(1));
        assertEquals(Orientation.LANDSCAPE, Orientation.fromValue(2));
        // A value outside 0 to 2 gives PORTRAIT.
        assertEquals(Orientation.PORTRAIT, Orientation.fromValue(5));
    }
}
