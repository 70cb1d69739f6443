/*
 * Robolectric tests of the settings screen opened from MainActivity's menu: each test clicks one
 * preference by its key and checks the intent, dialog, toast, stored value or locale that follows.
 * The helpers at the top idle the main looper, fetch the latest dialog and started activity, and
 * press positive buttons, so each test reads as click then assert. Language tests also call
 * LocaleContextWrapper directly and build new activities and services to see which locale they
 * receive.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import com.blankj.utilcode.util.SPUtils;
import com.solvelix.fdownloader.service.ClipboardService;
import com.solvelix.fdownloader.ui.activity.*;
import com.solvelix.fdownloader.ui.fragment.FragmentMedia;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  Application app = RuntimeEnvironment.getApplication();
  /**
   * An appcompat string that ships with translations, used to tell which locale a newly created
   * component got; in German it reads "Fertig".
   */
  static final int DONE = androidx.appcompat.R.string.abc_action_mode_done;
  MainActivity act;
  AboutFragment f;

  /**
   * Runs before each test, so every test starts from a freshly created activity and AboutFragment.
   */
  @Before public void open() {
    act = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(act).clickMenuItem(R.id.action_settings);
    idle();
    f = (AboutFragment) act.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
  static AlertDialog dlg() { return (AlertDialog) ShadowDialog.getLatestDialog(); }
  /**
   * -1 is DialogInterface.BUTTON_POSITIVE; idling lets the click's handlers run.
   */
  static void ok(AlertDialog d) { d.getButton(-1).performClick(); idle(); }
  String s(int id) { return app.getString(id); }
  /**
   * Pops the next activity the app started, or null when none was started.
   */
  Intent next() { return shadowOf(app).getNextStartedActivity(); }
  /**
   * Idles first so a posted toast exists, then reads the text from its message view.
   */
  String toast() { idle(); return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString(); }
  Preference click(int key) { Preference p = f.findPreference(s(key)); p.performClick(); idle(); return p; }
  static Locale loc(Context c) { return c.getResources().getConfiguration().getLocales().get(0); }
  /**
   * Raw language value as stored in the settings file; null until a language is picked.
   */
  String saved() { return app.getSharedPreferences("PREFERENCE_SETTINGS", 0).getString("com.donkihote.ilanguageLANGUAGE_SELECTED", null); }

  AlertDialog lang(String country) { LocaleContextWrapper.showLanguageDialog(act, country); idle(); return dlg(); }

  /**
   * Returns the item labels followed by "checked N", so one list comparison covers both the labels
   * and the selected row.
   */
  static List<String> items(AlertDialog d) {
    ListView lv = d.getListView();
    List<String> r = new ArrayList<>();
    for (int i = 0; i < lv.getCount(); i++) r.add("" + lv.getAdapter().getItem(i));
    r.add("checked " + lv.getCheckedItemPosition());
    return r;
  }

  @Test public void versionSupportPremiumIntro() {
    assertEquals("Version 1.4", f.findPreference(s(R.string.key_version)).getSummary());
    click(R.string.key_support);
    Intent i = next();
    assertEquals("mailto:" + ContactInfo.getInstance().supportMail, i.getDataString());
    // The subject is the app name, then " Support ", then the version shown in the summary.
    assertEquals(s(R.string.app_name) + " Support 1.4", i.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(click(R.string.key_premium).isEnabled());
    // Premium stays enabled and starts no activity.
    assertNull(next());
    click(R.string.key_intro);
    assertEquals(IntroActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test public void languagePickRestartAndAuto() {
    click(R.string.key_language);
    AlertDialog d = dlg();
    // With nothing saved, Auto at position 0 is checked.
    assertEquals(Arrays.asList("Auto", "English", "Deutsch", "Español", "Français", "Português (brasil)",
        "Tiếng Việt", "中文 (rcn)", "中文 (rtw)", "checked 0"), items(d));
    // Position 2 is Deutsch; confirming saves "de".
    shadowOf(d.getListView()).performItemClick(2);
    ok(d);
    assertEquals("de", saved());
    AlertDialog restart = dlg();
    assertEquals(s(R.string.ilib_restart_to_change_config), ((TextView) restart.findViewById(android.R.id.message)).getText().toString());
    // The restart is delayed: nothing happens by 2900 ms, then at 3000 ms the dialog closes and
    // MainActivity restarts with FLAG_ACTIVITY_CLEAR_TASK.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertNull(next());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertFalse(restart.isShowing());
    Intent i = next();
    assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
    assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    // New activities and services both pick up the saved German.
    assertEquals("Fertig", Robolectric.buildActivity(MainActivity.class).setup().get().getString(DONE));
    assertEquals("Fertig", Robolectric.buildService(ClipboardService.class).get().getString(DONE));
    click(R.string.key_language);
    d = dlg();
    assertEquals(2, d.getListView().getCheckedItemPosition());
    shadowOf(d.getListView()).performItemClick(0);
    ok(d);
    // Auto is stored as "auto", after which new activities follow the system locale.
    assertEquals("auto", saved());
    assertEquals(android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0),
        loc(Robolectric.buildActivity(MainActivity.class).setup().get()));
  }

  @Test public void languageListRules() {
    // For country FR, Français moves up to right after English; compare the default order in the
    // previous test.
    assertEquals(Arrays.asList("Auto", "English", "Français", "Deutsch", "Español", "Português (brasil)",
        "Tiếng Việt", "中文 (rcn)", "中文 (rtw)", "checked 0"), items(lang("FR")));
    LocaleContextWrapper.setLanguage(app, "fr");
    assertEquals("checked 2", items(lang("FR")).get(9));
    // Saved "fr" sits at index 2 in the FR order but at index 4 in the US order.
    assertEquals("checked 4", items(lang("US")).get(9));
    LocaleContextWrapper.setLanguage(app, "it");
    // A saved language the list lacks, such as "it", checks Auto.
    assertEquals("checked 0", items(lang("US")).get(9));
    assertEquals(Locale.TRADITIONAL_CHINESE, loc(LocaleContextWrapper.setLanguage(app, "zh-rTW")));
    // zh-rTW is the last row, index 8.
    assertEquals("checked 8", items(lang("US")).get(9));
    LocaleContextWrapper.setLanguage(app, "zh-rCN");
    assertEquals(Locale.SIMPLIFIED_CHINESE, loc(LocaleContextWrapper.wrapWithSavedLocale(app)));
  }

  @Test public void storageDialog() {
    // With Robolectric's 4096-byte blocks, 10 << 18 blocks is 10 GB and 3 << 18 available blocks
    // is 3 GB; free blocks are 0, so the expected "Used 7" shows that used space is total minus
    // available.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10 << 18, 0, 3 << 18);
    click(R.string.key_storage);
    AlertDialog d = dlg();
    assertEquals("Used 7/10 GB", ((TextView) d.findViewById(R.id.info)).getText().toString());
    ProgressBar bar = d.findViewById(R.id.progressBar2);
    // The bar counts whole GB: max 10, progress 7.
    assertEquals(10, bar.getMax());
    assertEquals(7, bar.getProgress());
  }

  @Test public void clearDownloads() throws Exception {
    File dir = new File(FragmentMedia.downloadPath);
    dir.mkdirs();
    // One file in the download folder gives the first clear something to delete.
    new File(dir, "a.mp4").createNewFile();
    click(R.string.key_clear);
    ok(dlg());
    assertEquals(0, dir.list().length);
    assertEquals(s(R.string.downloads_cleared), toast());
    // The folder is now empty, so the second clear reports nothing_to_clear.
    click(R.string.key_clear);
    ok(dlg());
    assertEquals(s(R.string.nothing_to_clear), toast());
  }

  @Test public void clipboardWatch() {
    ShadowApplication sa = shadowOf(app);
    click(R.string.key_clipboard);
    // The toggle stores its state under "checkbox" in SPUtils' default store and starts or stops
    // ClipboardService to match, showing a toast each way.
    assertTrue(SPUtils.getInstance().getBoolean("checkbox"));
    assertEquals(ClipboardService.class.getName(), sa.getNextStartedService().getComponent().getClassName());
    assertEquals(s(R.string.watch_on), toast());
    click(R.string.key_clipboard);
    assertFalse(SPUtils.getInstance().getBoolean("checkbox"));
    assertEquals(ClipboardService.class.getName(), sa.getNextStoppedService().getComponent().getClassName());
    assertEquals(s(R.string.watch_off), toast());
  }

  /**
   * Opens the rating dialog, found by the "custom-dialog" tag in the fragment's child manager. It
   * sets the stars on the RatingBar that is the first child of the custom view's first child, and
   * returns without confirming.
   */
  AlertDialog rate(float stars) {
    click(R.string.key_rate);
    AlertDialog d = (AlertDialog) ((DialogFragment) f.getChildFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
    ViewGroup v = d.findViewById(androidx.appcompat.R.id.custom);
    ((RatingBar) ((ViewGroup) v.getChildAt(0)).getChildAt(0)).setRating(stars);
    return d;
  }

  @Test public void rateDialog() {
    AlertDialog d = rate(5);
    assertEquals("Rate " + s(R.string.app_name), ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) d.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
    ok(d);
    // Five stars, confirmed, open the store page for this package.
    assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
    ok(rate(2));
    // Two stars, confirmed, open a mail to support instead.
    assertEquals("mailto:" + ContactInfo.getInstance().supportMail, next().getDataString());
  }
}
