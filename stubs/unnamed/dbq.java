// Stand-in for the preference query library's runner: reads the queried key from the app's default SharedPreferences.
package unnamed;

import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

public class dbq {
	/**
	 * Runs the query now on the calling thread. The stored value, of whatever type, is taken as
	 * String.valueOf(value), or null when the key is absent; PARSED then reads it as JSON of the
	 * query's type.
	 */
	@SuppressWarnings("unchecked")
	public static <T> dbx<T> a(ti query) {
		Object stored = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getAll().get(query.getKey());
		String value = stored == null ? null : String.valueOf(stored);
		if (query.getKind() == tn.PARSED) {
			// Gson returns null for a null string.
			return new dbx<>((T) new Gson().fromJson(value, query.getType()));
		}
		return new dbx<>((T) value);
	}

	/**
	 * Mode 2 runs the same query the same way.
	 */
	public static <T> dbx<T> b(ti query) {
		return a(query);
	}
}
