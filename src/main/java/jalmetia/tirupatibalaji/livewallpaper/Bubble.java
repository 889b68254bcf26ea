/*
 * Models one floating sprite whose constructor scales the bitmap to a random size and picks a
 * random speed, start column and sideways drift. After that, each frame's handleFalling call moves
 * the sprite up or down and wraps it to the opposite edge once it leaves the area. The position
 * also sets the alpha of the static fadePaint, which all instances share, so a bubble's move call
 * must come right before its drawLeaf for the draw to use that bubble's fade. handleTouched
 * instead pushes the sprite away from a touch point with a shrinking step until it clears the
 * touched flag.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Bubble {

    private Bitmap bitmap;

    /**
     * Shared by every instance, so each setAplha or constructor call overwrites the alpha that the
     * next drawLeaf of any bubble uses.
     */
    static Paint fadePaint = new Paint();

    private float x;

    private float y;

    private float xOffset;

    private float speedY;
    /**
     * Starting column, restored each time the sprite wraps so the sideways drift does not build up
     * across passes.
     */
    private float rawX;

    private int height;

    private int width;

    /**
     * The passed height plus the scaled bitmap height, so the sprite leaves the screen completely
     * before it wraps.
     */
    private int heightBound;

    private boolean touched;

    private boolean isFalling;
    /**
     * Current push distance for touch handling, starting at 8 pixels and shrinking by a tenth per
     * handleTouched call.
     */
    private float bounceOffset;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getSpeedY() {
        return speedY;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bubble(Bitmap bitmap, int heightBound, int widthBound) {
        super();

        Random r = new Random();
        // Vertical speed per frame falls in the range 1 up to 4.
        this.speedY = 1 + 3 * r.nextFloat();
        float t = r.nextFloat() * 0.5f;
        // Scale factors at or below 0.01 become 0.1, so a 200x100 bitmap shrinks to 20x10 at the
        // smallest; otherwise t=0.3 gives 60x30.
        if (t<=.01){
        	t = 0.1f;
        }
        this.width = (int) (bitmap.getWidth()*t);
        this.height = (int) (bitmap.getHeight()*t);
        this.bitmap = Bitmap.createScaledBitmap(bitmap,
                this.width, this.height,true);

        this.rawX = r.nextFloat() * widthBound;
        this.x = rawX;

        // Starts just above the top edge so the sprite enters from out of view.
        this.y = -this.bitmap.getHeight();

        this.heightBound = heightBound + this.bitmap.getHeight();

        this.bounceOffset = 8;
        this.touched = false;
        // Drift starts in [0, 3), and values from 1.5 up are shifted down by 3, giving [-1.5,
        // 1.5); for example, 2.1 becomes -0.9.
        this.xOffset = r.nextFloat() * 3;
        if (this.xOffset >= 1.5f) {
            this.xOffset -= 3f;
        }
        fadePaint.setAlpha(255);

    }

    /**
     * The paint argument is ignored, and drawing uses the shared fadePaint with whatever alpha was
     * set last.
     */
    public void drawLeaf(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, this.x, this.y, fadePaint);

    }

    public void setAplha() {
        // Thresholds are integer fractions of heightBound. When rising, the sprite is opaque in
        // the lower half and loses alpha in steps near the top: with heightBound 1000, y=400 lies
        // between 333 and 500 and gets 190, and y below 100 gets 0. When falling, it is opaque in
        // the upper half and fades to 0 past 8/9 of heightBound.
        if (!this.isFalling) {
            // Fade when going up
            if (this.y >= this.heightBound / 2) {
                fadePaint.setAlpha(255);
            }
            else if ((this.y < this.heightBound / 2)
                    && (this.y >= this.heightBound / 3)) {
                fadePaint.setAlpha(190);
            }
            else if ((this.y < this.heightBound / 3)
                    && (this.y >= this.heightBound / 4)) {
                fadePaint.setAlpha(170);
            }
            else if ((this.y < this.heightBound / 4)
                    && (this.y >= this.heightBound / 5)) {
                fadePaint.setAlpha(150);
            }
            else if ((this.y < this.heightBound / 5)
                    && (this.y >= this.heightBound / 6)) {
                fadePaint.setAlpha(125);
            }
            else if ((this.y < this.heightBound / 6)
                    && (this.y >= this.heightBound / 7)) {
                fadePaint.setAlpha(100);
            }
            else if ((this.y < this.heightBound / 7)
                    && (this.y >= this.heightBound / 8)) {
                fadePaint.setAlpha(75);
            }
            else if ((this.y < this.heightBound / 8)
                    && (this.y >= this.heightBound / 9)) {
                fadePaint.setAlpha(50);
            }
            else if ((this.y < this.heightBound / 9)
                    && (this.y >= this.heightBound / 10)) {
                fadePaint.setAlpha(25);
            } else {
                fadePaint.setAlpha(0);
            }

        } else {
            // fade when going down
            if (this.y <= this.heightBound / 2) {
                fadePaint.setAlpha(255);
            } else if ((this.y > this.heightBound / 2)
                    && (this.y <= this.heightBound * 2 / 3)) {
                fadePaint.setAlpha(190);
            } else if ((this.y > this.heightBound * 2 / 3)
                    && (this.y <= this.heightBound * 3 / 4)) {
                fadePaint.setAlpha(150);
            } else if ((this.y > this.heightBound * 3 / 4)
                    && (this.y <= this.heightBound * 4 / 5)) {
                fadePaint.setAlpha(125);
            } else if ((this.y > this.heightBound * 4 / 5)
                    && (this.y <= this.heightBound * 5 / 6)) {
                fadePaint.setAlpha(100);
            } else if ((this.y > this.heightBound * 5 / 6)
                    && (this.y <= this.heightBound * 6 / 7)) {
                fadePaint.setAlpha(75);
            } else if ((this.y > this.heightBound * 6 / 7)
                    && (this.y <= this.heightBound * 7 / 8)) {
                fadePaint.setAlpha(50);
            } else if ((this.y > this.heightBound * 7 / 8)
                    && (this.y <= this.heightBound * 8 / 9)) {
                fadePaint.setAlpha(25);
            }
            else {
                fadePaint.setAlpha(0);
            }
        }
    }

    public void handleFalling(boolean isGoingDown) {
        // Stored so that setAplha picks the fade scheme for the current direction.
        this.isFalling = isGoingDown;
        if (isGoingDown) {
            this.y += this.speedY;
            this.x += this.xOffset;
            setAplha();

            // Past the bottom bound, the sprite restarts above the top at its original column.
            if (this.y >= this.heightBound) {
                this.y = -this.bitmap.getHeight();
                this.x = rawX;
            }

        } else {
            this.y -= this.speedY;
            this.x += this.xOffset;
            setAplha();

            // Once fully above the top, the sprite restarts at the bottom bound at its original
            // column.
            if (this.y <= -this.bitmap.getHeight()) {
                this.y = this.heightBound;
                this.x = rawX;
            }

        }

    }

    public void handleTouched(float x, float y) {
        // Compares the sprite's centre, not its corner, with the touch point.
        float LeafX = this.x + this.bitmap.getWidth() / 2f;
        float LeafY = this.y + this.bitmap.getHeight() / 2f;

        // Fly away

        if (LeafX <= x) {
            // A touch to the right or level pushes left, and a touch below or level pushes up; for
            // example, centre (50,50) with touch (60,70) moves by (-8,-8).
            this.x -= bounceOffset;
            if (LeafY <= y) {
                this.y -= bounceOffset;
                setAplha();
            }
            else {
                this.y += bounceOffset;
                setAplha();
            }
        }
        else {
            this.x += bounceOffset;
            if (LeafY <= y) {
                this.y -= bounceOffset;
                setAplha();
            }
            else {
                this.y += bounceOffset;
                setAplha();
            }
        }
        // The step decays 8, 7.2, 6.48 and so on, dropping below 1 after 20 calls; it then resets
        // to 8 and touched is cleared, which ends the push.
        this.bounceOffset *= 0.9;
        if (this.bounceOffset < 1) {
            this.bounceOffset = 8;
            this.touched = false;
        }

    }

}
