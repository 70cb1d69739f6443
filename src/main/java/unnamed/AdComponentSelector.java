/*
 * Chooses and initialises the content component for an ad from its first media item and layout
 * type. Layout type 1 takes the portrait render mode and any other value the landscape one. An
 * interactive first item whose media source is a VideoMediaSource gets SwipeUpAdComponent in
 * layout 1, or the other swipe class otherwise. Every other item is split by the result of
 * LayoutUtils.canFitInScreen.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;

public final class AdComponentSelector {

    public static com.facebook.ads.internal.view.component.a.c createComponent(ComponentContext context) {
        com.facebook.ads.internal.view.component.a.c component;
        RenderMode adRenderMode;

        if (context.getLayoutType() == 1) {
            adRenderMode = context.getBundle().getRenderModes().getPortraitMode();
        } else {
            adRenderMode = context.getBundle().getRenderModes().getLandscapeMode();
        }

        MediaItem firstMedia = context.getBundle().getMediaItems().get(0);
        // getAspectRatio returns a float, or -1 when the image height is not positive; the widened
        // value feeds the layout checks and the component.
        double mediaRatio = LayoutUtils.getAspectRatio(firstMedia);
        boolean isCarrousel = context.getBundle().getMediaItems().get(0).isInteractive();
        boolean fullyVisibleImage = LayoutUtils.canFitInScreen(context.getLayoutType(), context.getReservedHeight(), mediaRatio);

        // The source is only tested for its type here; an empty ad id and an empty extra map are
        // passed.
        MediaSource mediaSource = MediaSourceFactory.create(context.getContext(), context.getAdModel(), "",
                Uri.parse(context.getBundle().getMediaItems().get(0).getMedia().getUrl()), new HashMap<String, String>());

        if (isCarrousel && mediaSource != null && mediaSource instanceof VideoMediaSource) {
            if (context.getLayoutType() == 1) {
                component = new SwipeUpAdComponent(context, adRenderMode);
            } else {
                component = new com.facebook.ads.internal.view.component.a.i(context, adRenderMode);
            }
        } else {
            if (fullyVisibleImage) {
                // Layout type 2 always lands here, because canFitInScreen returns true for it, and
                // passes true as the last argument.
                component = new com.facebook.ads.internal.view.component.a.b(context,
                        adRenderMode,
                        context.getLayoutType() == 2);
            } else {
                component = new com.facebook.ads.internal.view.component.a.f(context,
                        LayoutUtils.isNarrowRatio(mediaRatio),
                        adRenderMode);
            }
        }
        component.a(firstMedia, context.getBundle().getAdId(), mediaRatio);

        return component;
    }
}
