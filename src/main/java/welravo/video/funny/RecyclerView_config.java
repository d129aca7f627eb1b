/*
 * Binds a list of Videos to a RecyclerView through VideosAdapter; each row's VideoItemView sets up
 * its GSY player with the video's URL. setConfig stores the context that the inner adapter later
 * inflates rows with, so it must run before any row is created. The keys argument is not used.
 */
package welravo.video.funny;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * Shows a list of videos in a RecyclerView, one video to a row, each row as high as the list.
 */
public class RecyclerView_config {

    private Context mContext;

    public void setConfig(RecyclerView recyclerView, Context context, List<Videos> videos, List<String> keys) {
        mContext = context;
        // The adapter keeps the given list itself rather than a copy, so the list must not be
        // null, and later changes to it appear only once the adapter is told of them.
        recyclerView.setAdapter(new VideosAdapter(videos));
    }

    public static class VideoItemView extends RecyclerView.ViewHolder {

        public StandardGSYVideoPlayer gsyVideoPlayer;

        public VideoItemView(View itemView) {
            super(itemView);
            gsyVideoPlayer = itemView.findViewById(R.id.video_player);
        }

        public void bind(Videos video) {
            // The arguments are the URL, true to have GSY cache the video while it plays, and the
            // category as the player's title.
            gsyVideoPlayer.setUp(video.getVideo(), true, video.getCategory());
        }
    }

    class VideosAdapter extends RecyclerView.Adapter<VideoItemView> {

        private final List<Videos> mVideos;

        VideosAdapter(List<Videos> videos) {
            mVideos = videos;
        }

        @Override
        public VideoItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout parameters but not attached,
            // since RecyclerView attaches rows itself.
            return new VideoItemView(LayoutInflater.from(mContext).inflate(R.layout.video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoItemView holder, int position) {
            holder.bind(mVideos.get(position));
        }

        @Override
        public int getItemCount() {
            return mVideos.size();
        }
    }
}
