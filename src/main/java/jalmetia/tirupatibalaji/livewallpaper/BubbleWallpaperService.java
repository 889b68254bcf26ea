/*
 * Runs a live wallpaper whose engine paints a background bitmap and then a growing list of Bubble
 * sprites, one frame per DRAW_MSG handled by a Handler. Settings come from the default
 * SharedPreferences: they are read once in the engine's onCreate and again in
 * onSharedPreferenceChanged, which also clears the sprites and restarts the loop. onSurfaceCreated
 * measures the canvas, decodes both bitmaps and posts the first DRAW_MSG. After that, drawPaper
 * posts the next message itself after interval milliseconds. Touches go through a GestureDetector
 * to onDown, which marks nearby bubbles as touched and may play a sound; onSurfaceDestroyed
 * removes pending frames and recycles the bitmaps.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class BubbleWallpaperService extends WallpaperService {

    /**
     * Holds only the engine created most recently; each onCreateEngine call replaces it, and
     * onDestroy sets it to null.
     */
    private WallpaperEngine myEngine;

    public void onCreate() {
        super.onCreate();
    }

    public WallpaperService.Engine onCreateEngine() {
        System.out.println("Service: onCreateEngine");
        myEngine = new WallpaperEngine();
        return myEngine;
    }

    public void onDestroy() {
        myEngine = null;
        super.onDestroy();
    }

    /**
     * Sub-class of Engine
     */
    private class WallpaperEngine extends Engine implements
            GestureDetector.OnGestureListener, SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * The only message code the handler reacts to; removing it by this code stops the drawing
         * loop.
         */
        private static final int DRAW_MSG = 0;
        /**
         * Caps the list at 101 bubbles, and at most min(amount, size) of them are drawn, so an
         * amount above 101 still draws 101.
         */
        private static final int MAX_SIZE = 101;

        private Handler mHandler;
        /**
         * Starts at -1 so that the first drawPaper call raises it to 0, and 0 % 5 == 0 adds a
         * bubble on the very first frame.
         */
        private int count = -1;

        private ArrayList<Bubble> myleafList;

        private Bitmap currentBackgroundBitmap;
        /**
         * Sprite bitmap given to every new Bubble; updateFlowerForIndex recycles it and replaces
         * it.
         */
        private Bitmap flowerBitmap;
        private Paint paint;
        private String backgroundFlag;
        /**
         * Preference string "0" to "17" that picks the flower drawable; the default "5" selects
         * flower6.
         */
        private String flowerFlag;
        /**
         * Delay in milliseconds between frames, parsed from the "leaf_falling_speed" preference.
         */
        private int interval;
        private int amount;
        
        /**
         * When false, bubbles are still moved every frame but none are drawn.
         */
        private boolean fallAnimation;
        private boolean soundplay;
        /**
         * Built once per engine from the application context; onDown starts it on each touch while
         * soundplay is true, and onDestroy releases it.
         */
        MediaPlayer mp= MediaPlayer.create(getApplicationContext(), R.raw.goinda3);

        private int heightOfCanvas;
        private int widthOfCanvas;

        /**
         * True when "leaf_moving_direction" is "0"; passed to every untouched bubble's
         * handleFalling.
         */
        private boolean fallingDown;

        private GestureDetector detector;
        /**
         * Position of the last down event, or -1 before any touch; touched bubbles are moved
         * relative to it each frame.
         */
        private float touchX;
        private float touchY;

        private float bgX = 0;
        
        /**
         * Surface size from the last onSurfaceChanged; both are 0 until then, so
         * updateBackgroundForIndex skips its second scaling.
         */
        int surfaceWidth, surfaceHeight;

        private WallpaperEngine() {
            super();
            // The handler turns DRAW_MSG into a drawPaper call, so each frame runs on the thread
            // of this handler's looper.
            mHandler = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    if (message.what == DRAW_MSG) {
                        drawPaper();
                    }
                }
            };
        }

        public void onCreate(SurfaceHolder mSurfaceHolder) {
            super.onCreate(mSurfaceHolder);
            System.out.println("Engine: onCreate");

            // Empty list; drawPaper fills it with one bubble every fifth frame.
            myleafList = new ArrayList<Bubble>();
            flowerBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
            paint = new Paint();
            paint.setAntiAlias(true);
            count = -1;

            // The engine is its own gesture listener, so onDown below receives the presses that
            // onTouchEvent passes on.
            detector = new GestureDetector(this);
            touchX = -1;
            touchY = -1;

            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(BubbleWallpaperService.this);
            // Registered here and unregistered in onDestroy, so settings changes reach this engine
            // only while it exists.
            sp.registerOnSharedPreferenceChangeListener(this);

            String intervalString = sp.getString("leaf_falling_speed", "20");
            String amountString = sp.getString("leaf_number", "50");
            // A stored value that is not a number makes parseInt throw here, and nothing in this
            // method catches it.
            interval = Integer.parseInt(intervalString);
            amount = Integer.parseInt(amountString);

            backgroundFlag = sp.getString("paper_background", "0");
            flowerFlag = sp.getString("flowerbg", "5");
            String direction = sp.getString("leaf_moving_direction", "0");
            if (direction.equals("0")) {
                fallingDown = true;
            } else {
                fallingDown = false;
            }
                // With no stored "sound" key, sound starts off here; the change listener defaults
                // the same key to "0", which means on.
                String sound = sp.getString("sound", "1");
                if (sound.equals("0")) {
                    soundplay = true;
                } else {
                    soundplay = false;
                }
                
                String fall = sp.getString("flower", "0");
                if (fall.equals("0")) {
                	fallAnimation = true;
                } else {
                	fallAnimation = false;
                }
                // Without this, the engine's onTouchEvent would get no events and bubbles could
                // never be touched.
                setTouchEventsEnabled(true);
        }
        
        public void onDestroy() {
            System.out.println("Engine: onDestroy");
            // Stops the frame loop before the listener is removed and the engine goes away.
            mHandler.removeMessages(DRAW_MSG);
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(BubbleWallpaperService.this);
            sp.unregisterOnSharedPreferenceChangeListener(this);
            if (mp != null) {
                mp.release();
            }
            super.onDestroy();
        }

            /*** SurfaceView Callback Functions ***/

            /*
             * onSurfaceChanged
             * (non-Javadoc)
            * @see android.service.wallpaper.WallpaperService.Engine#onSurfaceChanged(android.view.SurfaceHolder, int, int, int)
        */
          public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                // Kept so that updateBackgroundForIndex can later scale a newly chosen background
                // to the same size.
                this.surfaceWidth=width;
                this.surfaceHeight=height;
                try{
	            	 // Scales the background to the surface size. If the bitmap is null or recycled
	            	 // the exception is swallowed and the old bitmap stays.
	            	 currentBackgroundBitmap = Bitmap.createScaledBitmap(this.currentBackgroundBitmap,this.surfaceWidth, this.surfaceHeight, true);
	              }
	            	 catch(Exception e){
	            	 }
	         
	            try{
	            	// Reads the flower setting straight from preferences and decodes the sprite
	            	// again for the new surface.
	            	flowerFlag = PreferenceManager
                         .getDefaultSharedPreferences(BubbleWallpaperService.this).getString("flowerbg", "5");
	                    updateFlowerForIndex(flowerFlag);
	               }
	              catch(Exception e){
	              }
	             
            }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            System.out.println("Engine: onSurfaceCreate");
            try{

            // Get the width and height of set wallpaper
            Canvas canvas = holder.lockCanvas();
            heightOfCanvas = canvas.getHeight();
            widthOfCanvas = canvas.getWidth();
            System.out.println("Width = " + widthOfCanvas + ", Height = "
                    + heightOfCanvas);
           
            updateBackgroundForIndex(backgroundFlag);
            updateFlowerForIndex(flowerFlag);

            // Posted without any drawing; the first real frame comes from the message sent next.
            holder.unlockCanvasAndPost(canvas);

            // Start drawing leaf
            mHandler.sendEmptyMessage(DRAW_MSG);
        }catch(Exception e){}
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
            System.out.println("Engine: onSurfaceDestroyed");
            // Removing pending frames first means drawPaper won't run again with the bitmaps
            // recycled below.
            mHandler.removeMessages(DRAW_MSG);
            if (currentBackgroundBitmap != null) {
                currentBackgroundBitmap.recycle();
                currentBackgroundBitmap = null;
            }
            if (flowerBitmap != null) {
                flowerBitmap.recycle();
                flowerBitmap = null;
            }
            super.onSurfaceDestroyed(holder);
        }

        public void onOffsetsChanged(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep, int xPixelOffset,
                int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            System.out.println("xPixelOffset: " + xPixelOffset
                    + ", yPixelOffset: " + yPixelOffset);
            bgX = xPixelOffset;
        }

        /**
         * Animation
         */
        private void drawPaper() {
            // Wraps at 10000 to stay bounded; because 10000 is a multiple of 5, bubbles are still
            // added on the same five-frame rhythm after the wrap.
            count++;
            if (count >= 10000) {
                count = 0;
            }

            // One new bubble every fifth frame, at counts 0, 5, …, 500, so the list reaches 101
            // after 501 frames, which is about 10 seconds at the default 20 ms interval.
            if (count % 5 == 0) {
                if (myleafList.size() < MAX_SIZE) {
                    // Each bubble is built from the current sprite and canvas size, so the surface
                    // must have been measured first.
                    Bubble leaf = new Bubble(flowerBitmap, heightOfCanvas, widthOfCanvas);
                    myleafList.add(leaf);
                }
            }

            /* Lock canvas and draw */
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();

                drawBackground(canvas);

                // Only the first min(amount, size) bubbles are moved and drawn; any beyond amount
                // stay in the list untouched.
                for (int i = 0, len = Math.min(amount, myleafList.size()); i < len; i++) {
                    Bubble mleaf = myleafList.get(i);

                    // A touched bubble is moved using the last down position instead of falling.
                    if (mleaf.isTouched()) {
                        mleaf.handleTouched(this.touchX, this.touchY);
                    } else {
                        mleaf.handleFalling(fallingDown);
                    }
                    if(fallAnimation){
                    mleaf.drawLeaf(canvas, paint);
                    }
                    
                }
            } catch (Exception e) {
            } finally {
                // A frame that throws still posts its canvas and goes on; only a surface that gives
                // no canvas stops the loop.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);

                    // Main loop for drawing
                    mHandler.sendEmptyMessageDelayed(DRAW_MSG, interval);
                }
            }

        }

        private void drawBackground(Canvas canvas) {
        		// Always drawn at the origin, so the background does not move with the home screen
        		// offsets.
        		canvas.drawBitmap(currentBackgroundBitmap, 0f, 0f, paint);
           
        }

        public void onTouchEvent(MotionEvent event) {

            super.onTouchEvent(event);

            // The detector turns raw events into onDown and the other gesture callbacks below.
            detector.onTouchEvent(event);
        }

        /**
         * OnGestureDetector
         */
        @Override
        public boolean onDown(MotionEvent event) {
            this.touchX = event.getX();
            this.touchY = event.getY();
            if(soundplay){
            	try{
            mp.start();
            	}
            	catch(Exception e){}
            }

            for (int i = 0, len = Math.min(amount, myleafList.size()); i < len; i++) {
                Bubble bubble = myleafList.get(i);
                // Bubble centre is its position plus half the bitmap size, for example x = 100 and
                // width 60 give 130.
                float bubbleX = bubble.getX()+bubble.getBitmap().getWidth() / 2.0F;
                float bubbleY = bubble.getY()+bubble.getBitmap().getHeight() / 2.0F;
                
                if (!bubble.isTouched()) {
                	
                    final int DEVIATION = 80;

                    // Inside an 80-pixel box on both axes: a touch at (200, 300) and a centre at
                    // (130, 250) differ by 70 and 50, so the bubble is marked.
                    if (Math.abs(bubbleX - this.touchX) <= DEVIATION
                            && Math.abs(bubbleY - this.touchY) <= DEVIATION) {
                        // A bubble whose centre x equals the touch x exactly is left unmarked.
                        if(bubbleX != this.touchX){
                        bubble.setTouched(true);
                        }
                    }
                }
            }

            // Returning true lets the detector go on tracking the rest of this gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            // Flings, scrolls, long presses and taps have no effect; all work happens in onDown.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /**
         * OnSharedPreferenceChangeListener
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                String key) {
            // Each key updates only its own field here; the restart after the chain runs for every
            // key.
            if (key.equals("leaf_falling_speed")) {
                String intervalStr = sharedPreferences.getString(key, "20");
                interval = Integer.parseInt(intervalStr);
            } else if (key.equals("leaf_number")) {
                String amountStr = sharedPreferences.getString(key, "50");
                amount = Integer.parseInt(amountStr);
            } else if (key.equals("leaf_moving_direction")) {
                String direction = sharedPreferences.getString(key, "0");
                if (direction.equals("0")) {
                    fallingDown = true;
                } else {
                    fallingDown = false;
                }
            } else if (key.equals("sound")) {
                String sound = sharedPreferences.getString(key, "0");
                if (sound.equals("0")) {
                    soundplay = true;
                } else {
                    soundplay = false;
                }
            } else if (key.equals("flower")) {
                String fall = sharedPreferences.getString(key, "0");
                if (fall.equals("0")) {
                	fallAnimation = true;
                } else {
                	fallAnimation = false;
                }
            } else if (key.equals("paper_background")) {
                backgroundFlag = sharedPreferences.getString(key, "0");
                // Decodes the new background at once; this call is outside any try, so an unknown
                // index throws back to the caller.
                updateBackgroundForIndex(backgroundFlag);
            }
            try{
            // Whatever key changed, the flower sprite is decoded again, the bubbles are cleared
            // and the loop restarts with a new handler, so bubbles are rebuilt at one every fifth
            // frame with the current sprite.
            flowerFlag = sharedPreferences.getString("flowerbg", "5");
            updateFlowerForIndex(flowerFlag);
            
            // Pending frames on the old handler are removed first, so only the new handler keeps
            // posting frames.
            mHandler.removeMessages(DRAW_MSG);
            this.myleafList.clear();
            mHandler = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    if (message.what == DRAW_MSG) {
                        drawPaper();
                    }
                }
            };
            mHandler.sendEmptyMessage(DRAW_MSG);
            }catch(Exception e){}
        }
        /**
         * Recycles the old sprite before decoding the new one; an index outside "0" to "17" leaves
         * flower null, so flower.getWidth() throws with flowerBitmap already null.
         */
        private void updateFlowerForIndex(String flowerIndex) {
            if (this.flowerBitmap != null && !this.flowerBitmap.isRecycled()) {
                System.out.println("Bitmap will be recycled!");
                this.flowerBitmap.recycle();
                this.flowerBitmap = null;
            }
            Bitmap flower = null;

            
            if (flowerIndex.equals("0")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
            } else if (flowerIndex.equals("1")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower2);
            } else if (flowerIndex.equals("2")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower3);
            } else if (flowerIndex.equals("3")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower4);
            } else if (flowerIndex.equals("4")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower5);
            } else if (flowerIndex.equals("5")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower6);
            }else if (flowerIndex.equals("6")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower7);
            }else if (flowerIndex.equals("7")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower8);
            }else if (flowerIndex.equals("8")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower9);
            }else if (flowerIndex.equals("9")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower10);
            }else if (flowerIndex.equals("10")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower11);
            }else if (flowerIndex.equals("11")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower12);
            }else if (flowerIndex.equals("12")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower13);
            }else if (flowerIndex.equals("13")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower14);
            }else if (flowerIndex.equals("14")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower15);
            }else if (flowerIndex.equals("15")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower16);
            }else if (flowerIndex.equals("16")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower17);
            }else if (flowerIndex.equals("17")) {
                flower = BitmapFactory.decodeResource(getResources(), R.drawable.flower18);
            }
            // Scaling to the bitmap's own width and height gives a bitmap of the same size as the
            // decoded one.
            this.flowerBitmap = Bitmap
                    .createScaledBitmap(flower, flower.getWidth(), flower.getHeight(), true);
            
        
         
        }

        /**
         * Same pattern for the background: the old bitmap is recycled first, and an index outside
         * "0" to "29" throws with currentBackgroundBitmap left null.
         */
        private void  updateBackgroundForIndex(String backgroundIndex) {
        	        	
            if (this.currentBackgroundBitmap != null
                    && !this.currentBackgroundBitmap.isRecycled()) {
                System.out.println("Bitmap will be recycled!");
                this.currentBackgroundBitmap.recycle();
                this.currentBackgroundBitmap = null;
            }
            Bitmap background = null;

            if (backgroundIndex.equals("0")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
            } else if (backgroundIndex.equals("1")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
            } else if (backgroundIndex.equals("2")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
            } else if (backgroundIndex.equals("3")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg4);
            } else if (backgroundIndex.equals("4")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg5);
            }else if (backgroundIndex.equals("5")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
            }else if (backgroundIndex.equals("6")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg7);
            }else if (backgroundIndex.equals("7")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg8);
            }else if (backgroundIndex.equals("8")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg9);
            }else if (backgroundIndex.equals("9")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg10);
            }else if (backgroundIndex.equals("10")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg11);
            }else if (backgroundIndex.equals("11")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg12);
            }else if (backgroundIndex.equals("12")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg13);
            }else if (backgroundIndex.equals("13")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg14);
            }else if (backgroundIndex.equals("14")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg15);
            }else if (backgroundIndex.equals("15")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg16);
            }else if (backgroundIndex.equals("16")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg17);
            }else if (backgroundIndex.equals("17")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg18);
            }else if (backgroundIndex.equals("18")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg19);
            }else if (backgroundIndex.equals("19")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg20);
            }else if (backgroundIndex.equals("20")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg21);
            }else if (backgroundIndex.equals("21")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg22);
            }else if (backgroundIndex.equals("22")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg23);
            }else if (backgroundIndex.equals("23")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg24);
            }else if (backgroundIndex.equals("24")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg25);
            }else if (backgroundIndex.equals("25")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg26);
            }else if (backgroundIndex.equals("26")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg27);
            }else if (backgroundIndex.equals("27")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg28);
            }else if (backgroundIndex.equals("28")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg29);
            }else if (backgroundIndex.equals("29")) {
                background = BitmapFactory.decodeResource(getResources(), R.drawable.bg30);
            }

            // Keeps the decoded width but stretches the height to the measured canvas, for example
            // 720x1280 with a 1920-high canvas becomes 720x1920.
            this.currentBackgroundBitmap = Bitmap
                    .createScaledBitmap(background, background.getWidth(),heightOfCanvas, true);
                  try{
            	    // Once onSurfaceChanged has stored a size, the background is scaled again to
            	    // exactly that width and height, and any failure there is swallowed.
            	    if(surfaceWidth>0 & surfaceHeight>0)
            	    {
            	    	 currentBackgroundBitmap = Bitmap.createScaledBitmap(this.currentBackgroundBitmap,this.surfaceWidth, this.surfaceHeight, true);
            	    }
            	 }
            	 catch(Exception e){
            	 }
        }
    }
}
