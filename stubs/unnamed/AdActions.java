// Stand-in for the ad mediation SDK's interstitial triggers: no ad is shown; each trigger is counted.
package unnamed;

public final class AdActions {

    public static int activityResults = 0;
    public static int downloadClicks = 0;

    public static void afterActivityResult() {
        activityResults++;
    }

    public static void afterDownloadClick() {
        downloadClicks++;
    }
}
