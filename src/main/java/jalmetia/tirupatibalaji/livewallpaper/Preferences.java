package jalmetia.tirupatibalaji.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings screen's own values, kept in one SharedPreferences file: how often the screen was
 * opened, whether the app was rated, and the speed chosen in the speed dialog.
 */
public class Preferences {

    private static final String FILE = "settings";
    private static final String RATE_THIS_APP_COUNT = "rate_this_app_count";
    private static final String RATE_THIS_APP = "rate_this_app";
    private static final String SPEED_CONTROLER = "speed_controler";

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public int getRateThisAppCount() {
        return prefs.getInt(RATE_THIS_APP_COUNT, 0);
    }

    public void setRateAppCount(int count) {
        prefs.edit().putInt(RATE_THIS_APP_COUNT, count).commit();
    }

    public boolean getRateThisAppPref() {
        return prefs.getBoolean(RATE_THIS_APP, false);
    }

    /**
     * Defaults to the same 50 as SettingActivity.Seekbar_valueInt.
     */
    public int getSpeed_controler() {
        return prefs.getInt(SPEED_CONTROLER, SettingActivity.Seekbar_valueInt);
    }

    public void setSpeed_controler(int speed) {
        prefs.edit().putInt(SPEED_CONTROLER, speed).commit();
    }
}
