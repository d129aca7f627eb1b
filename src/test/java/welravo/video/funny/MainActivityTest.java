package welravo.video.funny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.facebook.ads.InterstitialAdListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainActivityTest.NoPlayServices.class)
public class MainActivityTest {

    /** The app on a phone without Google Play services, before the ad SDK looks for them. */
    public static class NoPlayServices extends MyApplication {
        @Override
        public void onCreate() {
            shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            super.onCreate();
        }
    }

    /** The category buttons and the category each one opens. */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.image10,
            R.id.image11, R.id.image12, R.id.image14, R.id.image15, R.id.image16};
    private static final String[] CATEGORIES = {"10secchallenge", "Cricket lover", "gentleman",
            "apnaswag", "fitness", "Dancemsti", "oyeoye", "10yearchallenge", "kuldance",
            "123 lets go", "winkchallenge", "hug challenge", "Danceindia", "15svines", "Funny"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        System.clearProperty("firebase.database");
    }

    /** Points the database at a file of the test's own holding these videos. */
    static void useDatabase(TemporaryFolder folder, String... keys) throws Exception {
        StringBuilder videos = new StringBuilder();
        for (String key : keys) {
            videos.append(videos.length() > 0 ? "," : "").append('"').append(key).append("\":{\"video\":\"https://example.com/")
                    .append(key).append(".mp4\",\"category\":\"Funny\",\"createdDate\":1}");
        }
        File file = folder.newFile();
        Files.write(file.toPath(), ("{\"videos\":{" + videos + "}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", file.getPath());
    }

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static VideoView player(MainActivity activity, int row) {
        RecyclerView feed = activity.findViewById(R.id.view_pager);
        return ((RecyclerView_config.VideoItemView) feed.findViewHolderForAdapterPosition(row)).gsyVideoPlayer;
    }

    private static int state(VideoView player) {
        return ((ShadowVideoView) shadowOf(player)).getCurrentVideoState();
    }

    @Test
    public void launchShowsOneRowPerVideo() throws Exception {
        useDatabase(folder, "a", "b", "c");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swipe_layout);
        assertFalse(swipe.isRefreshing());
        RecyclerView feed = controller.get().findViewById(R.id.view_pager);
        assertEquals(3, feed.getAdapter().getItemCount());
        for (int row = 0; row < 3; row++) {
            RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, 0);
            ((RecyclerView.Adapter) feed.getAdapter()).bindViewHolder(holder, row);
            VideoView player = ((RecyclerView_config.VideoItemView) holder).gsyVideoPlayer;
            assertEquals("https://example.com/" + "abc".charAt(row) + ".mp4", ((ShadowVideoView) shadowOf(player)).getVideoPath());
        }
    }

    @Test
    public void pullToRefreshStopsSpinnerAndStartsFirstVideo() throws Exception {
        useDatabase(folder, "a", "b");
        MainActivity activity = launch().get();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);

        activity.onRefresh();
        assertTrue(swipe.isRefreshing());
        shadowOf(getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertFalse(player(activity, 0).isPlaying());
        shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(player(activity, 0).isPlaying());
    }

    @Test
    public void snapStartsTheSettledRowOnce() throws Exception {
        useDatabase(folder, "a", "b", "c");
        MainActivity activity = launch().get();
        RecyclerView feed = activity.findViewById(R.id.view_pager);

        feed.smoothScrollToPosition(1);
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        VideoView second = player(activity, 1);
        assertTrue(second.isPlaying());

        second.pause();
        feed.smoothScrollBy(0, 20);
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertSame(second, player(activity, 1));
        assertEquals(ShadowVideoView.PAUSE, state(second));
    }

    @Test
    public void lifecyclePausesResumesAndReleasesTheVideo() throws Exception {
        useDatabase(folder, "a");
        ActivityController<MainActivity> controller = launch();
        VideoView player = player(controller.get(), 0);
        player.performClick();
        assertTrue(player.isPlaying());

        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, state(player));
        controller.resume();
        assertTrue(player.isPlaying());
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, state(player));
    }
}
