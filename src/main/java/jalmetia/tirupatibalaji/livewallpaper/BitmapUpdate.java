package jalmetia.tirupatibalaji.livewallpaper;

import android.graphics.Bitmap;

/**
 * Static holder, so each new instance replaces the bitmap and option seen by every reader.
 */
public class BitmapUpdate {

	public static Bitmap bit;

	static int randomGenerator = 1;

	public BitmapUpdate(Bitmap bitmap, int option) {
		bit = bitmap;
		randomGenerator = option;
		Runtime.getRuntime().gc();
	}

}
