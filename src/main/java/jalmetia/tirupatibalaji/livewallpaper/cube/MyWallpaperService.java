/*
 * Runs a live wallpaper whose engines draw the same GLRenderer cube and let finger drags rotate
 * it. onCreateEngine reads the shared "touch" flag and registers the service for preference
 * changes, and onSharedPreferenceChanged keeps the flag current when MainActivity toggles it. The
 * touch field and the previous finger position belong to the service, so every engine it creates
 * shares them.
 */
package jalmetia.tirupatibalaji.livewallpaper.cube;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyWallpaperService extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

    private GestureDetector detector;


    /**
     * Last finger position, updated on every engine touch event.
     */
    private float previousX;
    private float previousY;
    /**
     * Same scale as MainActivity: a 40 pixel drag adds 22.5 to an angle.
     */
    private final float TOUCH_SCALE_FACTOR = 0.5625f;
    boolean touch = true;

    public MyWallpaperService() {
        super();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Registered each time an engine is created, so the service hears later changes to the
        // "touch" key.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        String leafSpeed = sharedPreferences.getString("leaf_falling_speed", "20");
        String leafNumber = sharedPreferences.getString("leaf_number", "50");
        touch = sharedPreferences.getBoolean("touch", true);

        return new MyEngine();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        int star_color = 0x000000;
        try {
            SharedPreferences sharedPreferences1 = PreferenceManager
                    .getDefaultSharedPreferences(this);
            star_color = sharedPreferences1.getInt("background", 0);
        } catch (Exception e) {

        }

        // Only the "touch" key changes behaviour; its default of true matches the one used when
        // the flag is read at engine creation.
        if (key.equals("touch")) {
            touch = sharedPreferences.getBoolean(key, true);
        }

    }

    class MyEngine extends GLEngine {

        GLRenderer renderer;

        public MyEngine() {
            super();

            renderer = new GLRenderer(MyWallpaperService.this);
            setRenderer(renderer);
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // Engines get no touch events unless they ask for them.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            this.renderer = null;
        }

        @Override
        public void onTouchEvent(MotionEvent e) {
            super.onTouchEvent(e);
            float x = e.getX();
            float y = e.getY();

            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Here vertical movement adds to angleX and horizontal movement to angleY;
                    // since the engine renders continuously, no explicit redraw is requested.
                    float dx = x - previousX;
                    float dy = y - previousY;

                    if (touch) {
                        if (!renderer.equals(null)) {
                            try {
                                renderer.angleX += dy * TOUCH_SCALE_FACTOR;
                                renderer.angleY += dx * TOUCH_SCALE_FACTOR;
                            }catch (Exception w){

                            }
                        }
                    }
            }

            // Stored on every event, including ACTION_DOWN, so each drag is measured from where
            // the finger first lands.
            previousX = x;
            previousY = y;

        }
    }


}
