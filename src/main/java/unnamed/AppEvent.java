package unnamed;

/**
 * An event posted on EventBus: its type, its text and the object that sent it.
 */
public class AppEvent {
    /**
     * All fields are final; an event does not change after it is built.
     */
    public final EventType type;
    public final String text;
    public final Object sender;

    public AppEvent(EventType type, String text, Object sender) {
        this.type = type;
        this.text = text;
        this.sender = sender;
    }
}
