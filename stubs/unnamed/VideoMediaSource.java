// Stand-in for the ad SDK's video source: a media uri that names a video file.
package unnamed;

public class VideoMediaSource implements MediaSource {
}
