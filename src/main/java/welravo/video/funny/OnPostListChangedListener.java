package welravo.video.funny;

/**
 * Answers a read of the video list: the result, or the error's message.
 */
public interface OnPostListChangedListener<T> {

    void onListChanged(PostListResult postListResult);

    /**
     * The listener gets only the error's message, not the DatabaseError itself.
     */
    void onCanceled(String message);
}
