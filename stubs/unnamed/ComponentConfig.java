// Stand-in for the ad SDK's component settings: an opaque value the content components take.
package unnamed;

public class ComponentConfig {
}
