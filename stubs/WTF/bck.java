/*
 * Stand-in for the video library's video manager, kept under the mangled name the app imports:
 * it works on the player that was started last.
 */
package WTF;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class bck {

    public static StandardGSYVideoPlayer playing;

    /** Releases all videos. */
    public static void yH() {
        if (playing != null) {
            playing.stopPlayback();
            playing = null;
        }
    }

    public static void onPause() {
        if (playing != null) {
            playing.pause();
        }
    }

    public static void onResume() {
        if (playing != null) {
            playing.start();
        }
    }
}
