package jalmetia.tirupatibalaji.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wallpaper system's part under Robolectric, where an engine has no surface: a shadow of
 * WallpaperService.Engine whose surface holder hands out a Canvas over a Bitmap. Name it in
 * {@code @Config(shadows = WallpaperSurface.class)} and start an engine with {@link #start}.
 */
@Implements(WallpaperService.Engine.class)
public class WallpaperSurface {

    static Holder holder;

    @Implementation
    protected SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    /**
     * Creates the service and its engine, then gives the engine a width x height surface the way
     * the wallpaper system does: onCreate, onSurfaceCreated, onSurfaceChanged. The frames then
     * come from the main looper.
     */
    public static WallpaperService.Engine start(Class<? extends WallpaperService> service, int width, int height) {
        holder = new Holder(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        return engine;
    }

    /**
     * The surface's pixels; each lockCanvas starts from a cleared buffer.
     */
    public static Bitmap pixels() {
        return holder.bitmap;
    }

    static class Holder implements SurfaceHolder {
        final Bitmap bitmap;

        Holder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Canvas lockCanvas() {
            bitmap.eraseColor(0);
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
