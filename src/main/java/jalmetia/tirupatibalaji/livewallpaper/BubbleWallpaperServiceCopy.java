/*
 * Runs a live wallpaper that draws a chosen background image, shifted with the launcher's page
 * offset, and animates up to 101 bitmap bubbles over it that move by a direction setting and react
 * to taps. The service creates one WallpaperEngine per request. The engine loads settings in
 * onCreate, then reads the canvas size and loads the sprite and background in onSurfaceCreated.
 * It drives frames by posting DRAW_MSG to its Handler, and each drawPaper call re-posts itself
 * after interval milliseconds. Preference changes rewrite the same fields drawPaper reads each
 * frame, and taps mark nearby bubbles as touched so later frames move them through handleTouched
 * instead of handleFalling.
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

public class BubbleWallpaperServiceCopy extends WallpaperService {
 
 /**
  * Holds only the most recently created engine; it is cleared when the service is destroyed.
  */
 private WallpaperEngine myEngine;
 @Override
 public void onCreate() {
  super.onCreate();
 }

 @Override
 public Engine onCreateEngine() {
  System.out.println("Service: onCreateEngine");
  myEngine = new WallpaperEngine();
  return myEngine;
 }

 @Override
 public void onDestroy() {
  myEngine = null;
  super.onDestroy();
 }

 /**
  * Owns all wallpaper state. Its Handler is built with no arguments, so drawPaper runs on the
  * looper of the thread that constructs the engine.
  */
 private class WallpaperEngine extends Engine implements GestureDetector.OnGestureListener,
   SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Frame counter that starts at -1, so the first drawPaper sees 0 and adds a bubble at once; it
   * wraps back to 0 at 10000.
   */
  private int count; 
  /**
   * Horizontal draw position of the background, copied from the launcher's pixel offset.
   */
  private float bgX = 0;

  /**
   * Hard cap on bubbles ever created. The list stops growing here even if leaf_number is larger,
   * because drawing uses min(amount, size).
   */
  private final static int MAX_SIZE = 101;
  private final static int DRAW_MSG = 0;

  private Paint paint;
  private Bitmap flowerBitmap;

  private Bitmap currentBackgroundBitmap;   
  private ArrayList<Bubble> myleafList;
  /**
   * Last touch-down point. It is -1 until the first tap and is passed to every touched bubble on
   * each frame.
   */
  private float touchX, touchY;
  private GestureDetector detector;
  private int heightOfCanvas;
  private int widthOfCanvas;
  /**
   * Delay in milliseconds between frames, taken from leaf_falling_speed (default 20).
   */
  private int interval;
  /**
   * Number of bubbles from the front of the list that are updated, drawn and hit-tested (default
   * 50).
   */
  private int amount;
  /**
   * True when leaf_moving_direction is "0"; it is passed to every untouched bubble's
   * handleFalling.
   */
  private boolean fallingDown;
  /**
   * True when the sound setting is "0"; in that case each touch-down plays R.raw.goinda3.
   */
  private boolean soundplay;
  /**
   * Background setting kept as a string index and mapped to a drawable in
   * updateBackgroundForIndex.
   */
  private String backgroundFlag;

  /* handler to draw each frame */
  private Handler mHandler = new Handler() {
   @Override
   public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == DRAW_MSG) {
     drawPaper();
    }
   }
  };

  @Override
  public void onCreate(SurfaceHolder surfaceHolder) {    
   super.onCreate(surfaceHolder);
   System.out.println("Engine: onCreate");

   myleafList = new ArrayList<Bubble>();

   paint = new Paint();
   paint.setAntiAlias(true);
   count = -1;
   this.detector = new GestureDetector(this);
   touchX = -1;
   touchY = -1;

   // Registering here routes later edits to onSharedPreferenceChanged, and onDestroy unregisters
   // the same listener. All values are stored as strings and parsed into ints or compared with
   // "0".
   SharedPreferences settingsP = PreferenceManager.getDefaultSharedPreferences(BubbleWallpaperServiceCopy.this);
   settingsP.registerOnSharedPreferenceChangeListener(this);
   String speed = settingsP.getString("leaf_falling_speed", "20");
   String number = settingsP.getString("leaf_number", "50");
   interval = Integer.parseInt(speed);
   amount = Integer.parseInt(number);  
   backgroundFlag = settingsP.getString("paper_background", "0");


   String direction = settingsP.getString("leaf_moving_direction", "0");
   if (direction.equals("0")) {
    fallingDown = true;
   } else {
    fallingDown = false;
   }

   String sound = settingsP.getString("sound", "0");
   if (sound.equals("0")) {
    soundplay = true;
   } else {
    soundplay = false;
   }
   // Without this the engine receives no MotionEvents, so onDown would never mark bubbles.
   setTouchEventsEnabled(true);
  }

  @Override
  public void onDestroy() {    
   System.out.println("Engine: onDestroy");
   // Removing pending messages stops the self-rescheduling loop, so drawPaper does not run after
   // the engine is gone.
   mHandler.removeMessages(DRAW_MSG);
   SharedPreferences settingsP = PreferenceManager.getDefaultSharedPreferences(BubbleWallpaperServiceCopy.this);
   settingsP.unregisterOnSharedPreferenceChangeListener(this);
   super.onDestroy();
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   super.onSurfaceChanged(holder, format, width, height);
  }

  @Override
  public void onSurfaceCreated(SurfaceHolder holder) {
   super.onSurfaceCreated(holder);

   System.out.println("Engine: onSurfaceCreate");
   try {
    // The canvas is locked only to learn the surface size. The size must be known before the
    // background is scaled to the canvas height.
    Canvas c = holder.lockCanvas();
    heightOfCanvas = c.getHeight();
    widthOfCanvas = c.getWidth();
    System.out.println("Width = " + widthOfCanvas + ", Height = "
      + heightOfCanvas);

    // Decoded with each surface, since onSurfaceDestroyed recycles it.
    flowerBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.flower1);
    updateBackgroundForIndex(backgroundFlag);



    holder.unlockCanvasAndPost(c);
    // Starts the frame loop; from here on, each drawPaper call posts the next message itself.
    mHandler.sendEmptyMessage(DRAW_MSG);
   } catch (Exception e) {
   }
  }

  @Override
  public void onSurfaceDestroyed(SurfaceHolder holder) {
   System.out.println("Engine: onSurfaceDestroyed");

   // Stops the loop before the bitmaps it draws are recycled below.
   mHandler.removeMessages(DRAW_MSG);

   // Recycling frees the pixel memory; both are decoded again in the next onSurfaceCreated.
   if (currentBackgroundBitmap !=null)
   {
    currentBackgroundBitmap.recycle();
    currentBackgroundBitmap = null;
   }

   if (flowerBitmap != null)
   {
    flowerBitmap.recycle();
    flowerBitmap = null;
   }
   super.onSurfaceDestroyed(holder);
  }

  @Override
  public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
   super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
   System.out.println("xPixelOffset: " + xPixelOffset + ", yPixelOffset: " + yPixelOffset);

   // Drawing the background at this x makes it follow the home-screen scroll.
   bgX = xPixelOffset;
  }

  private void drawPaper() {
   count++;

   // reset count to 0, so i can draw new leaf on screen again
   if (count >= 10000) {
    count = 0;
   }

   // draw new leaf (bubble) on screen each 5 times
   if (count % 5 == 0) {
    if (myleafList.size() < MAX_SIZE) {
     // not create more than MAX_SIZE bubbles
     Bubble newLeaf = new Bubble(flowerBitmap, heightOfCanvas, widthOfCanvas);
     myleafList.add(newLeaf);
    }
   }
   // If anything in this block throws, the canvas is still posted and the next frame still comes;
   // only a surface that gives no canvas stops the frames until onSurfaceCreated starts them again.
   SurfaceHolder holder = getSurfaceHolder();
   Canvas c = null;
   try {
    c = holder.lockCanvas();

    // draw background for the canvas now
    drawBackground(c);	    
    Bubble leaf;
    // Example: with amount 50 and 101 bubbles created, only indices 0 to 49 move and draw while
    // the rest wait in the list; raising leaf_number later brings them on screen.
    int size = Math.min(amount, myleafList.size());

    for (int i = 0; i < size; i++) {
     leaf = myleafList.get(i);
     if (!leaf.isTouched()) {
      // if the leaf is not touched by finger
      // handle the fallling of leaf in the blowing wind
      leaf.handleFalling(fallingDown);
     } else {
      // Touched bubbles get the latest touch point on every frame, not only on the tap itself.
      leaf.handleTouched(touchX, touchY);
     }
     leaf.drawLeaf(c, paint);
    }
   } catch (Exception e) {
   } finally {
    if (c != null) {
     holder.unlockCanvasAndPost(c);
     /* schedule the next drawPaper */
     mHandler.sendEmptyMessageDelayed(DRAW_MSG, interval);
    }
   }
  }

  private void drawBackground(Canvas canvas) 
  {
   // The bitmap is drawn first so it covers the canvas before the bubbles. It is scaled to the
   // canvas height but keeps its native width, and it is offset horizontally by bgX.
   canvas.drawBitmap(currentBackgroundBitmap, bgX, 0, paint);
  }

  @Override
  public void onTouchEvent(MotionEvent event) {
   super.onTouchEvent(event);
   // Feeds the GestureDetector, which calls onDown and the other listener methods below.
   detector.onTouchEvent(event);
  }

  /* notification to update my settings */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
    String key) {
   // Each key updates only its own field, and drawPaper picks up the new value on its next frame.
   // A background change reloads the bitmap at once using the stored canvas height.
   if (key.equals("leaf_falling_speed")) {
    interval = Integer.parseInt(sharedPreferences.getString(key, "20"));
   } else if (key.equals("leaf_number")) {
    amount = Integer.parseInt(sharedPreferences.getString(key, "50"));
   } else if (key.equals("leaf_moving_direction")) {
    String result = sharedPreferences.getString(key, "0");
    if (result.equals("0")) {
     fallingDown = true;
    } else {
     fallingDown = false;
    }
   } else if (key.equals("sound")) {
    String result = sharedPreferences.getString(key, "0");
    if (result.equals("0")) {
     soundplay = true;
    } else {
     soundplay = false;
    }
   } else if (key.equals("paper_background")) {
    backgroundFlag = sharedPreferences.getString(key, "0");
    updateBackgroundForIndex(backgroundFlag);		    
   }
  }

  // load image (again) base on index
  private void updateBackgroundForIndex (String index)
  {	   
   // check and release existed bitmap (it could be a scaled or original image)
   if ((currentBackgroundBitmap !=null) && 
     !currentBackgroundBitmap.isRecycled()) {
    System.out.println("Bitmap will be recycled!");
    currentBackgroundBitmap.recycle();
    currentBackgroundBitmap = null;
   }	    

   // create a new bitmap with specific image
   Bitmap tempBitmap = null;
   // Strings "0" to "29" select bg1 to bg30 in order; for example, "4" gives bg5.
   if (index.equals("0")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg1);
   } else if (index.equals("1")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg2);
   } else if (index.equals("2")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg3);
   } else if (index.equals("3")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg4);
   } else if (index.equals("4")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg5);
   } else if (index.equals("5")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg6);
   } else if (index.equals("6")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg7);
   }else if (index.equals("7")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg8);
   }else if (index.equals("8")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg9);

   }else if (index.equals("9")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg10);

   }else if (index.equals("10")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg11);

   }else if (index.equals("11")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg12);

   }else if (index.equals("12")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg13);

   }else if (index.equals("13")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg14);

   }else if (index.equals("14")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg15);

   }else if (index.equals("15")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg16);

   }else if (index.equals("16")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg17);

   }else if (index.equals("17")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg18);

   }else if (index.equals("18")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg19);

   }else if (index.equals("19")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg20);

   }else if (index.equals("20")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg21);

   }else if (index.equals("21")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg22);

   }else if (index.equals("22")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg23);

   }else if (index.equals("23")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg24);

   }else if (index.equals("24")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg25);

   }else if (index.equals("25")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg26);

   }else if (index.equals("26")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg27);

   }else if (index.equals("27")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg28);

   }else if (index.equals("28")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg29);

   }else if (index.equals("29")) {
    tempBitmap = BitmapFactory.decodeResource(
      getResources(),R.drawable.bg30);

   }

   // resize the bitmap to the height of the canvas
   currentBackgroundBitmap = Bitmap.createScaledBitmap(tempBitmap, 
     tempBitmap.getWidth(), heightOfCanvas, true);	
  }

  @Override
  public boolean onDown(MotionEvent e) {
   // The tap point is stored for handleTouched and compared against bubble centers below.
   touchX = e.getX();
   touchY = e.getY();
   if (soundplay) {
    // A new MediaPlayer is created on every touch-down while sound is on, and released when its
    // tone ends.
    MediaPlayer mp1 = MediaPlayer.create(getApplicationContext(),R.raw.goinda3);
    mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
     @Override
     public void onCompletion(MediaPlayer mp) {
      mp.release();
     }
    });
    mp1.start();
   }
   Bubble bubble;
   int size = Math.min(amount, myleafList.size());   
   for (int i = 0; i < size; i++) {
    bubble = myleafList.get(i);
    // The center is the top-left position plus half the bitmap size; for example, x 100 with width
    // 40 gives centerX 120.
    float centerX = bubble.getX() + bubble.getBitmap()
      .getWidth() / 2.0F;
    float centerY = bubble.getY() + bubble.getBitmap()
      .getHeight() / 2.0F;
    // mark bubbles whose center lies within 80px of the touch point
    if (!bubble.isTouched() && Math.abs(centerX - touchX) <= 80
      && Math.abs(centerY - touchY) <= 80 && centerX != touchX) {
     bubble.setTouched(true);
    }
   }
   return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
    float velocityY) {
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
 }
}
