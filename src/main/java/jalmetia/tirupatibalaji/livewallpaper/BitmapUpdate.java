/*
 * Constructing an instance stores the bitmap and option in static fields that the whole program
 * shares, then asks the runtime to run garbage collection.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.graphics.Bitmap;

public class BitmapUpdate {

	public static Bitmap bit;

	static int option = 1;

	public BitmapUpdate(Bitmap bitmap, int option) {
		bit = bitmap;
		BitmapUpdate.option = option;
		Runtime.getRuntime().gc();
	}

}
