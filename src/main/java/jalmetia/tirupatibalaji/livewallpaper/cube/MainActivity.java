/*
 * Shows a rotatable cube drawn by GLRenderer inside a GLSurfaceView, along with a native ad, a
 * touch toggle button, and buttons to set the live wallpaper or open SettingActivity. onCreate
 * builds everything once. After that, onTouchEvent turns finger drags into changes of
 * mRenderer.angleX and angleY while the touch field is true. That field mirrors the boolean
 * "touch" in the default SharedPreferences, the same key MyWallpaperService reads, so toggling it
 * here also enables or disables dragging on the wallpaper.
 */
package jalmetia.tirupatibalaji.livewallpaper.cube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import jalmetia.tirupatibalaji.livewallpaper.R;
import jalmetia.tirupatibalaji.livewallpaper.SettingActivity;
import jalmetia.tirupatibalaji.livewallpaper.nativetemplates.NativeTemplateStyle;
import jalmetia.tirupatibalaji.livewallpaper.nativetemplates.TemplateView;

public class MainActivity extends Activity {

    Button status;
    /**
     * Whether drags rotate the cube; onCreate loads it from the "touch" preference and the toggle
     * button flips it.
     */
    boolean touch = true;
    RelativeLayout cubelayout;
    // GLSurfaceView
    public GLSurfaceView mGLSurfaceView;

    // Cube's renderer which will be set to GLSurfaceView
    GLRenderer mRenderer;
    /**
     * Finger position from the previous touch event, used to turn each move into a delta.
     */
    float mPreviousX, mPreviousY;
    /**
     * Drag distance in pixels is multiplied by this before being added to an angle, so a 40 pixel
     * drag changes the angle by 22.5.
     */
    private final float TOUCH_SCALE_FACTOR = 0.5625f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Any exception during ad setup is caught and ignored, so the rest of onCreate still
        // builds the cube if the ad calls fail.
        try {

            //ADMOB initialize through application ID//
            MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));

            //ADMOB native ad shown in R.id.my_template//
            AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ad_unit_idr));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // A transparent template background lets the layout behind it show
                            // through.
                            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                            TemplateView template = findViewById(R.id.my_template);
                            template.setStyles(styles);
                            template.setNativeAd(unifiedNativeAd);

                        }
                    });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {

        }

        // The stored flag defaults to true when absent, so dragging is enabled on first launch and
        // the button starts with the off1 background.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        status = findViewById(R.id.touch);
        if (preferences.getBoolean("touch",true) == true) {
            status.setBackgroundResource(R.drawable.off1);
            touch = true;
        } else {

            status.setBackgroundResource(R.drawable.on1);
            touch = false;
        }

        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read back from the preference store rather than from the
                // touch field and then inverted, keeping the button, the field and the stored
                // value in step; commit saves it before the click returns.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                if (preferences.getBoolean("touch", true) == true) {
                    status.setBackgroundResource(R.drawable.on1);
                    editor.putBoolean("touch", false);
                    touch = false;
                    editor.commit();

                } else {
                    status.setBackgroundResource(R.drawable.off1);
                    editor.putBoolean("touch", true);
                    touch = true;
                    editor.commit();
                }
            }
        });

        cubelayout=findViewById(R.id.cude_layout);

        // Create a GLSurfaceView instance and add it
        // to the cube layout of this Activity.
        mGLSurfaceView = new GLSurfaceView(this);

        mRenderer = new GLRenderer(this);

        // Putting the surface above the window, with an 8-bit alpha channel and RGBA_8888 format,
        // lets transparent GL pixels show the layout beneath; the config chooser has to be set
        // before setRenderer, as GLSurfaceView requires.
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setRenderer(mRenderer);

        cubelayout.addView(mGLSurfaceView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // MotionEvent reports input details from the touch screen
        // and other input controls. In this case, you are only
        // interested in events where the touch position changed.

        float x = e.getX();
        float y = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only moves rotate the cube; every other action just records the finger position
                // below.
                if (touch) {
                    float dx = x - mPreviousX;
                    float dy = y - mPreviousY;

                    // Horizontal movement changes angleX and vertical movement changes angleY;
                    // requestRender asks for a redraw with the new angles.
                    mRenderer.angleX += dx * TOUCH_SCALE_FACTOR;
                    mRenderer.angleY += dy * TOUCH_SCALE_FACTOR;
                    mGLSurfaceView.requestRender();
                }
        }

        // Updated on every event, including ACTION_DOWN, so the first move of a new drag is
        // measured from where the finger landed rather than from where the last drag ended.
        mPreviousX = x;
        mPreviousY = y;
        // Returning true consumes the event so the following moves of the gesture keep arriving
        // here.
        return true;
    }

    public void setwall(View v){
        // Asks for confirmation before leaving the app for the system wallpaper screens; choosing
        // No just closes the dialog.
        AlertDialog.Builder closeDialog = new AlertDialog.Builder(MainActivity.this);
        closeDialog.setTitle("Do you want set "+getString(R.string.app_name)+" as live wallpaper");
        closeDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent liveWallpaperIntent = new Intent();
                try {
                    // On API 16 and above the change-live-wallpaper screen opens with
                    // MyWallpaperService named as the component to preview; earlier versions have
                    // only the generic chooser, which is opened by its action string, followed by
                    // a toast. Any failure to start either screen is caught silently.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        liveWallpaperIntent
                                .setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        liveWallpaperIntent.putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(getPackageName(), MyWallpaperService.class
                                        .getCanonicalName()));
                        startActivityForResult(liveWallpaperIntent, 0);
                        liveWallpaperIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    } else {
                        try {
                            liveWallpaperIntent = new Intent();
                            liveWallpaperIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                            startActivity(liveWallpaperIntent);
                            Toast.makeText(getApplicationContext(), "Set Live Wallpaper", Toast.LENGTH_SHORT).show();
                        } catch (ActivityNotFoundException e1) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        closeDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        closeDialog.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the GL thread's rendering while the screen is hidden.
        mGLSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
    }

    /**
     * Opens SettingActivity on top of this activity.
     */
    public void theme(View v){
        Intent i = new Intent(MainActivity.this, SettingActivity.class);
        startActivity(i);
    }
}
