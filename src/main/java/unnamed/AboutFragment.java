/*
 * Builds a preference screen from a resource and attaches an action to each preference, looking
 * every key up through a string resource. Clicks open a support email, a language dialog, the
 * intro activity, a storage usage dialog, a confirm dialog that empties the download folder and a
 * rating dialog; another click calls ahw.a. A checkbox change saves its state and starts or stops
 * ClipboardService. BasePreferenceFragment runs createPreferences from onCreate, so all listeners
 * are in place before the screen is shown.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.Preference;

import butterknife.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkihote.ilanguage.language.base.LBaseSupportActivity;
import com.solvelix.fdownloader.service.ClipboardService;
import com.solvelix.fdownloader.ui.activity.IntroActivity;
import com.solvelix.fdownloader.ui.fragment.FragmentMedia;

import java.io.File;

public class AboutFragment
        extends BasePreferenceFragment {
  /**
   * Arguments are an empty Bundle, so BasePreferenceFragment finds no ARG_PREFERENCE_ROOT and
   * passes a null root key.
   */
  public static AboutFragment newInstance() {
    Bundle args = new Bundle();

    AboutFragment fragment = new AboutFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void createPreferences(final Bundle savedInstanceState, String rootKey) {
    // Must run first: every findPreference below looks its key up in the hierarchy this resource
    // loads.
    addPreferencesFromResource(2131820544);

    // Fills the version text "1.4" into the summary format string.
    findPreference(getString(2131624028)).setSummary(String.format(getString(2131624077), "1.4"));

    findPreference(getString(2131624027)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        try {
          // Mails the support address; if no app can handle the intent, the empty catch
          // leaves the click with no effect.
          Uri uri = Uri.parse("mailto:" + ContactInfo.getInstance().supportMail);
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          // The subject is that string followed by " Support 1.4"; the body is set empty.
          intent.putExtra(Intent.EXTRA_SUBJECT, AboutFragment.this.getString(2131623977) + " Support " + "1.4");
          intent.putExtra(Intent.EXTRA_TEXT, "");
          AboutFragment.this.startActivity(intent);
        } catch (ActivityNotFoundException ignored) { }
        return true;
      }
    });

    findPreference(getString(2131624023)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        LocaleContextWrapper.showLanguageDialog((LBaseSupportActivity)AboutFragment.this.getActivity(), "US");
        return true;
      }
    });

    findPreference(getString(2131624024)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        ahw.a((Context) getActivity()).a(getActivity());
        return true;
      }
    });

    findPreference(getString(2131624022)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        ActivityUtils.startActivity(IntroActivity.class);
        return true;
      }
    });

    findPreference(getString(2131624020)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        View storageView = LayoutInflater.from(AboutFragment.this.getActivity()).inflate(2131492924, null);
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casting to long before multiplying keeps the byte count from overflowing int, and
        // dividing by 1073741824 (1024 cubed) truncates to whole GB. Example: block size 4096 and
        // 2,621,440 free blocks give 10,737,418,240 bytes, so freeGb is 10.
        long freeGb = (long) statFs.getBlockSize() * statFs.getAvailableBlocks() / 1073741824L;
        long totalGb = (long) statFs.getBlockSize() * statFs.getBlockCount() / 1073741824L;
        ((TextView)storageView.findViewById(R.id.info)).setText("Used " + (totalGb - freeGb) + "/" + totalGb + " GB");
        ProgressBar progressBar = storageView.findViewById(R.id.progressBar2);
        // The bar fills by used GB out of total GB, as the text shows; the int casts assume totals
        // fit in an int.
        progressBar.setMax((int)totalGb);
        progressBar.setProgress((int)(totalGb - freeGb));

        new AppDialog.Builder(AboutFragment.this.getActivity()).customView(storageView, true).show();

        return true;
      }
    });

    findPreference(getString(2131624019)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        // The folder is emptied only when the positive button is pressed.
        new AppDialog.Builder(AboutFragment.this.getActivity()).title(2131624007).content(2131624108).onPositive((dialog, action) -> {
          File downloadDir = new File(FragmentMedia.downloadPath + "/");
          // list() returns null when the path is not a readable directory, which takes the else
          // branch just as an empty folder does.
          String[] children = downloadDir.list();
          int i;
          if (children != null && children.length > 0) {
            i = children.length;
            for (int j = 0; j < i; j++) {
              // Only direct children are deleted; File.delete removes files and empty folders, and
              // its result is not checked, so the first toast follows regardless.
              new File(downloadDir, children[j]).delete();
            }
            ToastUtils.showShort(2131624042);
          }
          else {
            ToastUtils.showShort(2131624048);
          }
        }).positiveText(2131624098).show();

        return true;
      }
    });

    // Only debug builds switch off the preference that got the handler above.
    if (BuildFlags.DEBUG) {
      findPreference(getString(2131624024)).setEnabled(false);
    }

    findPreference(getString(2131624058)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Any value whose text is not exactly "true" counts as off.
        boolean allow = newValue.toString().equals("true");
        // The state is also kept under the "checkbox" key; returning true below lets the
        // preference save its own value as well.
        SPUtils.getInstance().put("checkbox", allow);
        if(allow) {
          ServiceUtils.startService(ClipboardService.class);
          ToastUtils.showShort(2131624051);
        } else {
          ToastUtils.showShort(2131624050);
          ServiceUtils.stopService(ClipboardService.class);
        }
        return true;
      }
    });

    findPreference(getString(2131624026)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        // Shown through the child fragment manager under the tag "custom-dialog", with the support
        // address used for feedback and sharing offered.
        new RatingDialog.Builder(AboutFragment.this.getActivity().getPackageName(), getString(2131623977)).setFeedbackMail(ContactInfo.getInstance().supportMail).setIcon(2131230810).setOfferShare(true).build().show(getChildFragmentManager(), "custom-dialog");

        return true;
      }
    });

  }
}
