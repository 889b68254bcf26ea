package jalmetia.tirupatibalaji.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jalmetia.tirupatibalaji.livewallpaper.cube.MainActivity;

/**
 * Launch screen: waits 4 seconds, then shows an interstitial if one is ready and moves on to
 * MainActivity when it closes.
 */
public class SplashActivity extends Activity {
    // Interstitial ad
    private InterstitialAd mInterstitial = null;
    /**
     * Set to 11 by the back key so the delayed task does not start MainActivity a second time.
     */
    int tru = 0;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        // Create the interstitial.
        mInterstitial = new InterstitialAd(SplashActivity.this);
        mInterstitial.setAdUnitId(SplashActivity.this.getResources().getString(R.string.ad_unit_id));
        // Create ad request.
        AdRequest.Builder adRequestBuilder2 = new AdRequest.Builder();
        AdRequest adRequest2 = adRequestBuilder2.build();
        // Begin loading your interstitial.
        mInterstitial.loadAd(adRequest2);
        mInterstitial.setAdListener(new ToastAdListener(SplashActivity.this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitial.isLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();

                // Failed loads retry at once with no limit; a load that succeeds after the
                // 4-second check is never shown.
                mInterstitial.loadAd(adRequest);
            }

            // The next screen opens only after the ad is dismissed, so the interstitial stays in
            // front of it.
            @Override
            public void onAdClosed() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        handler = new Handler();
        // The Handler keeps this runnable after back has finished the activity, which is why it
        // checks tru before starting anything.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mInterstitial.isLoaded()) {
                    if (tru == 0) {
                        mInterstitial.show();
                    }

                } else {
                    // if the interstitial ad is not ready then go to main intent
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    if (tru == 0) {
                        startActivity(mainIntent);
                    }

                    // finish() runs even when tru != 0, since the back key has already started
                    // MainActivity.
                    finish();
                }
            }
        }, 4000);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tru = 11;
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        // Returning false means the system does not also run its own back handling.
        return false;
    }


}
