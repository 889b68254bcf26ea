/*
 * Displays devotional text in a full-screen window with no title that can appear over the lock
 * screen. onCreate chooses the content from the "myclick" value in the "click" preferences. "B"
 * loads hindichalisa.html and "A" or a missing value loads badshahindi.html, both from assets into
 * a transparent WebView. Any other value hides the WebView and shows the bg8 image instead. The
 * back key finishes the activity through onKeyDown, and StateListener finishes it when a call goes
 * off-hook.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

@SuppressWarnings("deprecation")
public class GaneshChalisa extends Activity implements Animation.AnimationListener {

	WebView wv;
	Button translate;
	Handler h;
	Animation animation1;
	Animation animation2;
	Animation animation3;
	Button rotate;
	private RelativeLayout.LayoutParams layoutParams;

	KeyguardManager.KeyguardLock k1;
	Context context = this;

	ImageView iv, droid;
	Random myColor = new Random();

	int windowwidth, windowheight;
	int[] droidpos;

	TextView datetxt, slidetxt;
	RelativeLayout flaglay;

	int selectedImageViewX;
	int selectedImageViewY;
	TextView network, alarm;

	String str;

	boolean inDragMode;

	LinearLayout myLayout;
	DateFormat myDate;
	SimpleDateFormat sdf;
	ImageView image1, image2, image3, image4;

	int i;
	AnimationDrawable pro;

	ImageView phone, clock, home;
	String myDateString;
	int home_x, home_y;

	/**
	 * Adds the same window flags as onCreate again once the window is attached.
	 */
	public void onAttachedToWindow() {
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Must run before setContentView below, because window features cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.chalisa_activity_main);
		wv = findViewById(R.id.webView1);
		iv = findViewById(R.id.imagesel);
		datetxt = findViewById(R.id.text);
		droid = findViewById(R.id.droid);
		slidetxt = findViewById(R.id.blink);
		flaglay = findViewById(R.id.flaglay);

		new Date();

		datetxt.setText("Venkateswara Suprabhatam");

		wv.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load read the page fresh instead of from the WebView cache.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Transparent, so the layout behind the WebView shows through the page.
		wv.setBackgroundColor(Color.TRANSPARENT);

		SharedPreferences myclickP = this.getSharedPreferences("click", MODE_PRIVATE);
		str = myclickP.getString("myclick", "A");

		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				new StateListener(), PhoneStateListener.LISTEN_CALL_STATE);

		// The default "A" means a missing preference shows badshahindi.html.
		if (str.equals("B")) {
			wv.setVisibility(View.VISIBLE);
			wv.loadUrl("file:///android_asset/hindichalisa.html");
			iv.setVisibility(View.GONE);
		} else if (str.equals("A")) {
			wv.setVisibility(View.VISIBLE);
			wv.loadUrl("file:///android_asset/badshahindi.html");
			iv.setVisibility(View.GONE);
		} else {
			wv.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
			iv.setBackgroundResource(R.drawable.bg8);
		}

	}

	/**
	 * Hides image1 when an animation finishes; start and repeat make it visible again.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {

		image1.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

		image1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation arg0) {

		image1.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			Log.v("", "onPause");
		} catch (Exception e) {
			Log.v("", "onPause" + e.toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so all keys are consumed here and only back has an effect.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return true;

	}

	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Answering a call (OFFHOOK) finishes the activity; the ringing and idle states do nothing.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// A call is coming in
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Call is answered
				try {
					finish();
				} catch (Exception CallException) {
					Toast.makeText(getApplicationContext(),
							"" + CallException.toString(), 5000).show();
					Log.v("", "CallException" + CallException.toString());
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// Call is finished
				break;
			}
		}
	}

	private void userInputHandler() {

	}

	@Override
	public void onBackPressed() {
		// Don't allow back to dismiss.
		return;
	}

}
