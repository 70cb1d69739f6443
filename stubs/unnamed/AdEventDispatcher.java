// Stand-in for the ad SDK's event logger: keeps every event it is told, in order.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdEventDispatcher {

    private final List<Event> events = new ArrayList<>();

    public void logEndCardClose(String adId, Map<String, String> params) {
        events.add(new Event("endCardClose", adId, params));
    }

    public void logSwipeUpSkip(String adId, Map<String, String> params) {
        events.add(new Event("swipeUpSkip", adId, params));
    }

    public void logTouch(String adId, Map<String, String> params) {
        events.add(new Event("touch", adId, params));
    }

    public List<Event> getEvents() {
        return events;
    }

    public static class Event {
        public final String name;
        public final String adId;
        public final Map<String, String> params;

        Event(String name, String adId, Map<String, String> params) {
            this.name = name;
            this.adId = adId;
            this.params = new HashMap<>(params);
        }
    }
}
