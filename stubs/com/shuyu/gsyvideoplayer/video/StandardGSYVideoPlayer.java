/*
 * Stand-in for GSYVideoPlayer's standard player (a renderer, not served in a version that fits the
 * Support Library): the framework's VideoView, started by startPlayLogic() or by a tap, as the
 * library's start button does. GSYVideoManager works on the player started last.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends VideoView {

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayLogic();
            }
        });
    }

    /**
     * Ignores cacheWithPlay and title; the library caches while playing and shows the title.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        setVideoPath(url);
    }

    /** Plays one video at a time, as the library does: the one playing before is released. */
    public void startPlayLogic() {
        if (GSYVideoManager.playing != this) {
            GSYVideoManager.releaseAllVideos();
        }
        GSYVideoManager.playing = this;
        start();
    }
}
