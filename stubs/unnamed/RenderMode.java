// Stand-in for the ad SDK's render mode: an opaque style token the views pass along.
package unnamed;

public class RenderMode {
}
