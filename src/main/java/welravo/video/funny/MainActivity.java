/*
 * Shows a vertical, snap-scrolling feed of videos with pull-to-refresh, a native banner ad, and a
 * grid of category image buttons that open CatActivity, sometimes after an interstitial ad.
 * onCreate sets thread and VM policies, starts the banner load, logs the signing-certificate hash,
 * binds views and click handlers, then calls getDatafromFirebase and checkRunTimePermission in
 * that order. getDatafromFirebase gives the loaded videos to RecyclerView_config and attaches a
 * GravitySnapHelper whose snap callback plays the snapped item through startPlay after a 500 ms
 * delay. A refresh runs that load again and also calls loadNext, which replaces the static
 * FirebaseDatabaseHelper.videosList with a new page and starts item 0. Category taps read the
 * static per-category lists on FirebaseDatabaseHelper and the "ADS" flag in default shared
 * preferences, state that lives outside this activity.
 */
package welravo.video.funny;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Implementing SwipeRefreshLayout.OnRefreshListener lets onCreate register the activity itself
 * with swipeLayout, so a pull gesture calls onRefresh below.
 */
public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Static, so one value is shared by every instance and outlives recreation of the activity
     * within the process. This class only sets it to false, once a page from loadNext has been
     * added or has come back empty.
     */
    public static boolean isLoading;

    /**
     * Starts true and is overwritten by each PostListResult that loadNext receives, so it reflects
     * the most recent page.
     */
    public static boolean isMoreDataAvailable = true;

    /**
     * Bound in onCreate to the view with id view_pager. Every feed load reconfigures it, and
     * startPlay looks up its view holders by adapter position.
     */
    public RecyclerView mRecyclerView;

    /**
     * Zero until loadNext gets its first result, then copied from getLastItemCreatedDate of each
     * page. Static like the flags above, so the last value survives activity recreation.
     */
    public static long lastLoadedItemCreatedDate = 0;
    /**
     * Adapter position of the last snap that was acted on. It starts at 0, so a first snap to
     * position 0 is ignored and item 0 is started by addList instead. No refresh resets it.
     */
    private int currentPosition = 0;

    Videos vids = new Videos();

    /**
     * LinearLayoutManager(Context) lays items out vertically, so the snap helper snaps along the
     * vertical axis.
     */
    LinearLayoutManager linearLayoutManager;

    SwipeRefreshLayout swipeLayout;
    /**
     * This is never changed, so every load from this class shows the refresh spinner.
     */
    private boolean isOnRefresh = true;
    /**
     * Default shared preferences of the app, read and written under the "ADS" key by every
     * category handler.
     */
    SharedPreferences pref;
    /**
     * Set in onRequestPermissionsResult. Each result entry overwrites it, so after the loop it
     * holds only whether the last permission in the result was granted.
     */
    boolean isPermitted;


    /**
     * Held in a field because onAdLoaded renders the banner from this same object; the listener
     * has no other reference to the loaded ad.
     */
    private NativeBannerAd mNativeBannerAd;

    /**
     * Kept between loads so the next call to getDatafromFirebase can detach the previous helper
     * before attaching a new one.
     */
    private GravitySnapHelper snapHelper;


    /**
     * image through image9 are bound to ids button1 to button9, and image10 through image16 to ids
     * image10 to image16. Each button that gets a listener opens one category through the same
     * three-branch flow.
     */
    public ImageView image, image2, image3, image4, image5, image6, image7, image8,
            image9, image10, image11, image12, image13, image14, image15, image16;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and any findViewById call, since the
        // activity's window is set up there.
        super.onCreate(savedInstanceState);

        // Inflates the layout that holds swipe_layout, view_pager, native_banner and the button
        // and image ids used below; each findViewById after this returns null if its id is missing
        // from that layout.
        setContentView(R.layout.activity_main);

        // A VmPolicy.Builder with no detect calls yields a policy with no checks enabled; setting
        // it replaces whatever VM policy was in force before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Registers the given device hash with the Audience Network SDK as a test device before
        // any ad in this activity is loaded.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // SDK_INT greater than GINGERBREAD means API 10 and up. permitAll turns off every
        // thread-policy check, so disk and network work on the main thread is not flagged on those
        // versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // The placement id comes from the fb_native_banner string resource; the banner is loaded
        // once per onCreate, not on refresh.
        mNativeBannerAd = new NativeBannerAd(MainActivity.this, getResources().getString(R.string.fb_native_banner));
        // The listener is set before loadAd below, so the onAdLoaded callback is in place before
        // any result can arrive.
        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // render builds a view of the fixed HEIGHT_50 banner type from the loaded ad,
                // using this activity as context.
                View adView = NativeBannerAdView.render(MainActivity.this, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);
                RelativeLayout nativeAdContainer = findViewById(R.id.native_banner);
                // Each successful load appends one view to the container; with one loadAd per
                // onCreate, one banner is added per activity instance.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Starts the asynchronous request; the result reaches the listener above on a later
        // callback, not during this call.
        mNativeBannerAd.loadAd();

        try {
            // GET_SIGNATURES fills info.signatures with the certificates that signed this package.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // One hash is logged per signing certificate. The "SHA" algorithm name is the JCA
            // alias for SHA-1, so each digest is 20 bytes before encoding.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                // Each pass gets a fresh MessageDigest, so no bytes from an earlier signature mix
                // into the next digest.
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds line wrapping and a trailing newline to the encoded hash.
                Log.e("HASHKEY", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The three catch blocks only log. The activity goes on to bind views whether or not
            // the hash was computed.
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            // The general Exception catch comes last so the two checked exceptions above keep
            // their own log tags.
            Log.e("exception", e.toString());
        }


        // swipe_layout holds the feed; its refresh callback and spinner colour are set before any
        // load starts the spinner.
        swipeLayout = findViewById(R.id.swipe_layout);
        mRecyclerView = findViewById(R.id.view_pager);
        swipeLayout.setColorSchemeResources(R.color.white_button_text_normal_color);
        // After this line a pull gesture calls onRefresh, which starts both loads described there.
        swipeLayout.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        // The layout manager must be attached before RecyclerView_config sets up the adapter, or
        // the list has no way to lay items out.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The image fields belong to this MainActivity, so they are let go with its views.
        image = findViewById(R.id.button1);
        image2 = findViewById(R.id.button2);
        image3 = findViewById(R.id.button3);
        image4 = findViewById(R.id.button4);
        image5 = findViewById(R.id.button5);
        image6 = findViewById(R.id.button6);
        image7 = findViewById(R.id.button7);
        image8 = findViewById(R.id.button8);
        image9 = findViewById(R.id.button9);
        image10 = findViewById(R.id.image10);
        image11 = findViewById(R.id.image11);
        image12 = findViewById(R.id.image12);
        image13 = findViewById(R.id.image13);
        image14 = findViewById(R.id.image14);
        image15 = findViewById(R.id.image15);
        image16 = findViewById(R.id.image16);


        // First category button. The "ADS" flag, defaulting to true, chooses between an ad path
        // and direct navigation, and every path opens CatActivity only when secchallengeList holds
        // at least one video.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A missing key reads as true, so a fresh install always takes the ad path. Every
                // write to "ADS" in this class sets it to false, after an interstitial is
                // dismissed.
                if (pref.getBoolean("ADS", true)) {
                    // With the flag still true but no ad loaded, the tap navigates at once without
                    // showing anything and without changing the flag, so the next tap checks for
                    // an ad again.
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        // Navigation is not done here but in the dismissal callback below, so if
                        // the interstitial is never dismissed this tap opens nothing.
                        MyApplication.ADSDialog(MainActivity.this);
                        // interstitialAd is a static object shared by all handlers; setAdListener
                        // replaces the listener an earlier tap installed, so the category of the
                        // most recent tap is the one opened on dismissal.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                // Starting the next load right after dismissal lets isAdLoaded
                                // become true again for a later tap, should the flag be true by
                                // then.
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                // commit writes synchronously and returns whether the write
                                // succeeded. Once it returns, later reads of "ADS" see false and
                                // the next taps skip the ad path.
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // Releasing every GSY player before CatActivity starts stops the
                                // feed's current video so it does not keep playing behind the new
                                // screen.
                                GSYVideoManager.releaseAllVideos();
                                // The guard tests the tapped category's own list, which the
                                // get(0) below reads.
                                if (FirebaseDatabaseHelper.secchallengeList.size() > 0) {
                                    Log.i("MDATA", FirebaseDatabaseHelper.secchallengeList.get(0).getVideo());
                                    // The category is passed only as the "cat" string extra; the
                                    // string is sent as written, so "10secchallenge" must be
                                    // copied exactly when edited.
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "10secchallenge");
                                    startActivity(intent);
                                } else {
                                    // The toast text is "null" followed by the main feed's size,
                                    // not the category's. With an empty secchallengeList and 12
                                    // feed videos it reads "null12", and with an empty feed
                                    // "null0".
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Ad is not ready: same guard and navigation as after dismissal, but the
                        // player is released after logging instead of before.
                        if (FirebaseDatabaseHelper.secchallengeList.size() > 0) {
                            Log.i("MDATA", FirebaseDatabaseHelper.secchallengeList.get(0).getVideo());
                            GSYVideoManager.releaseAllVideos();
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "10secchallenge");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Flag already false: the ad step is skipped entirely and the category opens
                    // directly, or the same toast appears when the list is empty.
                    if (FirebaseDatabaseHelper.secchallengeList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.secchallengeList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "10secchallenge");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same three-path flow as the first button, reading cricketlover and sending "Cricket
        // lover", with a space and capital C, as the cat extra.
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares the single "ADS" flag with every other button, so dismissing an ad from
                // any category skips ads for this one too.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Replaces whatever listener another button set on the shared
                        // interstitial, so this category opens if this was the latest tap.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // Size is checked before get(0), so an empty cricketlover list
                                // shows the toast instead of throwing IndexOutOfBoundsException.
                                if (FirebaseDatabaseHelper.cricketlover.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.cricketlover.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "Cricket lover");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No interstitial ready: open directly and leave "ADS" true.
                        if (FirebaseDatabaseHelper.cricketlover.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.cricketlover.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "Cricket lover");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads already turned off: open directly without touching the interstitial.
                    if (FirebaseDatabaseHelper.cricketlover.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.cricketlover.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "Cricket lover");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same flow for the gentleman list, passing "gentleman" as the cat extra.
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A true flag sends the tap through the interstitial check; a false one opens the
                // category at once.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Navigation for this tap waits on the shared interstitial's dismissal
                        // event.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                // Called after the reload and before the flag is cleared, the same
                                // order as in every other handler.
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // The guard and the get(0) both read gentleman, while the toast
                                // below reports videosList.
                                if (FirebaseDatabaseHelper.gentleman.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.gentleman.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "gentleman");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Same guarded open without an ad when none is loaded.
                        if (FirebaseDatabaseHelper.gentleman.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.gentleman.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "gentleman");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Direct open when the flag is false.
                    if (FirebaseDatabaseHelper.gentleman.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.gentleman.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "gentleman");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Same flow for apnaswagList, passing "apnaswag" as the cat extra.
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the shared preference on each tap, so a flag cleared by another button's
                // dismissal applies here at once.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Replaces any listener installed by an earlier tap on the shared
                        // interstitial.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // get(0) below only runs after this size check, so an empty list
                                // never reaches it.
                                if (FirebaseDatabaseHelper.apnaswagList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.apnaswagList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "apnaswag");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No ad ready: guarded open with the flag unchanged.
                        if (FirebaseDatabaseHelper.apnaswagList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.apnaswagList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "apnaswag");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Flag false: guarded open without the ad step.
                    if (FirebaseDatabaseHelper.apnaswagList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.apnaswagList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "apnaswag");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for fitnessList, passing "fitness" as the cat extra.
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three branches below differ only in whether an interstitial is shown first
                // and whether "ADS" is cleared.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // The dismissal callback both clears the flag and opens fitness, so both
                        // happen only after the ad closes.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // Empty list case falls through to the toast built from
                                // videosList's size.
                                if (FirebaseDatabaseHelper.fitnessList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.fitnessList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "fitness");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Interstitial not loaded: guarded open, flag kept true.
                        if (FirebaseDatabaseHelper.fitnessList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.fitnessList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "fitness");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Flag false: guarded open straight away.
                    if (FirebaseDatabaseHelper.fitnessList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.fitnessList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "fitness");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for the dancemasti list; note the cat extra is spelled "Dancemsti", which
        // differs from the list's name.
        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // First tap on a fresh install takes this branch because the default is true.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Only the most recently set listener on the shared ad runs when it is
                        // dismissed.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // Checks dancemasti before reading its first element in the log
                                // call below.
                                if (FirebaseDatabaseHelper.dancemasti.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.dancemasti.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    // The extra is "Dancemsti" with a capital D; it is sent
                                    // exactly as written.
                                    intent.putExtra("cat", "Dancemsti");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No loaded ad: same guarded open, flag left true.
                        if (FirebaseDatabaseHelper.dancemasti.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.dancemasti.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "Dancemsti");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads turned off: guarded open with no interstitial.
                    if (FirebaseDatabaseHelper.dancemasti.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.dancemasti.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "Dancemsti");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for oyeoyeList, passing "oyeoye" as the cat extra.
        image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flag true leads to the ad check; false skips straight to the guarded open.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Opening oyeoye waits for the user to close the interstitial.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();

                                // A non-empty list is required so get(0) has an element to log.
                                if (FirebaseDatabaseHelper.oyeoyeList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.oyeoyeList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "oyeoye");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Guarded open without an ad while none is loaded.
                        if (FirebaseDatabaseHelper.oyeoyeList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.oyeoyeList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "oyeoye");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Guarded open when ads are off.
                    if (FirebaseDatabaseHelper.oyeoyeList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.oyeoyeList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "oyeoye");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for yearchallnageList, passing "10yearchallenge" as the cat extra.
        image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shared flag decides between the ad path and direct navigation.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Replaces the shared interstitial's listener; this tap's category is
                        // opened only if no later tap replaces it before dismissal.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Guard and get(0) both use yearchallnageList, the list this
                                // button opens.
                                if (FirebaseDatabaseHelper.yearchallnageList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.yearchallnageList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "10yearchallenge");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No ad ready: guarded open, flag unchanged.
                        if (FirebaseDatabaseHelper.yearchallnageList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.yearchallnageList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "10yearchallenge");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open directly.
                    if (FirebaseDatabaseHelper.yearchallnageList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.yearchallnageList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "10yearchallenge");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Same flow for kuldanceList, passing "kuldance" as the cat extra.
        image9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same shared "ADS" check as every category button.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // The kuldance open happens inside the dismissal callback of the shared
                        // ad.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Guards get(0) below against an empty kuldanceList.
                                if (FirebaseDatabaseHelper.kuldanceList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.kuldanceList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "kuldance");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Interstitial not loaded: guarded open with the flag still true.
                        if (FirebaseDatabaseHelper.kuldanceList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.kuldanceList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "kuldance");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Flag false: guarded open with no ad.
                    if (FirebaseDatabaseHelper.kuldanceList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.kuldanceList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "kuldance");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for letsgoList, passing "123 lets go", spaces included, as the cat extra.
        image10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag check on the shared preference, default true.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Opening letsgo is deferred to the dismissal callback of the shared
                        // interstitial.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Size check keeps get(0) from running on an empty letsgoList.
                                if (FirebaseDatabaseHelper.letsgoList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.letsgoList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "123 lets go");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No ad loaded: guarded open, flag kept.
                        if (FirebaseDatabaseHelper.letsgoList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.letsgoList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "123 lets go");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open straight away.
                    if (FirebaseDatabaseHelper.letsgoList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.letsgoList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "123 lets go");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for winkchallangeList; the cat extra is "winkchallenge", spelled differently
        // from the list's name.
        image11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same shared flag decides whether an ad comes first.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // The listener set here is replaced if another category button is tapped
                        // before dismissal.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Checks winkchallangeList before its first element is logged.
                                if (FirebaseDatabaseHelper.winkchallangeList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.winkchallangeList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "winkchallenge");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No ad ready: guarded open, flag unchanged.
                        if (FirebaseDatabaseHelper.winkchallangeList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.winkchallangeList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "winkchallenge");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open directly.
                    if (FirebaseDatabaseHelper.winkchallangeList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.winkchallangeList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "winkchallenge");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for hugchallangeList; the cat extra is "hug challenge" with a space.
        image12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flag check shared with all category buttons.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Navigation to hug challenge waits for dismissal of the shared ad.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);

                                // Same reload, timer call and flag clearing as the other dismissal
                                // callbacks, in the same order.
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Guard against an empty hugchallangeList before get(0).
                                if (FirebaseDatabaseHelper.hugchallangeList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.hugchallangeList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "hug challenge");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Interstitial not loaded: guarded open with the flag left true.
                        if (FirebaseDatabaseHelper.hugchallangeList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.hugchallangeList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "hug challenge");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open with no interstitial.
                    if (FirebaseDatabaseHelper.hugchallangeList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.hugchallangeList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "hug challenge");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for danceindiaList, passing "Danceindia" with a capital D as the cat extra.
        image14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same shared "ADS" check as the other buttons.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // Replaces any earlier tap's listener on the shared interstitial.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Size check before get(0) on danceindiaList.
                                if (FirebaseDatabaseHelper.danceindiaList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.danceindiaList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "Danceindia");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No loaded ad: guarded open, flag unchanged.
                        if (FirebaseDatabaseHelper.danceindiaList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.danceindiaList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "Danceindia");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open directly.
                    if (FirebaseDatabaseHelper.danceindiaList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.danceindiaList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "Danceindia");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for svinesList, passing "15svines" as the cat extra.
        image15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shared flag decides whether the interstitial step runs.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // The 15svines open is performed only from the dismissal callback.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Guards get(0) against an empty svinesList.
                                if (FirebaseDatabaseHelper.svinesList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.svinesList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "15svines");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Ad not ready: guarded open with the flag still true.
                        if (FirebaseDatabaseHelper.svinesList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.svinesList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "15svines");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open without an ad.
                    if (FirebaseDatabaseHelper.svinesList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.svinesList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "15svines");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow for funnyList, passing "Funny" with a capital F as the cat extra.
        image16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same shared "ADS" check, default true.
                if (pref.getBoolean("ADS", true)) {
                    if (MyApplication.interstitialAd.isAdLoaded()) {
                        MyApplication.ADSDialog(MainActivity.this);
                        // The Funny category opens on dismissal of the shared ad, if this listener
                        // is still the one installed.
                        MyApplication.interstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                MyApplication.interstitialAd.loadAd();
                                MyApplication.TimerInter();
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("ADS", false);
                                editor.commit();
                                // Guards get(0) against an empty funnyList.
                                if (FirebaseDatabaseHelper.funnyList.size() > 0) {
                                    GSYVideoManager.releaseAllVideos();
                                    Log.i("MDATA", FirebaseDatabaseHelper.funnyList.get(0).getVideo());
                                    Intent intent = new Intent(MainActivity.this, CatActivity.class);
                                    intent.putExtra("cat", "Funny");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // No ad loaded: guarded open, flag unchanged.
                        if (FirebaseDatabaseHelper.funnyList.size() > 0) {
                            GSYVideoManager.releaseAllVideos();
                            Log.i("MDATA", FirebaseDatabaseHelper.funnyList.get(0).getVideo());
                            Intent intent = new Intent(MainActivity.this, CatActivity.class);
                            intent.putExtra("cat", "Funny");
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Ads off: guarded open directly.
                    if (FirebaseDatabaseHelper.funnyList.size() > 0) {
                        GSYVideoManager.releaseAllVideos();
                        Log.i("MDATA", FirebaseDatabaseHelper.funnyList.get(0).getVideo());
                        Intent intent = new Intent(MainActivity.this, CatActivity.class);
                        intent.putExtra("cat", "Funny");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "null" + FirebaseDatabaseHelper.videosList.size(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Runs after every view and handler is bound, since the load uses swipeLayout and
        // mRecyclerView. isOnRefresh is true here, so the spinner shows for the first load too.
        getDatafromFirebase(isOnRefresh);
        // The permission request comes after the feed load has been started, so the dialog does
        // not hold up the data request.
        checkRunTimePermission();
    }

    /**
     * Requests all four permissions together on API 23 and up; below that, install-time grants
     * apply and the method only logs.
     */
    private void checkRunTimePermission() {
        // ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE are normal-protection permissions, granted at
        // install, so only the two storage permissions can actually prompt the user.
        String[] permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 11111 is the request code that onRequestPermissionsResult matches; a change here
            // must be made there too.
            requestPermissions(permissionArrays, 11111);
        } else {
            Log.i("MDATA", "permission granted");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 11111:
                // permissions and grantResults are parallel arrays, so index i names the
                // permission whose result is grantResults[i].
                for (int i = 0; i < grantResults.length; i++) {

                    String permission = permissions[i];

                    // Overwritten on each pass. For results of denied, granted, granted, granted,
                    // isPermitted ends true though the first permission was refused.
                    isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // shouldShowRequestPermissionRationale is true after a plain denial and
                        // false once the user picked "don't ask again" or policy forbids the
                        // permission.
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        // asking again after a permanent denial would loop without end
                        if (showRationale) {
                            // Re-requests the whole array, not just the denied one. Two denials
                            // with rationale in one result cause two request calls from the same
                            // loop.
                            checkRunTimePermission();
                        }
                    }
                }
                break;
        }

    }


    /**
     * Loads the feed through FirebaseDatabaseHelper.showVideos. onRefresh decides whether the
     * spinner is shown while loading; the result callback binds the list and installs a fresh snap
     * helper.
     */
    private void getDatafromFirebase(boolean onRefresh) {


        if (onRefresh) {
            // The spinner is started before the request so it is visible during the whole load;
            // the callback below turns it off under the same flag.
            swipeLayout.setRefreshing(true);

        }
        // A new FirebaseDatabaseHelper is created per load; the callback object captures onRefresh
        // and this activity's views.
        new FirebaseDatabaseHelper().showVideos(new FirebaseDatabaseHelper.DataStatus() {

            @Override
            public void DataISLoad(List<Videos> videos, List<String> keys) {

                // Stops the spinner this load started; addList may also stop it, and whichever
                // runs second finds it already off.
                if (onRefresh) {
                    swipeLayout.setRefreshing(false);
                }
                // A new RecyclerView_config is used each time, so the list is rebuilt from the
                // delivered videos rather than merged with the previous ones.
                new RecyclerView_config().setConfig(mRecyclerView, MainActivity.this, videos, keys);

                // Every call attaches a new snap helper to the same RecyclerView, so the one an
                // earlier call attached is detached first.
                if (snapHelper != null) {
                    snapHelper.attachToRecyclerView(null);
                }
                // Gravity.BOTTOM with the listener below means onSnap reports the position settled
                // on after each fling or drag.
                snapHelper = new GravitySnapHelper(Gravity.BOTTOM, true, new GravitySnapHelper.SnapListener() {
                    @Override
                    public void onSnap(final int position) {

                        // Avoids restarting a video that is already playing when the list settles
                        // on the same item again, e.g. a small drag that snaps back to 3 while
                        // currentPosition is 3.
                        if (currentPosition == position) {
                            return;
                        }
                        // Updated before the delayed start, so a second snap within the 500 ms
                        // window compares against the new position.
                        currentPosition = position;

                        // The view holder is looked up after a 500 ms delay rather than at snap
                        // time; if the user has already moved on, startPlay still starts the
                        // position captured here.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(position);
                            }
                        }, 500);

                        int loadThreshold = 1;
                        if (currentPosition >= FirebaseDatabaseHelper.videosList.size() - loadThreshold) {


                        }
                    }
                });
                // Attaching hooks the helper's fling and scroll handling into mRecyclerView; the
                // previous helper was detached above, so only this one reports snaps.
                snapHelper.attachToRecyclerView(mRecyclerView);
            }

            @Override
            public void DataIsInserted() {

            }
        });
    }

    /**
     * Starts playback in the view holder at nextPosition; a position that has no bound holder yet
     * is ignored.
     */
    private void startPlay(int nextPosition) {
        // findViewHolderForAdapterPosition returns null when that position is not laid out, e.g.
        // scrolled away during the 500 ms delay; returning here avoids a NullPointerException.
        if (mRecyclerView.findViewHolderForAdapterPosition(nextPosition) == null) {
            return;
        }

        ((RecyclerView_config.VideoItemView) mRecyclerView.findViewHolderForAdapterPosition(nextPosition)).gsyVideoPlayer.startPlayLogic();
    }

    /**
     * A pull gesture reloads through getDatafromFirebase and also calls loadNext(0), so two
     * independent requests run and each can end the spinner.
     */
    @Override
    public void onRefresh() {
        getDatafromFirebase(isOnRefresh);
        // 0 marks a first-page load; addList uses it to start item 0 once the list is filled.
        loadNext(0);
    }

    /**
     * Fetches a page through getPostList and replaces the contents of the static videosList with
     * it. nextItemCreatedDate only decides in addList whether item 0 is auto-played.
     */
    private void loadNext(final long nextItemCreatedDate) {

        // The listener updates the static paging fields first, then replaces the list, so they
        // describe the page about to be added.
        OnPostListChangedListener<Videos> onPostChanged = new OnPostListChangedListener<Videos>() {
            @Override
            public void onListChanged(PostListResult postListResult) {

                // Stored on the static field for later readers; nothing in loadNext passes it on
                // to a new request.
                lastLoadedItemCreatedDate = postListResult.getLastItemCreatedDate();
                isMoreDataAvailable = postListResult.isMoreDataAvailable();

                List<Videos> result = postListResult.getPosts();

                // Cleared before the emptiness check, so an empty page leaves videosList empty: 20
                // items before, 0 after. A non-empty page of 10 leaves exactly 10.
                FirebaseDatabaseHelper.videosList.clear();
                if (!result.isEmpty()) {
                    addList(result, nextItemCreatedDate);
                } else {


                    // With nothing to add, addList is skipped, so the loading flag is cleared here
                    // and item 0 is not auto-played.
                    isLoading = false;
                }
            }

            @Override
            public void onCanceled(String message) {

            }
        };
        // getPostList is asynchronous; onListChanged runs once a result arrives, not during this
        // call.
        new FirebaseDatabaseHelper().getPostList(onPostChanged);
    }

    /**
     * Appends a page to the static videosList, logs it, clears isLoading, starts item 0 on a first
     * page and stops the spinner if it is still showing.
     */
    private void addList(List<Videos> videosAdded, long nextItemCreatedDate) {
        // Called right after videosList was cleared, so after addAll the list holds exactly this
        // page.
        FirebaseDatabaseHelper.videosList.addAll(videosAdded);
        // Logs every entry at ASSERT priority, which Log.println always emits, with the index in
        // the tag; a page of n items writes 2n lines.
        for (int m = 0; m < FirebaseDatabaseHelper.videosList.size(); m++) {
            Log.println(Log.ASSERT, "XFDSFDSFCSFGVS--" + m + "---", FirebaseDatabaseHelper.videosList.get(m).getCategory());
            Log.println(Log.ASSERT, "XFDSFDSFCSFGVStitle--" + m + "---", FirebaseDatabaseHelper.videosList.get(m).getVideo());
        }

        // Cleared only after the page is in videosList, so anything that checks isLoading sees the
        // list already filled.
        isLoading = false;
        Log.println(Log.ASSERT, "nextItemCreatedDate--", "" + nextItemCreatedDate);
        // The one call in this class is loadNext(0), so this branch always runs here. The 500 ms
        // delay lets the adapter lay out position 0 before startPlay looks for its holder.
        if (nextItemCreatedDate == 0) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlay(0);
                }
            }, 500);
        }
        // The spinner may already be off because getDatafromFirebase's callback stopped it first;
        // the check skips a second call in that case.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    //Activity Life Cycle

    @Override
    protected void onResume() {
        // GSYVideoManager.onResume resumes the player that onPause paused when the activity went
        // to the background.
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing through GSYVideoManager keeps the feed video from playing while another activity
        // or app is in front.
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releasing every GSY player here frees the player still held by the feed if the activity
        // is destroyed without a category being opened.
        super.onDestroy();
        // releaseAllVideos() is called here as well as before each category is opened.
        GSYVideoManager.releaseAllVideos();
        // Clears the keep-screen-on window flag so the screen can time out again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Replaces the default back action with a confirmation dialog; the activity finishes only
     * through "Yes".
     */
    @Override
    public void onBackPressed() {
        // setCancelable(false) blocks dismissal by the back key or an outside tap, so the user
        // must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure, you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // MainActivity.super is needed inside the anonymous listener to reach
                        // AppCompatActivity's onBackPressed; a plain onBackPressed() would reopen
                        // this dialog.
                        MainActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }


}
