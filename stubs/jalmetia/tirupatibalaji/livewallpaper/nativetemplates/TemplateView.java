/*
 * Stand-in for the native-ad templates that go with the Google Mobile Ads SDK: only the members
 * the app calls. An empty frame that takes its style's background; with no ad SDK no ad reaches
 * it.
 */
package jalmetia.tirupatibalaji.livewallpaper.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
