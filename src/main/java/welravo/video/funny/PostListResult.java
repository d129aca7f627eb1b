package welravo.video.funny;

import java.util.List;

/**
 * The videos one read returned, whether more are left to load, and the creation date of the last
 * one.
 */
public class PostListResult {

    private final List<Videos> posts;
    /**
     * getPostList always passes false, because it reads every video at once.
     */
    private final boolean moreDataAvailable;
    /**
     * This is 0 when the read returned no videos.
     */
    private final long lastItemCreatedDate;

    public PostListResult(List<Videos> posts, boolean moreDataAvailable, long lastItemCreatedDate) {
        this.posts = posts;
        this.moreDataAvailable = moreDataAvailable;
        this.lastItemCreatedDate = lastItemCreatedDate;
    }

    public List<Videos> getPosts() {
        return posts;
    }

    public boolean isMoreDataAvailable() {
        return moreDataAvailable;
    }

    public long getLastItemCreatedDate() {
        return lastItemCreatedDate;
    }
}
