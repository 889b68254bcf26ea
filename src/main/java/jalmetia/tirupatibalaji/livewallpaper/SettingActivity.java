/*
 * Settings menu: it shows a banner ad, raises a launch counter in Preferences on each creation,
 * and opens other screens from its rows and buttons. The speed row opens BubbleSettingsActivity,
 * the background row opens Selectbgtype, and flower() and chalisa() open their own screens.
 * dialogSeekbar() shows a slider dialog that saves the speed when the user lets go. The back key
 * reads the rate-app flag and the counter's parity.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends Activity {
    public Preferences preferences;
    public RelativeLayout speed_Seekbar_layout;

    public RelativeLayout chose_background;
    public TextView SettingTextObj;
    public TextView BackgroundTextObj;
    public Typeface tf;
    private SeekBar speed_seekBarObj;
    /**
     * Static, so it holds the last saved speed across instances; it is 50 until a drag on
     * SeekBar01 ends.
     */
    public static int Seekbar_valueInt = 50;
    static boolean check = true;
    String TAG = "chartboost";
    /**
     * The activity itself, used as the Context for Preferences and for the dialog.
     */
    Context cont = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.setting_screen);

        // Create an ad.
        final AdView adView = new AdView(SettingActivity.this);
        adView.setAdUnitId(SettingActivity.this.getResources().getString(R.string.ad_unit_idb));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new ToastAdListener(SettingActivity.this));

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layoutadd = findViewById(R.id.rootViewGroup);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutadd.addView(adView, layoutParams);

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        speed_Seekbar_layout = findViewById(R.id.SpeedSeekbarId);
        chose_background = findViewById(R.id.BackgroundLayoutId);
        SettingTextObj = findViewById(R.id.settingspeedTxtViewId);
        BackgroundTextObj = findViewById(R.id.backgroundTxtViewId);


        preferences = new Preferences(cont);
        // Counts each creation of this screen; onKeyDown reads whether the count is odd.
        preferences.setRateAppCount(preferences.getRateThisAppCount() + 1);
        speed_Seekbar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Intent intent = new Intent(SettingActivity.this, BubbleSettingsActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });


        chose_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] wallpaper = {"Phone Gallery", "Choose Background"};

                Intent intent = new Intent(SettingActivity.this,
                        Selectbgtype.class);
                SettingActivity.this.startActivity(intent);
            }

        });

        // Static flag flipped on every creation, so it alternates across successive openings of
        // this screen.
        if (check) {
            check = false;

        } else {
            check = true;

        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with the flag false, a count of 3 is odd and finishes here, while 4 does
            // not; super.onKeyDown still runs for every key, back included.
            if (preferences.getRateThisAppPref() || ((preferences.getRateThisAppCount() % 2) != 0)) {

                finish();

            }

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * objID must name a SeekBar in custom_seekbar_screen; for any other id, findViewById returns
     * null and setProgress throws. The slider starts at the stored speed, but only SeekBar01 is
     * made visible, given a title and saved.
     */
    public void dialogSeekbar(int objID) {


        final Dialog dialog = new Dialog(cont);
        dialog.setContentView(R.layout.custom_seekbar_screen);


        speed_seekBarObj = dialog.findViewById(objID);
        speed_seekBarObj.setProgress(preferences.getSpeed_controler());

        if (objID == R.id.SeekBar01) {
            speed_seekBarObj.setVisibility(View.VISIBLE);
            Log.i("seekbar1", "one is active");
            dialog.setTitle("Speed Controller");
        }

        // if button is clicked, close the custom dialog
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);

        if (objID == R.id.SeekBar01) {
            // add a SeekBar change listener


            speed_seekBarObj.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Saving on release instead of in onProgressChanged writes once per drag rather
                // than on every step.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    SettingActivity.Seekbar_valueInt = speed_seekBarObj.getProgress();
                    preferences.setSpeed_controler(SettingActivity.Seekbar_valueInt);
                }
            });
        }


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK only closes the dialog, since the value was already saved when the drag
                // ended.
                dialog.dismiss();

            }
        });


        dialog.show();

    }

    public void flower(View v) {
        Intent intent = new Intent(SettingActivity.this, MainActivityF.class);
        startActivity(intent);
    }

    public void chalisa(View v) {
        Intent intent = new Intent(SettingActivity.this, GaneshChalisa.class);
        startActivity(intent);
    }
}
