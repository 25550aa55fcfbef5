/*
 * On a cancel click, stores the latest version code from the update info as the ignored version in
 * shared preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

final class IgnoreVersionClickListener implements View.OnClickListener {
	final UpdateCallback owner;
	private final SharedPreferences preferences;
	private final UpdateInfo updateInfo;
	
	IgnoreVersionClickListener(UpdateCallback owner, SharedPreferences preferences, UpdateInfo updateInfo) {
		this.owner = owner;
		
		this.preferences = preferences;
		this.updateInfo = updateInfo;
	}

    @Override
    public final void onClick(View v) {
		// commit writes synchronously, so UpdateCallback's next non-forced check already sees this
		// code and skips versions at or below it.
		preferences.edit().putInt("calvatix_update_ignore_version_code", updateInfo.getLatestVersionCode()).commit();
    }
}
