package welravo.video.funny;

/**
 * One record of the database's videos node. The database fills the fields of the same names.
 */
public class Videos {

    private String video;
    private String category;
    /**
     * This stays 0 when the record has no createdDate.
     */
    private long createdDate;

    /**
     * The database needs this empty constructor to build a Videos from a snapshot.
     */
    public Videos() {
    }

    /** The video's URL. */
    public String getVideo() {
        return video;
    }

    /** The name of the category the video belongs to. */
    public String getCategory() {
        return category;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
