/* Stand-in for GSYVideoPlayer's video manager: it works on the player that was started last. */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    public static StandardGSYVideoPlayer playing;

    /** Releases all videos. */
    public static void releaseAllVideos() {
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
