// Stand-in for the ad mediation SDK's remote settings: one banner network, the placeholder one.
package unnamed;

public final class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public final AdSettings adSettings = new AdSettings();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public static final class AdSettings {
        public final Placement banner = new Placement();
    }

    public static final class Placement {
        public String network = AdDisplayRouter.PLACEHOLDER;
    }
}
