/*
 * Reads the database's videos node once per call and hands the result on through a callback.
 * showVideos rebuilds the shared static lists, putting each record into the list whose key in
 * categories equals its category. getPostList builds a list of its own and wraps it in a
 * PostListResult. The static lists are cleared and refilled rather than replaced, so a screen that
 * holds one of them, as CatActivity does through categories, sees the latest showVideos read.
 * Until a showVideos answer has arrived, every list is empty.
 */
package welravo.video.funny;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the videos node of the database. The static lists hold the last videos read: all of them,
 * and those of each category.
 */
public class FirebaseDatabaseHelper {

    /**
     * The same list object is kept for the life of the process; showVideos only clears and refills
     * it.
     */
    public static List<Videos> videosList = new ArrayList<>();
    public static List<Videos> secchallengeList = new ArrayList<>();
    public static List<Videos> cricketlover = new ArrayList<>();
    public static List<Videos> gentleman = new ArrayList<>();
    public static List<Videos> apnaswagList = new ArrayList<>();
    public static List<Videos> fitnessList = new ArrayList<>();
    public static List<Videos> dancemasti = new ArrayList<>();
    public static List<Videos> oyeoyeList = new ArrayList<>();
    public static List<Videos> yearchallnageList = new ArrayList<>();
    public static List<Videos> kuldanceList = new ArrayList<>();
    public static List<Videos> letsgoList = new ArrayList<>();
    public static List<Videos> winkchallangeList = new ArrayList<>();
    public static List<Videos> hugchallangeList = new ArrayList<>();
    public static List<Videos> danceindiaList = new ArrayList<>();
    public static List<Videos> svinesList = new ArrayList<>();
    public static List<Videos> funnyList = new ArrayList<>();

    /**
     * Each category's name, spelled as the category buttons pass it in "cat", and its list.
     */
    public static final Map<String, List<Videos>> categories = new HashMap<>();

    static {
        // Lookups match these keys exactly, case and spaces included, so a record whose category
        // is "funny" fits no list, while "Funny" fits funnyList.
        categories.put("10secchallenge", secchallengeList);
        categories.put("Cricket lover", cricketlover);
        categories.put("gentleman", gentleman);
        categories.put("apnaswag", apnaswagList);
        categories.put("fitness", fitnessList);
        categories.put("Dancemsti", dancemasti);
        categories.put("oyeoye", oyeoyeList);
        categories.put("10yearchallenge", yearchallnageList);
        categories.put("kuldance", kuldanceList);
        categories.put("123 lets go", letsgoList);
        categories.put("winkchallenge", winkchallangeList);
        categories.put("hug challenge", hugchallangeList);
        categories.put("Danceindia", danceindiaList);
        categories.put("15svines", svinesList);
        categories.put("Funny", funnyList);
    }

    private DatabaseReference mReferenceVideos;

    /**
     * DataISLoad receives the videos and their keys in the same order, so keys.get(i) is the key
     * of videos.get(i).
     */
    public interface DataStatus {
        void DataISLoad(List<Videos> videos, List<String> keys);

        void DataIsInserted();
    }

    public FirebaseDatabaseHelper() {
        // Points at the child "videos" under the root of the default database instance.
        mReferenceVideos = FirebaseDatabase.getInstance().getReference("videos");
    }

    /**
     * Reads every video, refills videosList and the category lists, and hands the videos and their
     * keys to dataStatus.
     */
    public void showVideos(final DataStatus dataStatus) {
        // A single-value listener answers once with the whole node and then stops listening, so
        // each call makes a new read.
        mReferenceVideos.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Videos> videos = new ArrayList<>();
                List<String> keys = new ArrayList<>();
                // Clearing every category first drops the records of the previous read, so a
                // category with no records in this read ends up empty.
                for (List<Videos> category : categories.values()) {
                    category.clear();
                }
                // Children arrive in key order, as the database orders them when no other order is
                // asked for; with keys d, b, a, c, e the lists come out a, b, c, d, e.
                for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                    keys.add(keyNode.getKey());
                    Videos video = keyNode.getValue(Videos.class);
                    videos.add(video);
                    // A record without a category gives null, and HashMap.get(null) finds nothing
                    // here, so such a video goes only into videosList.
                    List<Videos> category = categories.get(video.getCategory());
                    if (category != null) {
                        category.add(video);
                    }
                }
                // This runs after the loop, so videosList never holds a half-read result; it is
                // refilled in place instead of being reassigned, so any reference to it stays
                // current.
                videosList.clear();
                videosList.addAll(videos);
                // The callback gets the local list, a separate object from videosList that holds
                // the same videos.
                dataStatus.DataISLoad(videos, keys);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads every video once into a list of its own. There is no paging, so no more data is left
     * after it.
     */
    public void getPostList(final OnPostListChangedListener<Videos> onPostChanged) {
        mReferenceVideos.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Videos> posts = new ArrayList<>();
                for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                    posts.add(keyNode.getValue(Videos.class));
                }
                // This is the creation date of the last record in key order, not the largest date:
                // dates 5 then 3 give 3. With no records it is 0.
                long lastItemCreatedDate = posts.isEmpty() ? 0 : posts.get(posts.size() - 1).getCreatedDate();
                // moreDataAvailable is false here, since the whole node has been read.
                onPostChanged.onListChanged(new PostListResult(posts, false, lastItemCreatedDate));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only the error's message is passed on, not the DatabaseError itself.
                onPostChanged.onCanceled(databaseError.getMessage());
            }
        });
    }
}
