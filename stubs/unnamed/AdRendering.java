// Stand-in for the ad SDK's rendering settings: only the RenderConfig type the toolbar takes.
package unnamed;

public class AdRendering {

    public static class RenderConfig {
    }
}
