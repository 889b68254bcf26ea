/*
 * Shows the eighteen flower drawables in a grid, one image cell each, and turns a tap into a saved
 * choice. The tapped cell's position is written as a decimal string to the default shared
 * preferences, and a toast confirms it.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Flower style screen: shows the flower sprites in a grid, and a tap stores the picked index ("0"
 * to "17") under "flowerbg", the key BubbleWallpaperService reads to choose its sprite.
 */
public class MainActivityF extends Activity {

	/**
	 * Array order is the stored index: position 0 is flower1 and 17 is flower18, so reordering
	 * entries changes what earlier saved values mean.
	 */
	private final int[] flowers = { R.drawable.flower1, R.drawable.flower2,
			R.drawable.flower3, R.drawable.flower4, R.drawable.flower5,
			R.drawable.flower6, R.drawable.flower7, R.drawable.flower8,
			R.drawable.flower9, R.drawable.flower10, R.drawable.flower11,
			R.drawable.flower12, R.drawable.flower13, R.drawable.flower14,
			R.drawable.flower15, R.drawable.flower16, R.drawable.flower17,
			R.drawable.flower18 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so these two calls
		// cannot swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flower_screen);

		GridView grid = findViewById(R.id.flower_grid);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return flowers.length;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView i = new ImageView(MainActivityF.this);
				i.setImageResource(flowers[position]);
				// Each cell is fixed at 150 pixels tall and as wide as its grid column.
				i.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
				return i;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> p, View v, int pos, long h) {
				// commit writes synchronously, so the value is stored before the toast shows;
				// tapping the third cell saves "2".
				PreferenceManager.getDefaultSharedPreferences(MainActivityF.this).edit()
						.putString("flowerbg", String.valueOf(pos)).commit();
				Toast.makeText(MainActivityF.this, "FLOWER SELECTED",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
