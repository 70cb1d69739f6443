/*
 * Kinds of AppEvent; FragmentMedia acts only on SEARCH.
 */
package unnamed;

public enum EventType {
    SEARCH
}
