/*
 * Drives the app under Robolectric, each test on a JSON database it writes for itself. The tests
 * check the feed, pull to refresh, snap playback and lifecycle handling, the sorting of videos
 * into categories, the category buttons with and without an interstitial, the category screen,
 * permission requests, the back dialog and the logged certificate hashes. No test leaves its
 * database to another: setUp clears the property, and TemporaryFolder deletes the files after each
 * test. Most tests start MainActivity through launch, then move the fake main-looper clock with
 * idle and idleFor to let delayed steps run.
 */
package welravo.video.funny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.facebook.ads.InterstitialAd;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric makes a new NoPlayServices application for each test, so MyApplication.onCreate runs
 * again and replaces any interstitial an earlier test stored in its static field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.NoPlayServices.class)
public class AppTest {

    /** The app on a phone without Google Play services: the ad SDK can't bind their advertising id service. */
    public static class NoPlayServices extends MyApplication {
        @Override
        public boolean bindService(Intent service, ServiceConnection connection, int flags) {
            // A bind for the advertising-id action returns false without reaching super, through
            // the short-circuit; every other bind goes through as usual.
            return !"com.google.android.gms.ads.identifier.service.START".equals(service.getAction())
                    && super.bindService(service, connection, flags);
        }
    }

    /** The category buttons and the category each one opens. */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.image10,
            R.id.image11, R.id.image12, R.id.image14, R.id.image15, R.id.image16};
    /**
     * Same order as BUTTONS: index i is the category the i-th button must open, so R.id.image12 at
     * index 11 opens "hug challenge". These are the names FirebaseDatabaseHelper.categories uses
     * as keys.
     */
    private static final String[] CATEGORIES = {"10secchallenge", "Cricket lover", "gentleman",
            "apnaswag", "fitness", "Dancemsti", "oyeoye", "10yearchallenge", "kuldance",
            "123 lets go", "winkchallenge", "hug challenge", "Danceindia", "15svines", "Funny"};

    /**
     * Files written by useDatabase live here and are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Without this, a path left by an earlier test would point a test that writes no database
        // of its own at a file that has already been deleted.
        System.clearProperty("firebase.database");
    }

    /** Points the database at a file of the test's own, one video for each "key=category". */
    private void useDatabase(String... videos) throws Exception {
        // Example: "a=Funny" adds "a":{"video":<URL ending in
        // a.mp4>,"category":"Funny","createdDate":1}. Every entry after the first is preceded by a
        // comma, and no arguments give an empty videos node.
        StringBuilder json = new StringBuilder();
        for (String video : videos) {
            // Each argument needs exactly one "=": without one, index 1 does not exist, and an "="
            // inside a key or category would cut it short.
            String[] keyAndCategory = video.split("=");
            json.append(json.length() > 0 ? "," : "").append('"').append(keyAndCategory[0])
                    .append("\":{\"video\":\"https://example.com/").append(keyAndCategory[0])
                    .append(".mp4\",\"category\":\"").append(keyAndCategory[1]).append("\",\"createdDate\":1}");
        }
        File file = folder.newFile();
        Files.write(file.toPath(), ("{\"videos\":{" + json + "}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", file.getPath());
    }

    private static ActivityController<MainActivity> launch() {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work that start-up posted to the main looper, so the checks see its outcome.
        shadowOf(getMainLooper()).idle();
        // Drops intents started during start-up, so getNextStartedActivity sees only the starts
        // caused by the test's own clicks.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private static VideoView player(MainActivity activity, int row) {
        RecyclerView feed = activity.findViewById(R.id.view_pager);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
        // and field access then throw, so only rows on screen can be asked for. While a row stays
        // laid out, the same holder comes back each time.
        return ((RecyclerView_config.VideoItemView) feed.findViewHolderForAdapterPosition(row)).gsyVideoPlayer;
    }

    private static int state(VideoView player) {
        // The shadow keeps the last play, pause or stop as a state constant, compared below with
        // ShadowVideoView.PAUSE and STOP.
        return ((ShadowVideoView) shadowOf(player)).getCurrentVideoState();
    }

    /** Each row's video, as the list's adapter binds it. */
    private static List<String> rows(RecyclerView list) {
        List<String> videos = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            // A fresh holder is created and bound for each position, so rows that are not laid out
            // are read too; the raw Adapter cast lets bindViewHolder take this holder without a
            // type argument.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, row);
            VideoView player = ((RecyclerView_config.VideoItemView) holder).gsyVideoPlayer;
            // This is the path the shadow recorded when the row's player was set up, which should
            // be that row's video URL.
            videos.add(((ShadowVideoView) shadowOf(player)).getVideoPath());
        }
        return videos;
    }

    private static void assertCategoryOpened(MainActivity activity, String category) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start; if nothing was started it gives null, and getComponent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("cat"));
    }

    @Test
    public void launchShowsOneRowPerVideo() throws Exception {
        useDatabase("a=Funny", "b=Funny", "c=Funny");
        MainActivity activity = launch().get();
        // Right after launch the refresh spinner must already be off, and the rows must follow the
        // keys a, b, c.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_layout)).isRefreshing());
        RecyclerView feed = activity.findViewById(R.id.view_pager);
        assertEquals(Arrays.asList("https://example.com/a.mp4", "https://example.com/b.mp4", "https://example.com/c.mp4"), rows(feed));
    }

    @Test
    public void pullToRefreshStopsSpinnerAndStartsFirstVideo() throws Exception {
        useDatabase("a=Funny", "b=Funny");
        MainActivity activity = launch().get();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);

        // onRefresh is called directly rather than through a swipe; the spinner must show at once
        // and stop only when the looper has run the reload.
        activity.onRefresh();
        assertTrue(swipe.isRefreshing());
        shadowOf(getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        // Just after the reload the first row must not yet be playing; it must start within the
        // next 500 ms of fake time.
        assertFalse(player(activity, 0).isPlaying());
        shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(player(activity, 0).isPlaying());
    }

    @Test
    public void snapStartsTheSettledRowOnce() throws Exception {
        useDatabase("a=Funny", "b=Funny", "c=Funny");
        MainActivity activity = launch().get();
        RecyclerView feed = activity.findViewById(R.id.view_pager);

        // Two seconds of fake time let the smooth scroll finish and the list settle on row 1,
        // whose video must then be playing.
        feed.smoothScrollToPosition(1);
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        VideoView second = player(activity, 1);
        assertTrue(second.isPlaying());

        // The video is paused by hand and the list is nudged 20 px, so it settles on the same row
        // again. The same holder and a still-paused state show that settling again did not restart
        // the video.
        second.pause();
        feed.smoothScrollBy(0, 20);
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertSame(second, player(activity, 1));
        assertEquals(ShadowVideoView.PAUSE, state(second));
    }

    @Test
    public void lifecyclePausesResumesAndReleasesTheVideo() throws Exception {
        useDatabase("a=Funny");
        ActivityController<MainActivity> controller = launch();
        VideoView player = player(controller.get(), 0);
        // The test expects a click on the player to start it.
        player.performClick();
        assertTrue(player.isPlaying());

        // Pausing the activity must pause the video, and resuming must restart it; taking the
        // activity down to destroy must leave it stopped.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, state(player));
        controller.resume();
        assertTrue(player.isPlaying());
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, state(player));
    }

    @Test
    public void showVideosSortsVideosIntoTheirCategories() throws Exception {
        // Keys are written out of order and must come back in key order a to e. The category of c,
        // "funny", differs in case from "Funny", so c should land in no category list.
        useDatabase("d=Funny", "b=Cricket lover", "a=123 lets go", "c=funny", "e=Cricket lover");
        final List<String> loadedKeys = new ArrayList<>();
        final List<Videos> loadedVideos = new ArrayList<>();
        new FirebaseDatabaseHelper().showVideos(new FirebaseDatabaseHelper.DataStatus() {
            @Override
            public void DataISLoad(List<Videos> videos, List<String> keys) {
                loadedVideos.addAll(videos);
                loadedKeys.addAll(keys);
            }

            @Override
            public void DataIsInserted() {
            }
        });
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), loadedKeys);
        for (int i = 0; i < loadedKeys.size(); i++) {
            assertEquals("https://example.com/" + loadedKeys.get(i) + ".mp4", loadedVideos.get(i).getVideo());
        }
        // Videos does not override equals, so these list comparisons pass only when the lists hold
        // the very same objects.
        assertEquals(loadedVideos, FirebaseDatabaseHelper.videosList);
        // In key order, index 0 is a (123 lets go), 1 is b and 4 is e (both Cricket lover), and 3
        // is d (Funny).
        assertEquals(Arrays.asList(loadedVideos.get(1), loadedVideos.get(4)), FirebaseDatabaseHelper.cricketlover);
        assertEquals(Collections.singletonList(loadedVideos.get(0)), FirebaseDatabaseHelper.letsgoList);
        assertEquals(Collections.singletonList(loadedVideos.get(3)), FirebaseDatabaseHelper.funnyList);
        // A category with no records must end up empty.
        assertTrue(FirebaseDatabaseHelper.secchallengeList.isEmpty());
    }

    @Test
    public void categoryButtonsOpenTheirCategory() {
        MainActivity activity = launch().get();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each button is tried with "ADS" both true and false, and must open its category either
        // way while the application's own interstitial is in place.
        for (boolean ads : new boolean[]{true, false}) {
            pref.edit().putBoolean("ADS", ads).commit();
            for (int i = 0; i < BUTTONS.length; i++) {
                activity.findViewById(BUTTONS[i]).performClick();
                assertCategoryOpened(activity, CATEGORIES[i]);
            }
        }
    }

    @Test
    public void categoryTapWithNothingLoadedToastsNull0() throws Exception {
        // No arguments write an empty videos node, so every category is empty.
        useDatabase();
        MainActivity activity = launch().get();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        for (boolean ads : new boolean[]{true, false}) {
            pref.edit().putBoolean("ADS", ads).commit();
            for (int button : BUTTONS) {
                // Resetting before each click makes the latest toast the one that this click
                // raised.
                ShadowToast.reset();
                activity.findViewById(button).performClick();
                // Every button, under both "ADS" values, must toast exactly "null0"; after the
                // loops no activity may have started.
                assertEquals("null0", ShadowToast.getTextOfLatestToast());
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryTapOnAnEmptyCategoryToastsWhileOthersHaveVideos() throws Exception {
        useDatabase("a=Funny");
        MainActivity activity = launch().get();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        for (boolean ads : new boolean[]{true, false}) {
            pref.edit().putBoolean("ADS", ads).commit();
            // The last button opens Funny, the only category with a video, so it is left out;
            // every other button must toast "null1" and start nothing.
            for (int i = 0; i < BUTTONS.length - 1; i++) {
                activity.findViewById(BUTTONS[i]).performClick();
                assertEquals("null1", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    /** An interstitial that is loaded and records what the app does with it. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Keeps whatever listener the app sets, so the test can fire the dismissal itself.
         */
        InterstitialAdListener listener;
        /**
         * Counts only the loadAd calls made on this object, so loads the app made before the swap
         * are not included.
         */
        int loads;
        boolean shown;

        LoadedAd() {
            super(RuntimeEnvironment.getApplication(), "test");
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public void setAdListener(InterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd() {
            loads++;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }
    }

    @Test
    public void interstitialShowsFirstThenCategoryOpens() {
        MainActivity activity = launch().get();
        LoadedAd ad = new LoadedAd();
        // Replaces the ad the application created at start; the next test's application creates a
        // new one in MyApplication.onCreate.
        MyApplication.interstitialAd = ad;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int i = 0; i < BUTTONS.length; i++) {
            // "ADS" is set to true before every tap, because the dismissal below must leave it
            // false.
            pref.edit().putBoolean("ADS", true).commit();
            activity.findViewById(BUTTONS[i]).performClick();
            // The loading dialog must show at once. After the 1 s delay that ADSDialog posts, the
            // dialog must be gone and the ad shown, with the category not yet opened.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertFalse(loading.isShowing());
            assertTrue(ad.shown);
            assertNull(shadowOf(activity).getNextStartedActivity());

            ad.shown = false;
            // Fires the dismissal through the listener the app registered. Afterwards the app must
            // have asked for one more load per dismissal, set "ADS" to false and opened the tapped
            // category.
            ad.listener.onInterstitialDismissed(ad);
            assertEquals(i + 1, ad.loads);
            assertFalse(pref.getBoolean("ADS", true));
            assertCategoryOpened(activity, CATEGORIES[i]);
        }
        // Sixty more seconds of fake time must set "ADS" back to true, the delay that
        // MyApplication.TimerInter posts.
        shadowOf(getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(pref.getBoolean("ADS", false));
    }

    @Test
    public void catActivityListsOnlyItsCategory() throws Exception {
        useDatabase("a=hug challenge", "b=Funny", "c=hug challenge");
        MainActivity activity = launch().get();
        // image12 opens "hug challenge"; the intent it started builds the CatActivity, whose list
        // must hold only a and c.
        activity.findViewById(R.id.image12).performClick();

        CatActivity cat = Robolectric.buildActivity(CatActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = cat.findViewById(R.id.cat_videos);
        assertEquals(Arrays.asList("https://example.com/a.mp4", "https://example.com/c.mp4"), rows(list));
    }

    @Test
    public void permissionsAskedAgainOnlyAfterDenialWithRationale() {
        MainActivity activity = launch().get();
        // The request made at launch must use code 11111 and ask for these four permissions in
        // this order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11111, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE}, request.requestedPermissions);
        int[] firstDenied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        // With WRITE_EXTERNAL_STORAGE denied and no rationale to show, no new request may follow,
        // so the last request stays the same object.
        activity.onRequestPermissionsResult(11111, request.requestedPermissions, firstDenied);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // Once the package manager reports that a rationale should be shown, the same denial must
        // lead to a new request with the same code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(11111, request.requestedPermissions, firstDenied);
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(11111, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = launch().get();
        // Back must raise a dialog: its negative button closes it and keeps the activity, while
        // its positive button finishes the activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hashKeyLogsEachCertificatesSha1() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two made-up certificates of three and two bytes become the package's signatures before
        // launch.
        byte[][] certificates = {{1, 2, 3}, {4, 5}};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(certificates[0]), new Signature(certificates[1])};
        launch();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HASHKEY");
        assertEquals(2, logs.size());
        for (int i = 0; i < 2; i++) {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(certificates[i]);
            // Each log message must be the Base64 of that certificate's SHA-1 followed by a
            // newline; java.util's encoder adds no line end, so one is appended here to match.
            assertEquals(Base64.getEncoder().encodeToString(sha1) + "\n", logs.get(i).msg);
        }
    }
}
