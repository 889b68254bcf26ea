/*
 * Shows the live wallpaper's settings screen: it loads the preference layout, keeps each list
 * preference's summary text in step with the stored value, and starts other screens when
 * image-style entries are tapped. onCreate writes the first summaries from the default
 * SharedPreferences. After that, onSharedPreferenceChanged rewrites the summary for whichever key
 * changed. Clicks go through onPreferenceClick, which compares the clicked preference by identity
 * against the stored fields and then starts a share chooser, a wallpaper chooser or another
 * activity.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

/**
 * Listens both to preference storage changes and to clicks on individual entries, so one instance
 * handles both kinds of event.
 */
public class BubbleSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    /**
     * Request code passed to startActivityForResult in the second chooser attempt inside
     * setLiveWall.
     */
    private static final int REQUEST_SET_LIVE_WALLPAPER = 0;
    /**
     * These fields are filled by findPreference in onCreate. The summary setters and
     * onSharedPreferenceChanged use them, so those methods must not run before onCreate has
     * assigned them.
     */
    private ListPreference list4Amount;
    private ListPreference list4Speed;
    private ListPreference list4MovingDirection;
    private ListPreference sound;
    /**
     * Image preferences are matched by reference in onPreferenceClick; any field that is never
     * assigned stays null and cannot match a clicked preference.
     */
    private BubbleImagePreference setAsLive;
    private BubbleImagePreference shareToPreference;
    private BubbleImagePreference setBG;
    private BubbleImagePreference setFlowerStyle;
	private BubbleImagePreference app1;
    private BubbleImagePreference app2;
    private BubbleImagePreference app3;
    private BubbleImagePreference app4;
    private BubbleImagePreference app5;
    private ListPreference fall;
    BubbleImagePreference imagePreference1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The XML must be loaded first, because every findPreference call below looks up keys that
        // this resource defines.
        addPreferencesFromResource(R.xml.wallpaper_setting);
        getWindow().setBackgroundDrawableResource(R.drawable.blur);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and unregistered in onDestroy, so summaries are refreshed only while the
        // activity exists.
        prefs.registerOnSharedPreferenceChangeListener(this);
        list4Amount = (ListPreference) findPreference("leaf_number");
        list4Speed = (ListPreference) findPreference("leaf_falling_speed");
        list4MovingDirection = (ListPreference) findPreference("leaf_moving_direction");
        sound = (ListPreference) findPreference("sound");
        fall=(ListPreference)findPreference("flower");

        // Each default passed to getString must equal one of the strings that its setter
        // recognises, or a fresh install shows an empty label after the prefix. For example, "50"
        // for leaf_number resolves to the normal-amount string.
        setLeafFallingSpeedSummary(prefs.getString("leaf_falling_speed", "20"));
        setLeafNumberSummary(prefs.getString("leaf_number", "50"));
        setLeafMovingDirectionSummary(prefs.getString("leaf_moving_direction", "0"));
        setBackgroundSummary(prefs.getString("paper_background", "0"));
        setSoundSummary(prefs.getString("sound", "1"));
        setFallSummary(prefs.getString("flower", "0"));
        prefs.getString("flowerbg", "0");

        // Each image entry gets a click listener, a title string and a drawable id. The title and
        // drawable are written straight into the preference's public fields.
        shareToPreference = (BubbleImagePreference) findPreference("sharing");
        shareToPreference.setOnPreferenceClickListener(this);
        shareToPreference.title = getResources().getString( R.string.paper_share_to );
        shareToPreference.mImage = R.drawable.sharethis;
        
        setAsLive = (BubbleImagePreference) findPreference("set_as_live");
        setAsLive.setOnPreferenceClickListener(this);
        setAsLive.title = getResources().getString( R.string.set_as_live );
        setAsLive.mImage = R.drawable.icon;
        
        setBG = (BubbleImagePreference) findPreference("bgT");
        setBG.setOnPreferenceClickListener(this);
        setBG.title = getResources().getString( R.string.set_as_bg );
        setBG.mImage = R.drawable.iconbg;
        
        setFlowerStyle = (BubbleImagePreference) findPreference("flowerstyle");
        setFlowerStyle.setOnPreferenceClickListener(this);
        setFlowerStyle.title = getResources().getString( R.string.set_as_flr );
        setFlowerStyle.mImage = R.drawable.iconflower;
    }
    
    @Override
    protected void onDestroy() {
    	// Looks up the same default preferences object so that the listener registered in onCreate
    	// is the one removed.
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	prefs.unregisterOnSharedPreferenceChangeListener(this);
    	super.onDestroy();
    }
	
    
    /**
     * Reads the new value from the matching ListPreference instead of from sharedPreferences. Keys
     * that are not listed here, such as paper_background, leave their summaries untouched.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals("leaf_number"))
            setLeafNumberSummary(list4Amount.getValue());

        else if (key.equals("leaf_falling_speed"))
            setLeafFallingSpeedSummary(list4Speed.getValue());

        else if (key.equals("leaf_moving_direction"))
            setLeafMovingDirectionSummary(list4MovingDirection.getValue());

        else if (key.equals("sound"))
            setSoundSummary(sound.getValue());
        
        else if (key.equals("flower"))
            setFallSummary(fall.getValue());
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only reads the repeat count for back presses, and every key is still passed to the
    	// superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    			event.getRepeatCount();
    			}
    			
    			return super.onKeyDown(keyCode, event);
    			}

    /**
     * Maps the stored string to a label. For example, "100" becomes many, "50" normal and "20"
     * few, while anything else gives an empty label. The summary is then written as prefix, colon,
     * space and label.
     */
    private void setLeafNumberSummary(String configString) {
	final String number;
        if (configString.equals("100"))
        	number = getString(R.string.leaf_number_many);
        else if (configString.equals("50"))
            number = getString(R.string.leaf_number_normal);
        else if (configString.equals("20"))
            number = getString(R.string.leaf_number_few);
        else
            number = "";
    String summary = getString(R.string.leaf_number_summary_prefix);
    list4Amount.setSummary(summary + ": " + number);
    
    }

    /**
     * The values run the other way round from their labels: "10" maps to fast and "50" to slow.
     * This suggests the value is a delay or step size, where a smaller number means quicker
     * falling.
     */
    private void setLeafFallingSpeedSummary(String configString) {
    	final String speed;
        if (configString.equals("10"))
        	 speed = getString(R.string.leaf_speed_fast);
        else if (configString.equals("20"))
        	 speed = getString(R.string.leaf_speed_medium);
        else if (configString.equals("50"))
        	 speed = getString(R.string.leaf_speed_slow);
        else
        	 speed = "";
	String summary = getString(R.string.leaf_falling_speed_summary_prefix);
       list4Speed.setSummary(summary + ": "+ speed);
       
    }

    /**
     * Only "0" (downward) and "1" (upward) produce a label; any other value leaves just "prefix:
     * ".
     */
    private void setLeafMovingDirectionSummary(String configString) {
	    final String direction;
	    if (configString.equals("0"))
        	direction = getString(R.string.leaf_direction_downward);
	    else if (configString.equals("1"))
    	    direction = getString(R.string.leaf_direction_upward);
	    else
	    	direction = "";
	    String summary = getString(R.string.leaf_moving_direction_summary_prefix);
       list4MovingDirection.setSummary(summary+": "+direction);
        
    }
    /**
     * Here "0" maps to the leaf_sound_upward string and "1" to leaf_sound_downward, and the stored
     * default is "1".
     */
    private void setSoundSummary(String configString) {
    	final String sound1;
        if (configString.equals("0"))
        	sound1 = getString(R.string.leaf_sound_upward);
        else if (configString.equals("1"))
        	sound1 = getString(R.string.leaf_sound_downward);
        else
        	sound1 = "";
	String summary = getString(R.string.leaf_sound_summary_prefix);
       sound.setSummary(summary +": "+ sound1);
        
    }
    
    /**
     * Uses the same two sound strings as setSoundSummary for values "0" and "1", but with its own
     * prefix, and writes the result to the flower list.
     */
    private void setFallSummary(String configString) {
    	final String fall1;
        if (configString.equals("0"))
        	fall1 = getString(R.string.leaf_sound_upward);
        else if (configString.equals("1"))
        	fall1 = getString(R.string.leaf_sound_downward);
        else
        	fall1 = "";
	String summary = getString(R.string.leaf_fall_summary_prefix);
       fall.setSummary(summary +": "+ fall1);
        
    }

    /**
     * Resolves values "0" to "4" to the five background names and anything else to an empty
     * string; the result is kept only in the local variable bg.
     */
    private void setBackgroundSummary(String configString) {
    	final String bg;
        if (configString.equals("0"))
        	bg = getString(R.string.paper_bg_1);
        else if (configString.equals("1"))
        	bg = getString(R.string.paper_bg_2);
        else if (configString.equals("2"))
        	bg = getString(R.string.paper_bg_3);
        else if (configString.equals("3"))
        	bg = getString(R.string.paper_bg_4);
        else if (configString.equals("4"))
        	bg = getString(R.string.paper_bg_5);
        else
        	bg = "";
        	
    }
    
    
    /**
     * Tests the candidates in order and stops at the first match. Returning false tells the
     * framework the click was not consumed, so the preference's default click handling still runs.
     */
    public boolean onPreferenceClick(Preference preference) {
        if (preference== shareToPreference) shareThisApp();
        else if (preference == setAsLive) 
        	{
        	setLiveWall();
        	}
        else if (preference == setBG) {
    		// Starts the background type picker as an ordinary activity and expects no result
    		// back.
    		Intent intent= new Intent(this,Selectbgtype.class);
    		startActivity(intent);
        }
        else if (preference == setFlowerStyle) {
        	Intent intent= new Intent(this,MainActivityF.class);
        	startActivity(intent);
        } 
        else if (preference == app1) {
    		// Each app entry opens the same store page through ACTION_VIEW, which leaves the
    		// choice of browser or store app to the system.
    		String urlText = "https://play.google.com/store/apps/details?id=com.ca";
    		Uri uriUrl = Uri.parse(urlText);
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(uriUrl);
    		startActivity(intent);

    		}
    	else if (preference == app2) {
    		String urlText = "https://play.google.com/store/apps/details?id=com.ca";
    		Uri uriUrl = Uri.parse(urlText);
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(uriUrl);
    		startActivity(intent);

    		}
    	else if (preference == app3) {
    		String urlText = "https://play.google.com/store/apps/details?id=com.ca";
    		Uri uriUrl = Uri.parse(urlText);
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(uriUrl);
    		startActivity(intent);

    		}
    	else if (preference == app4) {
    		String urlText = "https://play.google.com/store/apps/details?id=com.ca";
    		Uri uriUrl = Uri.parse(urlText);
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(uriUrl);
    		startActivity(intent);

    		}
    	else if (preference == app5) {
    		String urlText = "https://play.google.com/store/apps/details?id=com.ca";
    		Uri uriUrl = Uri.parse(urlText);
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(uriUrl);
    		startActivity(intent);

    		}	
	
        return false;
    }
    
    
	/**
	 * Tries up to three launches, each inside its own try block. The chooser action is tried first
	 * with startActivity and then again with startActivityForResult. After that comes a
	 * device-specific wallpaper action. If every launch throws ActivityNotFoundException, the
	 * method returns without doing anything.
	 */
	private void setLiveWall() {
		try {
			Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				startActivityForResult(new Intent(
						WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER),
						REQUEST_SET_LIVE_WALLPAPER);

			} catch (ActivityNotFoundException e1) {
				try {
					Intent intent = new Intent();
					// Last fallback, for devices that register this custom action instead of the
					// standard live wallpaper chooser.
					intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
					startActivity(intent);
				} catch (ActivityNotFoundException e2) {
					// no wallpaper chooser available
				}
			}
		}
	}

    private void shareThisApp() {
        String shareTitle = getString(R.string.share_title);
        String shareTextPrefix = getString(R.string.share_text_prefix);
        String shareTextContent = getString(R.string.share_text_content);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        // The prefix and content are joined with no separator, so any space between them has to be
        // part of the string resources.
        intent.putExtra(Intent.EXTRA_TEXT, shareTextPrefix + shareTextContent);
        // Wrapping the intent in a chooser titled with the activity title makes the app picker
        // appear every time, instead of going straight to a default app.
        startActivity(Intent.createChooser(intent, getTitle()));
    }


    /**
     * This override and the onPause and onBackPressed overrides below only delegate to the
     * superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
