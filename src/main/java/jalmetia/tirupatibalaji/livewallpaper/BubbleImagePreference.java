/*
 * Preference row that, when bound, shows the image resource mImage and the text title in its
 * layout's recommend_image and recommend_text views.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BubbleImagePreference extends Preference {

	public int mImage;

	public String title;

	@SuppressWarnings("unused")
	private PreferenceActivity parent;

	private ImageView imgV;

	private TextView textV;

	public BubbleImagePreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BubbleImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BubbleImagePreference(Context context) {
		super(context);
	}

	void setActivity(PreferenceActivity parent) {
		this.parent = parent;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// The layout must contain both ids, and mImage and title must be set before binding
		// because they are read only here.
		imgV = view.findViewById(R.id.recommend_image);
		textV = view.findViewById(R.id.recommend_text);
		imgV.setImageResource(mImage);
		textV.setText(title);
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

}
