// Stand-in for the ad SDK's end card action: holds the page uri and extra data; execute() records each run.
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndCardHandler implements MediaSource {

    private final Uri uri;
    private Map<String, String> extraData;
    private final List<Map<String, String>> runs = new ArrayList<>();

    public EndCardHandler(Uri uri, Map<String, String> extraData) {
        this.uri = uri;
        this.extraData = extraData;
    }

    public void setExtraData(Map<String, String> extraData) {
        this.extraData = extraData;
    }

    public Uri getUri() {
        return uri;
    }

    /** Opens nothing: records the extra data it ran with. */
    public void execute() {
        runs.add(new HashMap<>(extraData));
    }

    public List<Map<String, String>> getRuns() {
        return runs;
    }
}
