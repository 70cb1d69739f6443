// Stand-in for the ad SDK's media item: image size, media url, title/subtitle and the interactive flag.
package unnamed;

public class MediaItem {

    private final Image image;
    private final Media media;
    private final Content content;
    private final boolean interactive;

    public MediaItem(Image image, Media media, Content content, boolean interactive) {
        this.image = image;
        this.media = media;
        this.content = content;
        this.interactive = interactive;
    }

    public Image getImage() {
        return image;
    }

    public Media getMedia() {
        return media;
    }

    public Content getContent() {
        return content;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public static class Image {
        private final int width;
        private final int height;

        public Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Media {
        private final String url;

        public Media(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Content {
        private final String title;
        private final String subtitle;

        public Content(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
