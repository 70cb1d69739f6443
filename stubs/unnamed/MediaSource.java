// Stand-in for the ad SDK's media source: what a media uri turns into (a video or an end card).
package unnamed;

public interface MediaSource {
}
