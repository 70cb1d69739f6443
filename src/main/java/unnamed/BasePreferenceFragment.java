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
  private static Field preferenceManagerField;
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
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);

    Context context = this.getPreferenceManager().getContext();

    // Replaces the manager PreferenceFragmentCompat created with a PreferenceManagerFix on the same
    // context, with this fragment passed as its OnNavigateToScreenListener.
    PreferenceManager paramBundleManager = new PreferenceManagerFix(context);
    paramBundleManager.setOnNavigateToScreenListener((PreferenceManager.OnNavigateToScreenListener) this);
    try {
      // The replacement is installed before createPreferences runs.
      preferenceManagerField.set(this, paramBundleManager);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // The root key comes from the standard PreferenceFragmentCompat argument and is null when
    // there are no arguments.
    createPreferences(paramBundle, getArguments() != null ? getArguments().getString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT") : null);
  }

  protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
    return new PreferenceGroupAdapter(preferenceScreen);
  }

  public void onDisplayPreferenceDialog(Preference paramPreference) {

    // Only one dialog at a time: a fragment already under the dialog tag blocks a new one.
    if (getFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
      return;
    }

    // EditTextPreference is checked first, so dialogFragmentMap cannot override it.
    if (paramPreference instanceof EditTextPreference) {
      showDialog(new EditTextPreferenceDialog(), paramPreference.getKey());
    } else if (dialogFragmentMap.containsKey(paramPreference.getClass())) {
      try {
        // The mapped class needs an accessible no-argument constructor; on failure the trace is
        // printed and no dialog shows.
        Fragment localDialogFragment = dialogFragmentMap.get(paramPreference.getClass()).newInstance();
        showDialog(localDialogFragment, paramPreference.getKey());
      } catch (java.lang.InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      return;
    } else {
      super.onDisplayPreferenceDialog(paramPreference);
    }
  }

  protected void showDialog(Fragment fragment, String paramString) {
    showDialog(fragment, paramString, null);
  }

  protected void showDialog(Fragment fragment, String paramString, Bundle paramBundle) {
    FragmentManager localFragmentManager = getFragmentManager();
    if (localFragmentManager == null) {
      return;
    }
    if (paramBundle == null) {
      // Capacity 1 fits the single "key" entry added next.
      paramBundle = new Bundle(1);
    }

    paramBundle.putString("key", paramString);
    fragment.setArguments(paramBundle);
    // The target fragment lets the dialog reach this fragment; the request code is always 0.
    fragment.setTargetFragment(this, 0);

    // DialogFragment instances show themselves; others are added in a transaction under the same
    // tag, so the duplicate check above finds either.
    if ((fragment instanceof DialogFragment)) {
      ((DialogFragment) fragment).show(localFragmentManager, "androidx.preference.PreferenceFragment.DIALOG");
    } else {
      localFragmentManager.beginTransaction().add(fragment, "androidx.preference.PreferenceFragment.DIALOG").commit();
    }
  }

  public abstract void createPreferences(Bundle bundle, String s);

  /**
   * Left empty; subclasses build in createPreferences, which onCreate calls.
   */
  @Deprecated
  public void onCreatePreferences(Bundle bundle, String s) {

  }

  public boolean onPreferenceTreeClick(Preference preference) {
    boolean flag = super.onPreferenceTreeClick(preference);
    // The listener gets the click only when the superclass did not handle it, and the returned
    // flag is left unchanged.
    if (!flag && (preference instanceof PreferenceActivityResultListener)) {
      ((PreferenceActivityResultListener) preference).handlePreferenceClick(this, preference);
    }
    return flag;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PreferenceGroup localPreferenceGroup = getPreferenceScreen();
    // Preferences are notified before the superclass.
    dispatchActivityResult(localPreferenceGroup, requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Walks nested groups depth first; a group that is itself a listener is notified before its
   * children.
   */
  protected void dispatchActivityResult(PreferenceGroup preferenceGroup, int requestCode, int resultCode, Intent data) {

    int c = preferenceGroup.getPreferenceCount();
    for (int i = 0; i < c; i++) {
      Preference localPreference = preferenceGroup.getPreference(i);
      if ((localPreference instanceof PreferenceActivityResultListener)) {
        ((PreferenceActivityResultListener) localPreference).handleActivityResult(requestCode, resultCode, data);
      }
      if ((localPreference instanceof PreferenceGroup)) {
        dispatchActivityResult((PreferenceGroup) localPreference, requestCode, resultCode, data);
      }
    }

  }
}
