/*
 * Robolectric tests of MainActivity with FragmentMedia in its container. They cover the saved-file
 * listing and playing, search filtering, banners tied to the lifecycle and to AdStateBus,
 * activity-result handling and teardown. start builds the activity, drains the main looper and
 * takes the container fragment. The helpers create empty files in the download folder and read the
 * list rows as one space-joined string. They also reach the private adView fields by reflection.
 * setUp resets downloadPath, since that static field outlives each test.
 */
package com.solvelix.fdownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvelix.fdownloader.base.BaseActivity;
import com.solvelix.fdownloader.base.BaseFragment;
import com.solvelix.fdownloader.ui.activity.MainActivity;
import com.solvelix.fdownloader.ui.activity.PlayerActivity;
import com.solvelix.fdownloader.ui.fragment.FragmentMedia;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdActions;
import unnamed.AdStateBus;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> c;
    private MainActivity a;
    private BaseFragment f;

    @Before
    public void setUp() {
        FragmentMedia.downloadPath = Environment.getExternalStorageDirectory() + "/FDownloader";
    }

    private void start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        // Fragment commits run on the main looper, so the looper is idled before findFragmentById
        // looks the fragment up.
        idle();
        f = (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void files(String... names) throws Exception {
        new File(FragmentMedia.downloadPath).mkdirs();
        // createNewFile makes zero-byte files; only their names matter to the list.
        for (String n : names) new File(FragmentMedia.downloadPath, n).createNewFile();
    }

    private String rows() {
        ListView list = a.findViewById(R.id.list);
        StringBuilder s = new StringBuilder();
        // The adapter items print through toString, so this reads the visible names in order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(list.getAdapter().getItem(i)).append(' ');
        return s.toString().trim();
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field fl = c.getDeclaredField(name);
        fl.setAccessible(true);
        return fl.get(o);
    }

    private ViewGroup[] ads() throws Exception {
        // Index 0 is the activity's banner container, index 1 the fragment's.
        return new ViewGroup[]{(ViewGroup) field(a, BaseActivity.class, "adView"), (ViewGroup) field(f, BaseFragment.class, "adView")};
    }

    private boolean shown(ViewGroup v) {
        // Counts as shown only when the container holds exactly one child, a TextView reading the
        // ad_banner string.
        return v.getChildCount() == 1 && ((TextView) v.getChildAt(0)).getText().toString().equals(a.getString(R.string.ad_banner));
    }

    @Test
    public void listsSavedVideosAndPlaysTapped() throws Exception {
        start();
        // The folder does not exist yet, so there are no rows.
        assertEquals("", rows());
        files();
        c.pause().resume();
        // A folder that exists but is empty still gives no rows.
        assertEquals("", rows());
        files("dog.mp4", "Cat.mp4", "cattle.mp4");
        // pause then resume reruns onResume, which reads the folder again.
        c.pause().resume();
        // Plain String order puts uppercase first: 'C' sorts before 'c', so Cat.mp4 comes ahead of
        // cattle.mp4.
        assertEquals("Cat.mp4 cattle.mp4 dog.mp4", rows());
        ListView list = a.findViewById(R.id.list);
        // Position 2 is dog.mp4 in that order.
        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(FragmentMedia.downloadPath + "/dog.mp4", started.getStringExtra("path"));
    }

    @Test
    public void searchSuggestsAndFiltersList() throws Exception {
        files("dog.mp4", "Cat.mp4", "cattle.mp4");
        start();
        MenuItem item = shadowOf(a).getOptionsMenu().findItem(R.id.action_search);
        AutoCompleteTextView sv = item.getActionView().findViewById(R.id.action_search_view);
        assertTrue(item.expandActionView());
        // The suggestions hold all three names in sorted order before anything is typed, and the
        // threshold checked next is two characters.
        assertEquals(3, sv.getAdapter().getCount());
        assertEquals("Cat.mp4", sv.getAdapter().getItem(0));
        assertEquals(2, sv.getThreshold());
        // Typing sends the query to the fragment; CAT matches two names regardless of case.
        sv.setText("CAT");
        assertEquals("Cat.mp4 cattle.mp4", rows());
        sv.setText("dog");
        assertEquals("dog.mp4", rows());
        // Collapsing the search clears its text, and the empty query brings every file back.
        assertTrue(item.collapseActionView());
        assertEquals("", sv.getText().toString());
        assertEquals("Cat.mp4 cattle.mp4 dog.mp4", rows());
    }

    @Test
    public void bannerShownWhenResumedOrVisibleAndOnAdStateWhileResumed() throws Exception {
        start();
        ViewGroup[] ads = ads();
        assertTrue(shown(ads[0]) && shown(ads[1]));
        ads[1].removeAllViews();
        // Making the fragment visible refills only its own banner.
        f.setUserVisibleHint(true);
        assertTrue(shown(ads[1]));
        for (ViewGroup v : ads) v.removeAllViews();
        // The bus delivers asynchronously, so the test posts again and idles, up to 200 times,
        // until the fragment banner is back.
        for (int i = 0; i < 200 && !shown(ads[1]); i++) {
            AdStateBus.post(true);
            idle();
            Thread.sleep(5);
        }
        assertTrue(shown(ads[0]) && shown(ads[1]));
        // After pause, resumed is false, so a bus emission must leave both containers empty.
        c.pause();
        for (ViewGroup v : ads) v.removeAllViews();
        AdStateBus.post(true);
        idle();
        assertEquals(0, ads[0].getChildCount() + ads[1].getChildCount());
    }

    @Test
    public void activityResultCodeTriggersAd() {
        start();
        // activityResults is a static counter that can already be above zero, so the test compares
        // against the value read here.
        int before = AdActions.activityResults;
        // Of the two request codes, only one is expected to raise the counter, so it grows by
        // exactly one.
        for (int code : new int[]{2807, 2806}) {
            f.startActivityForResult(new Intent(a, PlayerActivity.class), code);
            // Delivers RESULT_OK for the started PlayerActivity back through the activity to the
            // fragment that asked.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        }
        assertEquals(before + 1, AdActions.activityResults);
    }

    @Test
    public void leavingDetachesFragmentAndUnbinds() throws Exception {
        start();
        // Full teardown; the fragment must be detached and both ButterKnife bindings cleared.
        c.pause().stop().destroy();
        assertNull(f.getActivity());
        assertNull(field(f, BaseFragment.class, "adView"));
        assertNull(field(a, BaseActivity.class, "adView"));
    }
}
