/*
 * Shows the background images as 150x100 thumbnails in a horizontal Gallery. When one is tapped,
 * the activity records its position in static fields, shows the image full size in an ImageView,
 * and hands a decoded copy plus a random number to BitmapUpdate. ImageAdapter supplies one
 * thumbnail per entry of mImageIds, so the array order defines the value stored in
 * wallpaper_position.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class Gallery_Activity extends Activity {

	/**
	 * Static, so the last chosen index outlives this activity and can be read anywhere in the app;
	 * it indexes mImageIds (0 to 15).
	 */
	public static int wallpaper_position;
	public static boolean flag_check=true;

	Gallery gal_vi;
	ImageView iv;
	private Integer[] mImageIds = { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
			R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14,
			R.drawable.bg15, R.drawable.bg16 };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen);

		gal_vi = findViewById(R.id.gallery_view);
		iv = findViewById(R.id.image_view);
		gal_vi.setAdapter(new ImageAdapter(this));
		try {
			gal_vi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView p, View v, int pos, long h) {

					wallpaper_position = pos;
					flag_check = true;

					Random random = new Random();
					iv.setImageResource(mImageIds[wallpaper_position]);

					// random.nextInt(9000) yields a value from 0 to 8999.
					new BitmapUpdate(
							BitmapFactory.decodeResource(getResources(),mImageIds[wallpaper_position]),
							random.nextInt(9000));
					Toast.makeText(Gallery_Activity.this, "IMAGE SELECTED",
							Toast.LENGTH_SHORT).show();

				}
			});
		} catch (Exception e) {
		}

	}

	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context c) {
			mContext = c;
			TypedArray a = mContext
					.obtainStyledAttributes(R.styleable.HelloGallery);
			// Reads the first attribute of the HelloGallery styleable as a resource id, or 0 if it
			// is unset, and applies it as each thumbnail's background.
			mGalleryItemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		public int getCount() {
			return mImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call builds a fresh view and decodes the full image; convertView is not
			// reused.
			ImageView i = new ImageView(mContext);
			// Creating Bitmap from the resource
			Bitmap bm = BitmapFactory.decodeResource(getResources(),
					mImageIds[position]);
			bm = Bitmap.createBitmap(bm);
			// Creating miniature of bitmap
			bm = Bitmap.createScaledBitmap(bm, 150, 100, false);
			i.setImageBitmap(bm); // Setting the bitmap on image view
			i.setLayoutParams(new Gallery.LayoutParams(150, 100));
			i.setBackgroundResource(mGalleryItemBackground);
			return i;
		}

		private Context mContext;
		int mGalleryItemBackground;

	}
}
