package welravo.video.funny;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric, as a phone without Google Play services, launches the app on the
 * database that the property firebase.database names (stubs/database.json by default), prints each
 * feed row's video and saves the screen to target/screen.png. Run with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // As with AppTest.NoPlayServices, the ad SDK cannot bind the advertising id service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of main-thread time lets the database answer and the feed lay out.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecyclerView feed = activity.findViewById(R.id.view_pager);
        for (int row = 0; row < feed.getAdapter().getItemCount(); row++) {
            // The rows are named from videosList, on the assumption that the feed shows it in the
            // same order.
            System.out.println("row " + row + ": " + FirebaseDatabaseHelper.videosList.get(row).getVideo());
        }
        View screen = activity.getWindow().getDecorView();
        // The window must be laid out first. With a width or height of 0, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must exist, as it does under
        // mvn test.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }
}
