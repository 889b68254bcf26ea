/*
 * Broadcast receiver whose onReceive takes no action with the context or intent it is given.
 */
package jalmetia.tirupatibalaji.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	public BootReceiver() {

	}

	public void onReceive(Context context, Intent intent) {
	}
}
