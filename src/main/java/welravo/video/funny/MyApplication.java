package welravo.video.funny;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.facebook.ads.InterstitialAd;

/**
 * Loads the interstitial ad that the category buttons show, and lets it be shown again a while
 * after it was dismissed.
 */
public class MyApplication extends Application {

    public static InterstitialAd interstitialAd;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ad is loaded once, when the app starts.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    /**
     * Shows a short "loading ad" dialog over the activity, then the interstitial.
     */
    public static void ADSDialog(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Loading Ad...")
                .setCancelable(false)
                .show();
        // The Handler uses the main looper, so the ad is shown on the main thread 1000 ms after
        // the dialog appears, whichever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the ad is shown.
                dialog.dismiss();
                interstitialAd.show();
            }
        }, 1000);
    }

    /**
     * A minute after an interstitial was dismissed, sets "ADS" back to true, so that the next
     * category tap shows one again.
     */
    public static void TimerInter() {
        // 60 * 1000 ms is one minute. Each call posts its own timer, and timers are never merged.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // This uses instance, so onCreate must have run first.
                PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean("ADS", true).commit();
            }
        }, 60 * 1000);
    }
}
