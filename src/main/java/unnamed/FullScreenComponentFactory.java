/*
 * Builds the full-screen component only when the first media item is interactive and its media
 * source, made with the ad id and two fixed flags, is an EndCardHandler. Every other case returns
 * null, so callers must check. The render mode follows the layout type as in AdComponentSelector,
 * and the component is bound to the first media item before it is returned.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;

public class FullScreenComponentFactory {

    public static com.facebook.ads.internal.view.component.a.l createFullScreenComponent(ComponentContext context,
                                          int fullScreenButtonWidth,
                                          int fullScreenButtonHeight,
                                          boolean showSwipeUpView) {
        RenderMode adRenderMode;
        if (context.getLayoutType() == 1) {
            adRenderMode = context.getBundle().getRenderModes().getPortraitMode();
        } else {
            adRenderMode = context.getBundle().getRenderModes().getLandscapeMode();
        }
        // Expects at least one media item.
        MediaItem firstMedia = context.getBundle().getMediaItems().get(0);
        MediaSource mediaSource = MediaSourceFactory.create(context.getContext(), context.getAdModel(), context.getBundle().getAdId(),
                Uri.parse(context.getBundle().getMediaItems().get(0).getMedia().getUrl()), new HashMap<String, String>(), false, true);
        FullScreenAdComponent component = null;
        if (context.getBundle().getMediaItems().get(0).isInteractive() && mediaSource instanceof EndCardHandler) {
            component = new FullScreenAdComponent(context, adRenderMode, fullScreenButtonWidth, fullScreenButtonHeight, (EndCardHandler) mediaSource, showSwipeUpView);
            component.bindMedia(firstMedia);
        }

        return component;
    }
}
