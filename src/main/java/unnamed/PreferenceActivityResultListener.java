package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

/**
 * Preferences implementing this get clicks and activity results forwarded by
 * BasePreferenceFragment.
 */
public abstract interface PreferenceActivityResultListener
{
  public abstract void handlePreferenceClick(BasePreferenceFragment paramBasePreferenceFragment, Preference paramPreference);

  public abstract void handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent);
}
