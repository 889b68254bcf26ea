/*
 * Lets the user page through 30 bundled backgrounds, share the one on screen, and save its index
 * before opening the system live wallpaper screen for BubbleWallpaperService. imageIndex is the
 * shared state: right() advances it and repaints layoutbg, left() shares images[imageIndex], and
 * setwall() writes it to the default shared preferences. onCreate loads a banner and an
 * interstitial; the back key shows the interstitial when it has loaded and sets position to 100,
 * so closing the ad finishes the screen. On Android M and later, storage write permission is
 * requested at start.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Selectbgtype extends Activity {
    /**
     * Container whose background shows the current image; onCreate sets it to bg1 and right()
     * changes it.
     */
    LinearLayout layoutbg;
    GridView mGrid1;
    FrameLayout upperfg;
    int counter = 0;
    protected boolean _active = true;
    protected int _splashTime = 1000;
    // Interstitial ad
    private InterstitialAd mInterstitial = null;
    /**
     * Set to 100 by the back key just before the interstitial is shown; onAdClosed finishes the
     * activity only when it holds 100.
     */
    int position = 0;

    /**
     * Nothing in this class changes tru, so while it stays 0 a back press with a loaded ad always
     * sets position to 100.
     */
    int tru = 0;
    int exit = 0;
    String bg = "bg31", clocks = "clock31";
    /**
     * Index into images, kept in 0..29 by right(); it starts at 0 to match the bg1 background set
     * in onCreate.
     */
    int imageIndex = 0;

    /**
     * Order matters: entry i is what right() shows for imageIndex == i and what setwall() stores as
     * the background index.
     */
    int images[] = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20, R.drawable.bg21, R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25, R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29, R.drawable.bg30};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select);

        // Runtime permission requests exist only from API 23, so on older versions the manifest
        // grant is used and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionsbackup();
        }
        layoutbg = findViewById(R.id.yearbg);
        upperfg = findViewById(R.id.yearfg);
        // Create an ad.
        final AdView adView = new AdView(Selectbgtype.this);
        adView.setAdUnitId(Selectbgtype.this.getResources().getString(R.string.ad_unit_idb));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new ToastAdListener(Selectbgtype.this));

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layoutadd = findViewById(R.id.rootViewGroup);
        // Full width and wrapped height, so the banner takes its own height once loaded.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutadd.addView(adView, layoutParams);

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Create the interstitial.
        mInterstitial = new InterstitialAd(Selectbgtype.this);
        mInterstitial.setAdUnitId(Selectbgtype.this.getResources().getString(R.string.ad_unit_id));

        // Create ad request.
        AdRequest.Builder adRequestBuilder2 = new AdRequest.Builder();
        AdRequest adRequest2 = adRequestBuilder2.build();
        // Begin loading your interstitial.
        mInterstitial.loadAd(adRequest2);
        mInterstitial.setAdListener(new ToastAdListener(Selectbgtype.this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // Each failure starts a new request at once, so a failing interstitial keeps
                // retrying with no delay until one loads.
                super.onAdFailedToLoad(i);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();

                mInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {

                if (position == 100) {
                    Selectbgtype.this.finish();
                }

            }
        });

        // This is the private "appzsettings" file, separate from the default preferences that
        // setwall() writes to.
        SharedPreferences pref = getSharedPreferences("appzsettings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // bg is read here but not used again in this class; the screen always opens on bg1,
        // matching imageIndex's starting value of 0.
        bg = pref.getString("set_zip", "1");

        layoutbg.setBackgroundResource(R.drawable.bg1);


    }

    /**
     * Shares the background on screen via ACTION_SEND. The drawable is decoded to a Bitmap,
     * inserted into MediaStore, and the returned content URI string becomes EXTRA_STREAM.
     */
    public void left(View v) {
        try {
            // Uses the same index as the background on screen, so the shared image is always
            // the one being viewed.
            int resImage = images[imageIndex];
            Uri bmpUri = null;
            try {
                Bitmap theBitmap = BitmapFactory.decodeResource(this.getResources(), resImage);
                // Each call inserts a new image into the media store, so sharing the same
                // background twice stores it twice.
                String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), theBitmap, null, null);
                // If insertImage returns null, Uri.parse throws NullPointerException; the catch
                // below leaves bmpUri null and the share still goes out, with no image attached.
                bmpUri = Uri.parse(imagePath);
            } catch (NullPointerException m) {

            }

            String message = getString(R.string.app_name);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi");
            sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // If no app can receive an image share, ActivityNotFoundException is caught below and
            // nothing is shown to the user.
            startActivity(sendIntent);

        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * Shows the next background, going back to the first after the last (imageIndex 29 -> 0).
     */
    public void right(View v) {
        // imageIndex is raised before the checks below, so the imageIndex == 0 branch can never run
        // and the first image reached from here is bg2.
        if (imageIndex < 29) {
            // Example: imageIndex 5 becomes 6 and the chain below shows bg7; from 29 the else
            // branch resets to 0 and shows bg1.
            imageIndex++;

            if (imageIndex == 0) {

                layoutbg.setBackgroundResource(R.drawable.bg1);
            } else if (imageIndex == 1) {
                layoutbg.setBackgroundResource(R.drawable.bg2);
            } else if (imageIndex == 2) {
                layoutbg.setBackgroundResource(R.drawable.bg3);
            } else if (imageIndex == 3) {
                layoutbg.setBackgroundResource(R.drawable.bg4);
            } else if (imageIndex == 4) {
                layoutbg.setBackgroundResource(R.drawable.bg5);
            } else if (imageIndex == 5) {
                layoutbg.setBackgroundResource(R.drawable.bg6);
            } else if (imageIndex == 6) {
                layoutbg.setBackgroundResource(R.drawable.bg7);
            } else if (imageIndex == 7) {
                layoutbg.setBackgroundResource(R.drawable.bg8);
            } else if (imageIndex == 8) {
                layoutbg.setBackgroundResource(R.drawable.bg9);
            } else if (imageIndex == 9) {
                layoutbg.setBackgroundResource(R.drawable.bg10);
            }
            // The chain is split into two if statements, but imageIndex matches at most one branch
            // across both, so only one background is set per call.
            if (imageIndex == 10) {
                layoutbg.setBackgroundResource(R.drawable.bg11);
            } else if (imageIndex == 11) {
                layoutbg.setBackgroundResource(R.drawable.bg12);
            } else if (imageIndex == 12) {
                layoutbg.setBackgroundResource(R.drawable.bg13);
            } else if (imageIndex == 13) {
                layoutbg.setBackgroundResource(R.drawable.bg14);
            } else if (imageIndex == 14) {
                layoutbg.setBackgroundResource(R.drawable.bg15);
            } else if (imageIndex == 15) {
                layoutbg.setBackgroundResource(R.drawable.bg16);
            } else if (imageIndex == 16) {
                layoutbg.setBackgroundResource(R.drawable.bg17);
            } else if (imageIndex == 17) {
                layoutbg.setBackgroundResource(R.drawable.bg18);
            } else if (imageIndex == 18) {
                layoutbg.setBackgroundResource(R.drawable.bg19);
            } else if (imageIndex == 19) {
                layoutbg.setBackgroundResource(R.drawable.bg20);
            } else if (imageIndex == 20) {
                layoutbg.setBackgroundResource(R.drawable.bg21);
            } else if (imageIndex == 21) {
                layoutbg.setBackgroundResource(R.drawable.bg22);
            } else if (imageIndex == 22) {
                layoutbg.setBackgroundResource(R.drawable.bg23);
            } else if (imageIndex == 23) {
                layoutbg.setBackgroundResource(R.drawable.bg24);
            } else if (imageIndex == 24) {
                layoutbg.setBackgroundResource(R.drawable.bg25);
            } else if (imageIndex == 25) {
                layoutbg.setBackgroundResource(R.drawable.bg26);
            } else if (imageIndex == 26) {
                layoutbg.setBackgroundResource(R.drawable.bg27);
            } else if (imageIndex == 27) {
                layoutbg.setBackgroundResource(R.drawable.bg28);
            } else if (imageIndex == 28) {
                layoutbg.setBackgroundResource(R.drawable.bg29);
            } else if (imageIndex == 29) {
                layoutbg.setBackgroundResource(R.drawable.bg30);
            }


        } else {
            // Wrap-around: the next press after bg30 returns to bg1 and index 0.
            imageIndex = 0;
            layoutbg.setBackgroundResource(R.drawable.bg1);


        }
    }


    /**
     * Copies in 1 KB chunks until read() returns -1; neither stream is flushed or closed here, so
     * the caller owns both.
     */
    private void copyFile(InputStream inputStream, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Saves imageIndex, then asks the system to show the live wallpaper. The index is stored both
     * as a string under "paper_background" and as an int under "background", so a reader can use
     * either key.
     */
    public void setwall(View v) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor prefsEditor = pref.edit();
        prefsEditor.putString("paper_background", imageIndex + "");
        prefsEditor.putInt("background", imageIndex);

        // commit() writes synchronously, so the index is stored before the wallpaper screen opens
        // and the service reads it.
        prefsEditor.commit();
        Intent intent = new Intent();
        try {
            // From Jelly Bean on, the change-live-wallpaper action can open BubbleWallpaperService
            // directly; older versions get the general chooser and a toast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // The component's package is taken from this class's Java package, which only
                // matches when that equals the app's package name.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Selectbgtype.class.getPackage().getName(), BubbleWallpaperService.class.getCanonicalName()));
                startActivityForResult(intent, 0);
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            } else {
                Intent intent2 = new Intent();
                intent2.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent2);
                Toast.makeText(getApplicationContext(), "Set Live Wallpaper",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e) {


        }

    }

    public void send(View v) {
    }


    /**
     * Back is handled here without calling super, and false is returned for every key. With a
     * loaded ad the screen stays open until onAdClosed finishes it; without one it finishes at
     * once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mInterstitial.isLoaded()) {


                if (tru == 0) {
                    position = 100;


                }


                mInterstitial.show();
            } else {
                finish();
            }


        }
        return false;
    }

    protected void log(String str) {
        System.out.println(str);
    }

    String[] permissionsbackup = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code that links the call in checkPermissionsbackup() to the matching case in
     * onRequestPermissionsResult().
     */
    public static final int MULTIPLE_PERMISSIONS_BACKUP = 444;

    /**
     * Returns true when every permission in permissionsbackup is already granted. Otherwise it
     * requests only the missing ones and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult(); onCreate does not read the return value.
     */
    private boolean checkPermissionsbackup() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        for (String p : permissionsbackup) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS_BACKUP);
            return false;
        }
        return true;
    }

    /**
     * An empty grantResults array, which Android can deliver when the request is interrupted, is
     * skipped by the length check. The names gathered are held only in a local string, so the
     * screen carries on the same whether or not access was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS_BACKUP: {
                if (grantResults.length > 0) {
                    String permissionsbackup = "";
                    for (String per : permissions) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            permissionsbackup += "\n" + per;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * For a view with id imageview1, stores is=false and cam="1" in the private "cam" preferences;
     * clicks on any other view change nothing.
     */
    private View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.imageview1) {
                SharedPreferences.Editor editor = Selectbgtype.this.getSharedPreferences("cam", MODE_PRIVATE).edit();
                editor.putBoolean("is", false);
                editor.putString("cam", "1");
                editor.commit();
            }
        }
    };


}
