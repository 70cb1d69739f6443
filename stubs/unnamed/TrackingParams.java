// Stand-in for the ad SDK's tracking parameters: values added to every logged event.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TrackingParams {

    private final Map<String, String> values;

    public TrackingParams(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public void appendTo(Map<String, String> params) {
        params.putAll(values);
    }
}
