package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.takisoft.fix.support.v7.preference.EditTextPreference;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class BasePreferenceFragment
        extends np {
  private static Field preferenceManagerField;
  protected static HashMap<Class<? extends Preference>, Class<? extends lg>> dialogFragmentMap;

  static {
    // Takes the first np field of type ns; if none matches, preferenceManagerField stays null.
    for (Field field : np.class.getDeclaredFields()) {
      if (field.getType() == ns.class) {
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

    Context context = this.a().g();

    // Replaces the manager np created with an nt on the same context, with this fragment passed as
    // its ns.b.
    ns paramBundleManager = new nt(context);
    paramBundleManager.a((ns.b) this);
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

  protected RecyclerView.a c(PreferenceScreen preferenceScreen) {
    return new dbu(preferenceScreen);
  }

  public void b(Preference paramPreference) {

    // Only one dialog at a time: a fragment already under the dialog tag blocks a new one.
    if (getFragmentManager().a("androidx.preference.PreferenceFragment.DIALOG") != null) {
      return;
    }

    // EditTextPreference is checked first, so dialogFragmentMap cannot override it.
    if (paramPreference instanceof EditTextPreference) {
      showDialog(new EditTextPreferenceDialog(), paramPreference.C());
    } else if (dialogFragmentMap.containsKey(paramPreference.getClass())) {
      try {
        // The mapped class needs an accessible no-argument constructor; on failure the trace is
        // printed and no dialog shows.
        lg localDialogFragment = dialogFragmentMap.get(paramPreference.getClass()).newInstance();
        showDialog(localDialogFragment, paramPreference.C());
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      return;
    } else {
      super.b(paramPreference);
    }
  }

  protected void showDialog(lg fragment, String paramString) {
    showDialog(fragment, paramString, null);
  }

  protected void showDialog(lg fragment, String paramString, Bundle paramBundle) {
    lk localFragmentManager = getFragmentManager();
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

    // lf instances show themselves; others are added in a transaction under the same tag, so the
    // duplicate check above finds either.
    if ((fragment instanceof lf)) {
      ((lf) fragment).a(localFragmentManager, "androidx.preference.PreferenceFragment.DIALOG");
    } else {
      localFragmentManager.a().a(fragment, "androidx.preference.PreferenceFragment.DIALOG").c();
    }
  }

  public abstract void createPreferences(Bundle bundle, String s);

  /**
   * Left empty; subclasses build in createPreferences, which onCreate calls.
   */
  @Deprecated
  public void a(Bundle bundle, String s) {

  }

  public boolean a(Preference preference) {
    boolean flag = super.a(preference);
    // The listener gets the click only when the superclass did not handle it, and the returned
    // flag is left unchanged.
    if (!flag && (preference instanceof PreferenceActivityResultListener)) {
      ((PreferenceActivityResultListener) preference).handlePreferenceClick(this, preference);
    }
    return flag;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PreferenceGroup localPreferenceGroup = b();
    // Preferences are notified before the superclass.
    dispatchActivityResult(localPreferenceGroup, requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Walks nested groups depth first; a group that is itself a listener is notified before its
   * children.
   */
  protected void dispatchActivityResult(PreferenceGroup preferenceGroup, int requestCode, int resultCode, Intent data) {

    int c = preferenceGroup.c();
    for (int i = 0; i < c; i++) {
      Preference localPreference = preferenceGroup.h(i);
      if ((localPreference instanceof PreferenceActivityResultListener)) {
        ((PreferenceActivityResultListener) localPreference).handleActivityResult(requestCode, resultCode, data);
      }
      if ((localPreference instanceof PreferenceGroup)) {
        dispatchActivityResult((PreferenceGroup) localPreference, requestCode, resultCode, data);
      }
    }

  }
}
