/*
 * Tests three screens with Robolectric: SplashActivity's delayed and back-key hand-off to the cube
 * MainActivity, SettingActivity's open counter, buttons and speed dialog, and GaneshChalisa's
 * choice of page and the events that close it. Time moves forward only when the main looper is
 * idled by set amounts. Started screens are taken one at a time from the activity shadow's queue
 * of started intents.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import jalmetia.tirupatibalaji.livewallpaper.cube.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The splash, the settings hub with its speed dialog, and the chalisa page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static void pressBack(Activity activity) {
        // Down and then up are sent, so a handler on either event sees a complete press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String nextStarted(Activity activity) {
        // Each call pops the next queued intent, so successive calls see successive starts; with
        // nothing queued the result is null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensHomeAfterFourSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 3.9 s; the next 100 ms reaches the 4 s mark and the home screen
        // starts.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensHomeAtOnceAndOnlyOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pressBack(splash);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        // Idling past the 4 s mark adds no second launch.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsHubCountsOpeningsAndOpensEachScreen() {
        // Robolectric gives each test empty preferences, so this first build plus the next one
        // leave a count of 2.
        Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(2, new Preferences(context).getRateThisAppCount());

        // Each click queues one start that nextStarted takes at once, so the checks follow the
        // order of the clicks.
        hub.findViewById(R.id.SpeedSeekbarId).performClick();
        assertEquals(BubbleSettingsActivity.class.getName(), nextStarted(hub));
        hub.findViewById(R.id.BackgroundLayoutId).performClick();
        assertEquals(Selectbgtype.class.getName(), nextStarted(hub));
        hub.findViewById(R.id.flower).performClick();
        assertEquals(MainActivityF.class.getName(), nextStarted(hub));
        hub.findViewById(R.id.chalisa).performClick();
        assertEquals(GaneshChalisa.class.getName(), nextStarted(hub));

        pressBack(hub);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void speedDialogStartsAtTheStoredSpeedAndStoresWhereTheBarIsLetGo() {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.dialogSeekbar(R.id.SeekBar01);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Speed Controller", shadowOf(dialog).getTitle());
        SeekBar bar = dialog.findViewById(R.id.SeekBar01);
        // With nothing stored yet, the bar shows the default of 50.
        assertEquals(50, bar.getProgress());

        bar.setProgress(80);
        // Moving the bar stores nothing; the value is written only when the bar is let go.
        assertEquals(50, new Preferences(context).getSpeed_controler());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(80, new Preferences(context).getSpeed_controler());

        // OK closes the dialog; opening it again reads 80 back from preferences.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        hub.dialogSeekbar(R.id.SeekBar01);
        assertEquals(80, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.SeekBar01)).getProgress());
    }

    private GaneshChalisa chalisa(String click) {
        if (click != null) {
            // The value is written to the "click" file before the build so onCreate sees it; null
            // leaves the key unset, which shows the same page as "A".
            context.getSharedPreferences("click", 0).edit().putString("myclick", click).commit();
        }
        return Robolectric.buildActivity(GaneshChalisa.class).setup().get();
    }

    private static String page(GaneshChalisa activity) {
        WebView web = activity.findViewById(R.id.webView1);
        // Returns null when the web view is hidden, which is how the image mode is told apart.
        return web.getVisibility() == View.VISIBLE ? shadowOf(web).getLastLoadedUrl() : null;
    }

    @Test
    public void chalisaPageFollowsTheClickPreference() {
        assertEquals("file:///android_asset/badshahindi.html", page(chalisa(null)));
        assertEquals("file:///android_asset/badshahindi.html", page(chalisa("A")));
        assertEquals("file:///android_asset/hindichalisa.html", page(chalisa("B")));

        // "C" hides the web view and shows the imagesel view with bg8 as its background.
        GaneshChalisa image = chalisa("C");
        assertNull(page(image));
        View shown = image.findViewById(R.id.imagesel);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(R.drawable.bg8, shadowOf(shown.getBackground()).getCreatedFromResId());
    }

    @Test
    public void chalisaFinishesOnBackAndWhenACallIsAnswered() {
        GaneshChalisa back = chalisa(null);
        pressBack(back);
        assertTrue(back.isFinishing());

        GaneshChalisa call = chalisa(null);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Idling delivers the call state change to the screen; ringing leaves it open, and only
        // going off hook finishes it.
        ShadowLooper.idleMainLooper();
        assertFalse(call.isFinishing());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ShadowLooper.idleMainLooper();
        assertTrue(call.isFinishing());
    }
}
