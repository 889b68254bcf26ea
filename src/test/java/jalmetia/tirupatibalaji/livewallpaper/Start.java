/*
 * Runs the launch path under Robolectric and saves snapshots instead of asserting. Each activity
 * is built from the intent a launcher or the previous screen would deliver, and one line is
 * printed per stage. Native graphics mode makes views and the wallpaper draw actual pixels into
 * the bitmaps, and the qualifiers fix the size the activities lay out at.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start, not a test: does the host's part and no more. It launches SplashActivity as the
 * launcher does, lets 4 s pass, opens the screen the splash starts, and runs the bubble wallpaper
 * on a surface for some frames, writing target/start/splash.png, home.png and wallpaper.png.
 * Run it with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperSurface.class, qualifiers = "w360dp-h640dp")
public class Start {

    private final File dir = new File("target/start");

    @Test
    public void start() throws Exception {
        // FileOutputStream does not create missing folders, so target/start is made first.
        dir.mkdirs();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Passing the launcher intent makes the splash's getIntent return what a launcher would
        // send.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("Launched " + splash.getClass().getName() + ": " + save(splash, "splash.png"));

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 4 s the splash " + (splash.isFinishing() ? "finished and " : "") + "started " + next.getComponent().getClassName());
        // The class is taken from the started intent, so the screen opened is whichever one the
        // splash chose; asSubclass throws if it is not an Activity.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Opened it: " + save(home, "home.png"));

        // The surface uses the same 360 by 640 numbers as the qualifiers.
        WallpaperSurface.start(BubbleWallpaperService.class, 360, 640);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("Ran BubbleWallpaperService for 2 s of frames: " + save(WallpaperSurface.pixels(), "wallpaper.png"));
    }

    private String save(Activity activity, String name) throws Exception {
        // Idling first lets pending layout run, so the decor view has a size; an unlaid view has 0
        // width and createBitmap would throw.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    private String save(Bitmap bitmap, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "wrote " + file;
    }
}
