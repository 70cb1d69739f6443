// Stand-in for the ad mediation SDK's banner router: no ad network is called; a plain banner placeholder fills the container.
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelix.fdownloader.R;

public final class AdDisplayRouter {

    public static final String PLACEHOLDER = "placeholder";

    public static void showNetworkAd(ViewGroup container, String network, boolean fullWidth) {
        TextView banner = new TextView(container.getContext());
        banner.setText(R.string.ad_banner);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundResource(R.color.banner);
        banner.setTag(network);
        container.removeAllViews();
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(50));
    }
}
