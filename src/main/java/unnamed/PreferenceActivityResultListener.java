/*
 * Implemented by preferences to receive clicks and activity results forwarded from
 * BasePreferenceFragment.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

public interface PreferenceActivityResultListener
{
  void handlePreferenceClick(BasePreferenceFragment fragment, Preference preference);

  void handleActivityResult(int requestCode, int resultCode, Intent data);
}
