// Stand-in for the ad SDK's error reporter: logs the report.
package unnamed;

import android.util.Log;

public class ErrorReporter {

    public static void report(String errorInfo) {
        Log.w("ErrorReporter", errorInfo);
    }
}
