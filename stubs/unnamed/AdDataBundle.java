// Stand-in for the ad SDK's ad data: ad id, ad info (end card url), render modes and media items.
package unnamed;

import java.util.List;

public class AdDataBundle {

    private final String adId;
    private final AdInfo adInfo;
    private final RenderModes renderModes;
    private final List<MediaItem> mediaItems;

    public AdDataBundle(String adId, AdInfo adInfo, RenderModes renderModes, List<MediaItem> mediaItems) {
        this.adId = adId;
        this.adInfo = adInfo;
        this.renderModes = renderModes;
        this.mediaItems = mediaItems;
    }

    public String getAdId() {
        return adId;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public RenderModes getRenderModes() {
        return renderModes;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public static class AdInfo {
        private final String endCardUrl;

        public AdInfo(String endCardUrl) {
            this.endCardUrl = endCardUrl;
        }

        public String getEndCardUrl() {
            return endCardUrl;
        }
    }

    public static class RenderModes {
        private final RenderMode portraitMode;
        private final RenderMode landscapeMode;

        public RenderModes(RenderMode portraitMode, RenderMode landscapeMode) {
            this.portraitMode = portraitMode;
            this.landscapeMode = landscapeMode;
        }

        public RenderMode getPortraitMode() {
            return portraitMode;
        }

        public RenderMode getLandscapeMode() {
            return landscapeMode;
        }
    }
}
