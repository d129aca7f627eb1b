/*
 * Builds a vertical list of one category's videos and keeps GSY playback in step with the screen's
 * lifecycle. The list it shows is the shared static one that FirebaseDatabaseHelper last filled.
 * The onPause, onResume and onDestroy calls forward to GSYVideoManager, so the video pauses,
 * resumes and is released together with the screen.
 */
package welravo.video.funny;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Shows the videos of the category named by the "cat" extra.
 */
public class CatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat);
        String cat = getIntent().getStringExtra("cat");
        RecyclerView recyclerView = findViewById(R.id.cat_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The extra must be one of the keys of categories, or the adapter gets a null list. The
        // list is passed on as it is, so the rows show what the last showVideos read left in it,
        // and nothing from the database if no read has finished yet.
        new RecyclerView_config().setConfig(recyclerView, this, FirebaseDatabaseHelper.categories.get(cat), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
