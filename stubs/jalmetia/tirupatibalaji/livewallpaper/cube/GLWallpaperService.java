/*
 * Stand-in for the GLWallpaperService library that MyWallpaperService builds on: only the members
 * it calls. A GLEngine draws its renderer on the wallpaper's own surface through a GLSurfaceView
 * whose holder is the engine's, so the surface callbacks reach the GLSurfaceView and its GL
 * thread does the drawing.
 */
package jalmetia.tirupatibalaji.livewallpaper.cube;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {

        private final WallpaperGLSurfaceView glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);

        /**
         * Renders into the engine's surface instead of a window of its own.
         */
        class WallpaperGLSurfaceView extends GLSurfaceView {

            WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            /**
             * Ends the GL thread, as detaching from a window does.
             */
            void destroy() {
                onDetachedFromWindow();
            }
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            glSurfaceView.setRenderer(renderer);
        }

        public void setRenderMode(int renderMode) {
            glSurfaceView.setRenderMode(renderMode);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                glSurfaceView.onResume();
            } else {
                glSurfaceView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            glSurfaceView.destroy();
        }
    }
}
