/*
 * Receives true only when the full-size bitmap loaded, whatever happened to the blur.
 */
package unnamed;

public interface ImageLoadCallback {
    void onResult(boolean success);
}
