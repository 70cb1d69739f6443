/*
 * Maps integers to orientations; fromValue returns the matching constant and PORTRAIT for any
 * unknown value, such as 7.
 */
package unnamed;

public enum Orientation {

    UNSPECIFIED(0),
    PORTRAIT(1),
    LANDSCAPE(2);

    private int value;

    Orientation(int value) {
        this.value = value;
    }

    public static Orientation fromValue(int value) {
        Orientation orientation = PORTRAIT;
        for (Orientation o : Orientation.values()) {
            if (o.value == value) {
                orientation = o;
            }
        }
        return orientation;
    }

    public int getValue() {
        return value;
    }
}
