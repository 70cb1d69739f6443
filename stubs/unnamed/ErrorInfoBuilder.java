// Stand-in for the ad SDK's error info builder: turns an error and extra values into a report line.
package unnamed;

import android.util.Log;

import java.util.Map;

public class ErrorInfoBuilder {

    public static String build(Throwable error, Map<String, String> extra) {
        return Log.getStackTraceString(error) + (extra == null ? "" : " " + extra);
    }
}
