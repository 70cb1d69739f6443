// Stand-in for the ad mediation SDK's start-up: no ad server is reached; the SDK reports itself ready on AdStateBus.
package unnamed;

import android.content.Context;

public final class AdsBootstrap {

    public static void init(Context context, String apiKey, String configUrl, String fullConfigUrl) {
        AdStateBus.post(true);
    }
}
