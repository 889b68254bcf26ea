/*
 * Tests three picker screens with Robolectric: Selectbgtype's background browser with its set and
 * share buttons, MainActivityF's flower grid, and Gallery_Activity. Each test clicks views or taps
 * adapter rows. It then checks the drawable shown, the values left in the default shared
 * preferences, the intents started and the toast text.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The background browser, the flower style picker and the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * These are the same default preferences the screens write, so a stored pick can be read back
     * here directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Keeps a copy of each intent as it is started, as the system does: setwall changes the action
     * of its intent after starting it.
     */
    public static class StartRecordingSelectbgtype extends Selectbgtype {
        final List<Intent> started = new ArrayList<>();

        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            // The copy is taken before the intent is passed on, so later changes to the original
            // do not reach the list.
            started.add(new Intent(intent));
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private static int shown(Selectbgtype activity) {
        // This reads the resource id the yearbg background drawable was created from, so
        // assertions can name the drawable shown.
        return shadowOf(activity.findViewById(R.id.yearbg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void backgroundBrowserStepsThroughAllThirtyAndWraps() {
        Selectbgtype activity = Robolectric.buildActivity(Selectbgtype.class).setup().get();
        // Building the screen asks for external storage write permission at once.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(R.drawable.bg1, shown(activity));
        // 29 right clicks step from images[1] to images[29].
        for (int i = 1; i < 30; i++) {
            activity.findViewById(R.id.right).performClick();
            assertEquals(activity.images[i], shown(activity));
        }
        assertEquals(R.drawable.bg30, shown(activity));
        // One click past the last index wraps back to index 0.
        activity.findViewById(R.id.right).performClick();
        assertEquals(R.drawable.bg1, shown(activity));
    }

    @Test
    public void setStoresTheShownBackgroundAndOpensTheBubblePreview() {
        StartRecordingSelectbgtype activity = Robolectric.buildActivity(StartRecordingSelectbgtype.class).setup().get();
        // Two clicks move from index 0 to 2, so both stores below hold 2: once as the string "2"
        // and once as an int.
        activity.findViewById(R.id.right).performClick();
        activity.findViewById(R.id.right).performClick();
        activity.findViewById(R.id.setwall).performClick();
        assertEquals("2", prefs.getString("paper_background", null));
        assertEquals(2, prefs.getInt("background", -1));
        // The first intent started is the live wallpaper preview, naming BubbleWallpaperService in
        // this package.
        Intent preview = activity.started.get(0);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity.getPackageName(), BubbleWallpaperService.class.getName()),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void shareSendsAnImageAndBackFinishes() {
        Selectbgtype activity = Robolectric.buildActivity(Selectbgtype.class).setup().get();
        activity.findViewById(R.id.left).performClick();
        // The share button starts the send directly, with no chooser around it.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        ScreensTest.pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void tap(AdapterView<?> view, int position) {
        // The helper builds the cell the adapter would show and passes the position as the row id
        // too, matching adapters whose getItemId returns the position.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void flowerPickStoresItsIndex() {
        MainActivityF activity = Robolectric.buildActivity(MainActivityF.class).setup().get();
        AdapterView<?> grid = activity.findViewById(R.id.flower_grid);
        assertEquals(18, grid.getAdapter().getCount());
        // Both the third position and the last, 17, are stored as decimal strings; each tap
        // overwrites the last.
        tap(grid, 2);
        assertEquals("2", prefs.getString("flowerbg", null));
        tap(grid, 17);
        assertEquals("17", prefs.getString("flowerbg", null));
    }

    @Test
    public void galleryTapShowsAndKeepsTheImage() {
        Gallery_Activity activity = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        AdapterView<?> gallery = activity.findViewById(R.id.gallery_view);
        assertEquals(16, gallery.getAdapter().getCount());
        tap(gallery, 3);
        ImageView image = activity.findViewById(R.id.image_view);
        // Position 3 shows bg4, since positions count from 0 and the drawable names from 1.
        assertEquals(R.drawable.bg4, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The pick also lands in static fields, Gallery_Activity.wallpaper_position and
        // BitmapUpdate.bit, which outlive the activity.
        assertEquals(3, Gallery_Activity.wallpaper_position);
        assertNotNull(BitmapUpdate.bit);
        assertEquals("IMAGE SELECTED", ShadowToast.getTextOfLatestToast());
    }
}
