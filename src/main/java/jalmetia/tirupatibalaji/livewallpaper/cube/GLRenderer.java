/*
 * Draws a cube of six coloured faces on a transparent background, turned angleX degrees about the
 * X axis and then angleY degrees about the Y axis. MainActivity and MyWallpaperService change the
 * two angles from finger drags; each frame reads them afresh.
 */
package jalmetia.tirupatibalaji.livewallpaper.cube;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

    public float angleX;
    public float angleY;

    /**
     * The eight corners of a cube of side 2 centred on the origin.
     */
    private static final float[][] CORNERS = {
            {-1, -1, -1}, {1, -1, -1}, {1, 1, -1}, {-1, 1, -1},
            {-1, -1, 1}, {1, -1, 1}, {1, 1, 1}, {-1, 1, 1}};

    /**
     * Each face as four corners, counter-clockwise seen from outside: front, back, left, right,
     * top, bottom.
     */
    private static final int[][] FACES = {
            {4, 5, 6, 7}, {1, 0, 3, 2}, {0, 4, 7, 3}, {5, 1, 2, 6}, {7, 6, 2, 3}, {0, 1, 5, 4}};

    private static final float[][] FACE_COLORS = {
            {1f, 0.5f, 0f, 1f}, {1f, 0f, 0f, 1f}, {0f, 0.6f, 0f, 1f},
            {0f, 0f, 1f, 1f}, {1f, 0.85f, 0f, 1f}, {0.6f, 0f, 0.8f, 1f}};

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer colorBuffer;
    private final ByteBuffer indexBuffer;

    public GLRenderer(Context context) {
        // Four vertices of its own for each face, so every face takes a single colour.
        vertexBuffer = floatBuffer(FACES.length * 4 * 3);
        colorBuffer = floatBuffer(FACES.length * 4 * 4);
        indexBuffer = ByteBuffer.allocateDirect(FACES.length * 6);
        for (int face = 0; face < FACES.length; face++) {
            for (int corner : FACES[face]) {
                vertexBuffer.put(CORNERS[corner]);
                colorBuffer.put(FACE_COLORS[face]);
            }
            // Two triangles for the face's quad.
            int first = face * 4;
            indexBuffer.put(new byte[]{(byte) first, (byte) (first + 1), (byte) (first + 2),
                    (byte) first, (byte) (first + 2), (byte) (first + 3)});
        }
        vertexBuffer.position(0);
        colorBuffer.position(0);
        indexBuffer.position(0);
    }

    private static FloatBuffer floatBuffer(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Transparent, so the layout behind the GL view shows around the cube.
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, 45f, (float) width / Math.max(height, 1), 0.1f, 100f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glTranslatef(0f, 0f, -10f);
        gl.glRotatef(angleX, 1f, 0f, 0f);
        gl.glRotatef(angleY, 0f, 1f, 0f);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, FACES.length * 6, GL10.GL_UNSIGNED_BYTE, indexBuffer);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
