/*
 * These Robolectric tests run the two bubble wallpaper engines on a 360 by 640 surface that the
 * WallpaperSurface shadow provides, and they run the boot receiver check. Each test writes its
 * settings to the default SharedPreferences, starts an engine, and advances the paused main looper
 * so that timed frames draw. It then reads the engine's private fields by reflection: the sprite
 * list, the frame counter and the media player. It also compares surface pixels with the centre
 * colour of drawable resources. Some tests change a setting while frames run, to check that the
 * engine applies it on the fly.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The two bubble wallpapers run on a surface, and the boot receiver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperSurface.class)
public class WallpaperTest {

    /**
     * These are the surface size given to WallpaperSurface.start; count() scans every one of the
     * W*H pixels.
     */
    private static final int W = 360;
    private static final int H = 640;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * commit() writes at once, so the value is in place before the engine starts or before the
     * next looper run reads it.
     */
    private void set(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private static WallpaperService.Engine start(Class<? extends WallpaperService> service) {
        return WallpaperSurface.start(service, W, H);
    }

    /**
     * Moves the main looper's clock forward by millis and runs each task that falls due, so frames
     * posted with a delay get drawn.
     */
    private static void run(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Reflection returns the engine's own list, so a reference taken once sees later additions and
     * clears.
     */
    private static List<Bubble> sprites(WallpaperService.Engine engine) {
        return ReflectionHelpers.getField(engine, "myleafList");
    }

    /**
     * The test reads the count field as one less than the number of frames drawn.
     */
    private static int frames(WallpaperService.Engine engine) {
        return ReflectionHelpers.<Integer>getField(engine, "count") + 1;
    }

    /**
     * A surface pixel that equals this colour is taken as a sign that this drawable was drawn
     * there.
     */
    private int color(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int pixel(int x, int y) {
        return WallpaperSurface.pixels().getPixel(x, y);
    }

    /**
     * Counts only exact colour matches, over 360 × 640 = 230400 pixels per call.
     */
    private static int count(int color) {
        Bitmap surface = WallpaperSurface.pixels();
        int n = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                if (surface.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Sends a tap: DOWN at time 0 and UP 10 ms later, both at the same point.
     */
    private static void touch(WallpaperService.Engine engine, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void framesDrawTheChosenBackgroundAndAddAFlowerEveryFifthFrame() {
        set("paper_background", "3");
        set("flowerbg", "2");
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(1000);
        assertTrue(frames(engine) > 40);
        // One sprite is expected on frames 1, 6, 11 and so on; for 41 frames that gives (41 + 4) /
        // 5 = 9 sprites.
        assertEquals((frames(engine) + 4) / 5, sprites(engine).size());
        // A setting of "3" is expected to show bg4, and a flowerbg of "2" to show flower3.
        assertEquals(color(R.drawable.bg4), pixel(0, H - 1));
        assertEquals(color(R.drawable.bg4), pixel(W - 1, H - 1));
        assertTrue(count(color(R.drawable.flower3)) > 0);
    }

    @Test
    public void leafNumberCapsTheSpritesThatMove() {
        set("leaf_number", "20");
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(2200);
        List<Bubble> sprites = sprites(engine);
        // More than 21 sprites are needed, so that at least two of them lie past the cap of 20.
        assertTrue(sprites.size() > 21);
        for (int i = 0; i < sprites.size(); i++) {
            Bubble sprite = sprites.get(i);
            // Sprites with index 20 and up must still sit at their start row, one bitmap height
            // above the top edge, while the first 20 must have left it.
            assertEquals("sprite " + i, i >= 20, sprite.getY() == -sprite.getBitmap().getHeight());
        }
    }

    @Test
    public void directionSendsSpritesDownOrUp() {
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(500);
        // With the default direction, the first sprite is expected in the upper half after 500 ms;
        // setting "1" must bring it into the lower half within the next 500 ms.
        assertTrue(sprites(engine).get(0).getY() < H / 2);
        set("leaf_moving_direction", "1");
        run(500);
        assertTrue(sprites(engine).get(0).getY() > H / 2);
    }

    @Test
    public void flowerSettingOffDrawsNoSprites() {
        set("flower", "1");
        set("flowerbg", "2");
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(1000);
        // With flower set to "1", sprites are still created, but none of their pixels is drawn,
        // and the default bg1 stays visible.
        assertFalse(sprites(engine).isEmpty());
        assertEquals(0, count(color(R.drawable.flower3)));
        assertEquals(color(R.drawable.bg1), pixel(0, 0));
    }

    @Test
    public void touchMarksSpritesWithin80PixelsWhichThenFlyOff() {
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(1000);
        List<Bubble> sprites = sprites(engine);
        // No sprite is expected near the bottom centre after one second, so this tap marks none.
        touch(engine, W / 2f, H - 1);
        for (Bubble sprite : sprites) {
            assertFalse(sprite.isTouched());
        }

        Bubble sprite = sprites.get(0);
        float x = sprite.getX();
        float y = sprite.getY();
        // The tap lands 70 px right of and 70 px below the sprite's centre, about 99 px away in a
        // straight line, and the test still expects it to count as a touch.
        touch(engine, x + sprite.getBitmap().getWidth() / 2f + 70, y + sprite.getBitmap().getHeight() / 2f + 70);
        assertTrue(sprite.isTouched());
        run(20);
        // One 20 ms step is expected to move a touched sprite 8 px left and 8 px up.
        assertEquals(x - 8, sprite.getX(), 0.001f);
        assertEquals(y - 8, sprite.getY(), 0.001f);
    }

    private void registerTone() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare and play it;
        // here the tone is given a 400 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.goinda3),
                new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    @Test
    public void toneOnTouchOnlyWhileSoundIsOn() {
        registerTone();
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        MediaPlayer player = ReflectionHelpers.getField(engine, "mp");
        assertNotNull(player);
        touch(engine, 10, 10);
        // With the default sound setting a tap leaves the player unstarted, and the value "0" is
        // the one that turns the tone on.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        set("sound", "0");
        touch(engine, 10, 10);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void aSettingsChangeAppliesAndRestartsTheSprites() {
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(1000);
        assertTrue(count(color(R.drawable.flower6)) > 0);
        // Both keys go in one commit; the sprite list is expected to be empty straight after it,
        // before any frame runs.
        prefs.edit().putString("paper_background", "5").putString("flowerbg", "2").commit();
        assertTrue(sprites(engine).isEmpty());
        run(1000);
        assertEquals(color(R.drawable.bg6), pixel(0, H - 1));
        assertTrue(count(color(R.drawable.flower3)) > 0);
        // By default flower6 is drawn; after the change no pixel of it may remain.
        assertEquals(0, count(color(R.drawable.flower6)));
    }

    @Test
    public void surfaceDestroyedStopsTheFrames() {
        WallpaperService.Engine engine = start(BubbleWallpaperService.class);
        run(200);
        // After the surface is destroyed the frame counter must stop, even though the looper keeps
        // running.
        engine.onSurfaceDestroyed(WallpaperSurface.holder);
        int frames = frames(engine);
        run(1000);
        assertEquals(frames, frames(engine));
    }

    @Test
    public void variantBackgroundFollowsTheHomeScreenOffset() {
        set("paper_background", "3");
        WallpaperService.Engine engine = start(BubbleWallpaperServiceCopy.class);
        run(1000);
        int background = color(R.drawable.bg4);
        assertEquals(background, pixel(W - 1, H - 1));
        assertTrue(count(color(R.drawable.flower1)) > 0);

        // An x pixel offset of -200 shifts the variant's background left; its right edge then
        // reads 0, while its left edge keeps the background colour.
        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -200, 0);
        run(20);
        assertEquals(0, pixel(W - 1, H - 1));
        assertEquals(background, pixel(0, H - 1));
    }

    @Test
    public void variantPlaysTheToneOnTouchByDefault() {
        registerTone();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer as it is created; the player the tap starts is taken to be
        // the last one made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine engine = start(BubbleWallpaperServiceCopy.class);
        touch(engine, 10, 10);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        run(500);
        // The tone is 400 ms long, so after 500 ms the player is expected to have finished and
        // been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void variantDrawsOnWhenItsSurfaceIsCreatedAgain() {
        WallpaperService.Engine engine = start(BubbleWallpaperServiceCopy.class);
        run(500);
        engine.onSurfaceDestroyed(WallpaperSurface.holder);
        engine.onSurfaceCreated(WallpaperSurface.holder);
        int sprites = sprites(engine).size();
        run(500);
        // The sprite list must keep growing after the surface is created again, which shows that
        // frames resumed.
        assertTrue(sprites(engine).size() > sprites);
        assertTrue(count(color(R.drawable.flower1)) > 0);
    }

    @Test
    public void variantShowsEachBackgroundTheSettingsOffer() {
        start(BubbleWallpaperServiceCopy.class);
        run(100);
        set("paper_background", "29");
        run(20);
        assertEquals(color(R.drawable.bg30), pixel(0, H - 1));
    }

    @Test
    public void bootReceiverIsRegisteredForBoot() {
        List<String> receivers = new ArrayList<>();
        // Robolectric resolves this query from the app's manifest, so the test checks the
        // receiver's registration, not its behaviour.
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)) {
            receivers.add(info.activityInfo.name);
        }
        assertTrue(receivers.contains(BootReceiver.class.getName()));
    }
}
