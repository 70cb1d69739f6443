// Stand-in for the billing library's premium purchase helper, kept tiny: nothing can be bought, so premium stays false.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ahw {
	private static final String TAG = "ahw";
	private static final ahw INSTANCE = new ahw();

	private boolean premium;

	/**
	 * One shared instance; the context is not needed without a billing service.
	 */
	public static ahw a(Context context) {
		return INSTANCE;
	}

	/**
	 * Starts the premium purchase, which always ends unpaid.
	 */
	public void a(Activity activity) {
		Log.i(TAG, "Premium purchase unavailable, premium=" + premium);
	}
}
