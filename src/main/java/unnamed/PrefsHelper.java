/*
 * Reads and writes string values by key in one private SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static String preferenceName = "PREFERENCE_SETTINGS";

	public static void saveStrings(Context context, String key,String ... valuesToSave) {
		SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Every value is put under the same key, so the last one given is the one stored.
		for (String string: valuesToSave
				 ) {
			editor.putString(key, string);
		}
		// apply writes to disk asynchronously.
		editor.apply();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
