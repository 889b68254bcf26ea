/*
 * Pins down the Bubble sprite's wrapping, fading and touch push with Robolectric, using a height
 * of 1000 and a 128 x 128 bitmap. JUnit builds a fresh test instance for each method, so every
 * test starts from a new bubble, and its assertions measure against the bubble's starting column
 * and sprite size.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sprite rules the bubble wallpapers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    private static final int HEIGHT = 1000;

    private final Bubble bubble = new Bubble(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888), HEIGHT, 500);
    private final int size = bubble.getBitmap().getHeight();
    private final float column = bubble.getX();

    @Test
    public void fallingWrapsFromTheBottomBackToTheTopOfItsColumn() {
        // A new bubble starts one sprite height above the top, at -128; the loop runs until y
        // drops, so y keeps the last position before the wrap.
        assertEquals(-size, bubble.getY(), 0);
        float y = bubble.getY();
        while (bubble.getY() >= y) {
            y = bubble.getY();
            bubble.handleFalling(true);
        }
        // The wrap comes only once one more step would reach 1000 + 128 = 1128.
        assertTrue(y + bubble.getSpeedY() >= HEIGHT + size);
        assertEquals(-size, bubble.getY(), 0);
        assertEquals(column, bubble.getX(), 0);
    }

    @Test
    public void risingWrapsFromTheTopBackToTheBottomOfItsColumn() {
        bubble.handleFalling(false);
        assertEquals(HEIGHT + size, bubble.getY(), 0);
        assertEquals(column, bubble.getX(), 0);
        // The bubble is half a pixel below -128 and 40 off its column; one rising step wraps it to
        // 1128 and puts x back on the column.
        bubble.setY(-size + 0.5f);
        bubble.setX(column + 40);
        bubble.handleFalling(false);
        assertEquals(HEIGHT + size, bubble.getY(), 0);
        assertEquals(column, bubble.getX(), 0);
    }

    /**
     * Zero speed keeps y at share x 1128 during the step, so the alpha left in the static
     * fadePaint belongs to that height; share 0.6 gives y 676.8.
     */
    private int alphaAt(float share, boolean down) {
        bubble.setSpeedY(0);
        bubble.setY(share * (HEIGHT + size));
        bubble.handleFalling(down);
        return Bubble.fadePaint.getAlpha();
    }

    @Test
    public void fallingFadesTowardTheBottom() {
        assertEquals(255, alphaAt(0.4f, true));
        assertEquals(190, alphaAt(0.6f, true));
        assertEquals(150, alphaAt(0.7f, true));
        assertEquals(25, alphaAt(0.88f, true));
        assertEquals(0, alphaAt(0.95f, true));
    }

    @Test
    public void risingFadesTowardTheTop() {
        assertEquals(255, alphaAt(0.6f, false));
        assertEquals(190, alphaAt(0.4f, false));
        assertEquals(170, alphaAt(0.3f, false));
        assertEquals(25, alphaAt(0.105f, false));
        assertEquals(0, alphaAt(0.05f, false));
    }

    @Test
    public void touchPushesAwayWithADecayingStepThenClears() {
        bubble.setX(100);
        bubble.setY(100);
        bubble.setTouched(true);
        // Touch below and to the right of the centre: the sprite goes up and left.
        bubble.handleTouched(400, 400);
        // The first push is 8 on each axis: 100 - 8 = 92.
        assertEquals(92, bubble.getX(), 0.001f);
        assertEquals(92, bubble.getY(), 0.001f);
        // Touch above and to the left: down and right, by a step shrunk by a tenth.
        bubble.handleTouched(0, 0);
        // 92 + 7.2 = 99.2, where 7.2 is 8 x 0.9.
        assertEquals(99.2f, bubble.getX(), 0.001f);
        assertEquals(99.2f, bubble.getY(), 0.001f);
        // 17 more pushes make 19 in all with the flag still set; the 20th clears it.
        for (int i = 2; i < 19; i++) {
            bubble.handleTouched(0, 0);
        }
        assertTrue(bubble.isTouched());
        bubble.handleTouched(0, 0);
        assertFalse(bubble.isTouched());
    }
}
