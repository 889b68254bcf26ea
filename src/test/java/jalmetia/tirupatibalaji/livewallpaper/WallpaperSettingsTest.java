/*
 * Tests BubbleSettingsActivity's preference list with Robolectric, on a fresh activity for each
 * test method. One test changes each list preference's value and checks that its summary keeps a
 * fixed prefix and switches to the new entry's label. The others find a preference's row in the
 * list adapter by key, then render or click it and check the row's views or the intent it starts.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BubbleSettingsActivity, the wallpaper's settings: the list summaries and the image rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    private final BubbleSettingsActivity activity = Robolectric.buildActivity(BubbleSettingsActivity.class).setup().get();

    private String summary(String key) {
        return activity.findPreference(key).getSummary().toString();
    }

    @Test
    public void summariesShowPrefixAndLabelAndFollowChanges() {
        // Each row is key, summary on opening, value to set, and expected summary after; for
        // example, setting leaf_number to "100" turns "Normal" into "Many".
        String[][] rows = {
                {"leaf_number", "Number of flowers: Normal", "100", "Number of flowers: Many"},
                {"leaf_falling_speed", "Speed: Medium", "10", "Speed: Fast"},
                {"leaf_moving_direction", "Direction: Downward", "1", "Direction: Upward"},
                {"sound", "Sound: Off", "0", "Sound: On"},
                {"flower", "Flower fall: On", "1", "Flower fall: Off"}};
        for (String[] row : rows) {
            assertEquals(row[1], summary(row[0]));
            ((ListPreference) activity.findPreference(row[0])).setValue(row[2]);
            assertEquals(row[3], summary(row[0]));
        }
    }

    /**
     * The row of the preference with this key, as the settings list shows it.
     */
    private int position(String key) {
        // The row is searched for by key rather than counted, so the lookup holds whatever rows
        // come before it.
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((android.preference.Preference) adapter.getItem(i)).getKey())) {
                return i;
            }
        }
        // An unknown key fails the test with the key as the message.
        throw new AssertionError(key);
    }

    private Intent click(String key) {
        ListView list = activity.getListView();
        int position = position(key);
        // The row's own view is passed with its position as the id, the way a tap arrives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void imageRowsShowTheirImageAndTitle() {
        ListView list = activity.getListView();
        // The sharing row uses a layout with its own recommend_text and recommend_image views.
        View row = list.getAdapter().getView(position("sharing"), null, list);
        assertEquals("Share this app", ((TextView) row.findViewById(R.id.recommend_text)).getText().toString());
        ImageView image = row.findViewById(R.id.recommend_image);
        assertEquals(R.drawable.sharethis, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() {
        Intent chooser = click("sharing");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try this live wallpaper: Balaji Live Wallpaper", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowsOpenTheChooserAndThePickers() {
        // set_as_live opens the system's live wallpaper chooser rather than a screen of this app.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click("set_as_live").getAction());
        assertEquals(Selectbgtype.class.getName(), click("bgT").getComponent().getClassName());
        assertEquals(MainActivityF.class.getName(), click("flowerstyle").getComponent().getClassName());
    }
}
