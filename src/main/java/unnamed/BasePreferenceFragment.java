/*
 * Base for preference screens that swaps in a PreferenceManagerFix and then lets subclasses build
 * their preferences in createPreferences. Dialogs are chosen by preference type:
 * EditTextPreference gets EditTextPreferenceDialog, classes registered in dialogFragmentMap get a
 * new instance of their fragment, and others fall back to the default. showDialog attaches the key
 * and this fragment as target before showing. Clicks left unhandled by default handling, and all
 * activity results, go to preferences implementing PreferenceActivityResultListener at any depth.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceManagerFix;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.takisoft.fix.support.v7.preference.EditTextPreference;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class BasePreferenceFragment
        extends PreferenceFragmentCompat {
  /**
   * Found once per class load in the static block and written on each instance in onCreate.
   */
  private static Field preferenceManagerField;
  /**
   * Maps an exact preference class to a dialog fragment class that needs an accessible no-argument
   * constructor; lookup uses getClass, so subclasses of a registered class do not match. Starts
   * empty and is shared by every subclass.
   */
  protected static HashMap<Class<? extends Preference>, Class<? extends Fragment>> dialogFragmentMap;

  static {
    // Takes the first PreferenceFragmentCompat field of type PreferenceManager; if none matches,
    // preferenceManagerField stays null.
    for (Field field : PreferenceFragmentCompat.class.getDeclaredFields()) {
      if (field.getType() == PreferenceManager.class) {
        preferenceManagerField = field;
        preferenceManagerField.setAccessible(true);
        break;
      }
    }

    dialogFragmentMap = new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Context context = this.getPreferenceManager().getContext();

    // Replaces the manager PreferenceFragmentCompat created with a PreferenceManagerFix on the same
    // context, with this fragment passed as its OnNavigateToScreenListener.
    PreferenceManager preferenceManager = new PreferenceManagerFix(context);
    preferenceManager.setOnNavigateToScreenListener(this);
    try {
      preferenceManagerField.set(this, preferenceManager);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // Runs after the swap so preferences are created on the new manager; the root key is null when
    // there are no arguments.
    createPreferences(savedInstanceState, getArguments() != null ? getArguments().getString(ARG_PREFERENCE_ROOT) : null);
  }

  protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
    return new PreferenceGroupAdapter(preferenceScreen);
  }

  public void onDisplayPreferenceDialog(Preference preference) {

    // Returns early while a fragment under the shared tag exists, so a second tap cannot stack
    // another dialog.
    if (getFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
      return;
    }

    // Tested before the map, so an EditTextPreference entry in dialogFragmentMap is never used.
    if (preference instanceof EditTextPreference) {
      showDialog(new EditTextPreferenceDialog(), preference.getKey());
    } else if (dialogFragmentMap.containsKey(preference.getClass())) {
      try {
        // An instantiation failure only prints a stack trace and no dialog appears.
        Fragment dialogFragment = dialogFragmentMap.get(preference.getClass()).newInstance();
        showDialog(dialogFragment, preference.getKey());
      } catch (java.lang.InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      return;
    } else {
      super.onDisplayPreferenceDialog(preference);
    }
  }

  protected void showDialog(Fragment fragment, String key) {
    showDialog(fragment, key, null);
  }

  protected void showDialog(Fragment fragment, String key, Bundle args) {
    FragmentManager fragmentManager = getFragmentManager();
    // Null while the fragment is not attached; nothing is shown then.
    if (fragmentManager == null) {
      return;
    }
    if (args == null) {
      args = new Bundle(1);
    }

    // PreferenceDialogFragmentCompat reads its preference key from this "key" argument and finds
    // the preference through the target fragment.
    args.putString("key", key);
    fragment.setArguments(args);
    fragment.setTargetFragment(this, 0);

    // DialogFragment instances show themselves; others are added in a transaction under the same
    // tag, so the duplicate check above finds either.
    if ((fragment instanceof DialogFragment)) {
      ((DialogFragment) fragment).show(fragmentManager, "androidx.preference.PreferenceFragment.DIALOG");
    } else {
      fragmentManager.beginTransaction().add(fragment, "androidx.preference.PreferenceFragment.DIALOG").commit();
    }
  }

  public abstract void createPreferences(Bundle savedInstanceState, String rootKey);

  /**
   * Left empty because super.onCreate calls it; preferences are built in createPreferences after
   * the manager swap instead.
   */
  @Deprecated
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

  }

  public boolean onPreferenceTreeClick(Preference preference) {
    boolean flag = super.onPreferenceTreeClick(preference);
    // The listener gets the click only when the default handling returns false, and the returned
    // result stays that default flag.
    if (!flag && (preference instanceof PreferenceActivityResultListener)) {
      ((PreferenceActivityResultListener) preference).handlePreferenceClick(this, preference);
    }
    return flag;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PreferenceGroup preferenceScreen = getPreferenceScreen();
    dispatchActivityResult(preferenceScreen, requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Walks the group depth first; a group that is itself a listener is notified and then has its
   * children visited.
   */
  protected void dispatchActivityResult(PreferenceGroup preferenceGroup, int requestCode, int resultCode, Intent data) {

    int count = preferenceGroup.getPreferenceCount();
    for (int i = 0; i < count; i++) {
      Preference preference = preferenceGroup.getPreference(i);
      if ((preference instanceof PreferenceActivityResultListener)) {
        ((PreferenceActivityResultListener) preference).handleActivityResult(requestCode, resultCode, data);
      }
      if ((preference instanceof PreferenceGroup)) {
        dispatchActivityResult((PreferenceGroup) preference, requestCode, resultCode, data);
      }
    }

  }
}
