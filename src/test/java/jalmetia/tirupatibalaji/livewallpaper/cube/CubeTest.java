/*
 * These Robolectric tests cover the cube part of the app: MainActivity's buttons, the GL renderer,
 * and the cube wallpaper engine. Dragging on the activity or the engine turns the renderer's
 * angleX and angleY, but only while the boolean "touch" preference is true; the touch button flips
 * that preference and the button's background. The renderer is driven with a proxy GL10 that
 * records each call. The tests then check the clear colour, the viewport, the rotations, and that
 * 36 indices draw six faces, each flat on its own plane with its own colour.
 */
package jalmetia.tirupatibalaji.livewallpaper.cube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;

import jalmetia.tirupatibalaji.livewallpaper.R;
import jalmetia.tirupatibalaji.livewallpaper.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CubeTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds an event with down and event times of 0 and no meta state.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static int backgroundOf(Button button) {
        // Returns the resource id that the button's background drawable was inflated from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void touchToggleFlipsThePreferenceAndButtonAndGatesDragging() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button toggle = activity.findViewById(R.id.touch);
        assertEquals(R.drawable.off1, backgroundOf(toggle));

        activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 140, 120));
        // A drag 40 px right and 20 px down gives 22.5 and 11.25, that is 0.5625 degrees per
        // pixel, with angleX taken from the horizontal movement.
        assertEquals(22.5f, activity.mRenderer.angleX, 0.001f);
        assertEquals(11.25f, activity.mRenderer.angleY, 0.001f);

        toggle.performClick();
        // One click turns the preference false and switches the background to on1; the drag after
        // it must leave angleX unchanged.
        assertFalse(prefs.getBoolean("touch", true));
        assertEquals(R.drawable.on1, backgroundOf(toggle));
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 200));
        assertEquals(22.5f, activity.mRenderer.angleX, 0.001f);

        toggle.performClick();
        assertTrue(prefs.getBoolean("touch", false));
        assertEquals(R.drawable.off1, backgroundOf(toggle));
    }

    /**
     * Keeps a copy of each intent as it is started, as the system does: setwall changes the action
     * of its intent after starting it.
     */
    public static class StartRecordingMainActivity extends MainActivity {
        /**
         * Filled in the order activities are started; the test reads the first entry.
         */
        final List<Intent> started = new ArrayList<>();

        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            started.add(new Intent(intent));
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Test
    public void setWallpaperAsksThenOpensTheCubePreview() {
        StartRecordingMainActivity activity = Robolectric.buildActivity(StartRecordingMainActivity.class).setup().get();
        activity.findViewById(R.id.setwall).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want set " + activity.getString(R.string.app_name) + " as live wallpaper",
                shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are handled through a message on the main looper, so the looper
        // must run before checking what was started.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.started.isEmpty());

        activity.findViewById(R.id.setwall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = activity.started.get(0);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The extra must name MyWallpaperService in the app's package, so the system preview opens
        // on the cube wallpaper.
        assertEquals(new ComponentName("jalmetia.tirupatibalaji.livewallpaper", MyWallpaperService.class.getName()),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void themeOpensTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.theme).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Records every GL call by name, with its arguments.
     */
    private static GL10 recorder(List<Object[]> calls) {
        // Each call is stored as an array with the method name first and its arguments after; the
        // handler returns null for every method.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            // args is null for methods that take no arguments.
            if (args != null) {
                for (Object arg : args) {
                    call.add(arg);
                }
            }
            calls.add(call.toArray());
            return null;
        });
    }

    /**
     * nth counts from zero over the calls with that name; an AssertionError is thrown if there are
     * fewer matches.
     */
    private static Object[] find(List<Object[]> calls, String name, int nth) {
        for (Object[] call : calls) {
            if (call[0].equals(name) && nth-- == 0) {
                return call;
            }
        }
        throw new AssertionError(name + " not called");
    }

    @Test
    public void rendererClearsTransparentAndDrawsSixColouredFacesAtItsAngles() {
        GLRenderer renderer = new GLRenderer(RuntimeEnvironment.getApplication());
        List<Object[]> calls = new ArrayList<>();
        GL10 gl = recorder(calls);
        renderer.onSurfaceCreated(gl, null);
        // An alpha of 0 clears to a transparent black.
        assertArrayEquals(new Object[]{"glClearColor", 0f, 0f, 0f, 0f}, find(calls, "glClearColor", 0));
        assertArrayEquals(new Object[]{"glEnable", GL10.GL_DEPTH_TEST}, find(calls, "glEnable", 0));
        renderer.onSurfaceChanged(gl, 360, 640);
        assertArrayEquals(new Object[]{"glViewport", 0, 0, 360, 640}, find(calls, "glViewport", 0));
        find(calls, "glFrustumf", 0);

        calls.clear();
        renderer.angleX = 30;
        renderer.angleY = -45;
        renderer.onDrawFrame(gl);
        assertArrayEquals(new Object[]{"glRotatef", 30f, 1f, 0f, 0f}, find(calls, "glRotatef", 0));
        assertArrayEquals(new Object[]{"glRotatef", -45f, 0f, 1f, 0f}, find(calls, "glRotatef", 1));
        // glVertexPointer(size, type, stride, pointer) is stored as name plus four arguments, so
        // index 4 holds the buffer.
        FloatBuffer vertices = (FloatBuffer) find(calls, "glVertexPointer", 0)[4];
        FloatBuffer colors = (FloatBuffer) find(calls, "glColorPointer", 0)[4];
        Object[] draw = find(calls, "glDrawElements", 0);
        assertEquals(GL10.GL_TRIANGLES, draw[1]);
        // 36 indices are six faces, each of two triangles with three corners.
        assertEquals(36, draw[2]);
        ByteBuffer indices = (ByteBuffer) draw[4];

        // Each pair of triangles covers one face: its corners share one coordinate at +1 or -1 and
        // one colour, and no two faces share either.
        Set<String> faces = new HashSet<>();
        Set<String> faceColors = new HashSet<>();
        for (int face = 0; face < 6; face++) {
            // Each face takes six consecutive indices; two triangles that share an edge must use
            // exactly four distinct corners.
            Set<Integer> corners = new HashSet<>();
            for (int i = 0; i < 6; i++) {
                corners.add((int) indices.get(face * 6 + i));
            }
            assertEquals(4, corners.size());
            String plane = null;
            String color = null;
            for (int axis = 0; axis < 3; axis++) {
                Set<Float> values = new HashSet<>();
                for (int corner : corners) {
                    // Vertices hold three floats per corner, so corner * 3 + axis selects one
                    // coordinate.
                    values.add(vertices.get(corner * 3 + axis));
                }
                if (values.size() == 1) {
                    // Records the axis and its single shared value, for example "0:[1.0]", so two
                    // faces on the same axis stay apart only if their values differ.
                    plane = axis + ":" + values;
                }
            }
            for (int corner : corners) {
                // Colours hold four floats per corner; only red, green and blue are compared, and
                // alpha is ignored.
                String c = colors.get(corner * 4) + "," + colors.get(corner * 4 + 1) + "," + colors.get(corner * 4 + 2);
                assertTrue(color == null || color.equals(c));
                color = c;
            }
            faces.add(plane);
            faceColors.add(color);
        }
        // A null plane means one face's corners shared no coordinate.
        assertFalse(faces.contains(null));
        assertEquals(6, faces.size());
        assertEquals(6, faceColors.size());
    }

    @Test
    public void wallpaperDragTurnsTheCubeWhileTouchIsOn() {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        // The engine is created straight from the service, without a surface, which is enough to
        // feed it touches.
        MyWallpaperService.MyEngine engine = (MyWallpaperService.MyEngine) service.onCreateEngine();
        // The wallpaper system sends an engine touches only when it has asked for them.
        assertEquals(0, ReflectionHelpers.<Integer>getField(engine, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, 120, 140));
        // The engine maps axes the other way round: a drag 20 px right and 40 px down gives angleX
        // 22.5 from the vertical movement and angleY 11.25 from the horizontal one.
        assertEquals(22.5f, engine.renderer.angleX, 0.001f);
        assertEquals(11.25f, engine.renderer.angleY, 0.001f);

        // The engine is expected to read the preference on each event, so this change takes effect
        // without creating a new engine.
        prefs.edit().putBoolean("touch", false).commit();
        engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 300));
        assertEquals(22.5f, engine.renderer.angleX, 0.001f);
        assertEquals(11.25f, engine.renderer.angleY, 0.001f);
    }
}
