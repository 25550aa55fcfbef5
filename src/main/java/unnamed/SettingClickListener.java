/*
 * Routes clicks from the settings screen's three buttons by identity. The library manager and
 * about buttons each open their activity. The check-update button shows the loading overlay and
 * runs an update check. Any other view is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calvatix.recitewords.AboutUsAct;
import com.calvatix.recitewords.LibManagerAct;
import com.calvatix.recitewords.SettingAct;

public final class SettingClickListener implements View.OnClickListener {
    final SettingAct activity;

    public SettingClickListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == SettingAct.getLibManagerButton(activity)) {
            Intent i = new Intent(activity, LibManagerAct.class);
            activity.startActivity(i);
        } else if (view == SettingAct.getCheckUpdateButton(activity)) {
            SettingAct.showLoading(activity);

            // The checker is created on first use and kept on the activity, so later clicks reuse
            // it.
            if (SettingAct.getUpdateChecker(activity) == null) {
                SettingAct.setUpdateChecker(activity, new UpdateChecker(activity));
            }

            // Passes true as the first flag; results return through the activity's update
            // listener.
            SettingAct.getUpdateChecker(activity).checkUpdate(true, SettingAct.getUpdateListener(activity));
        } else if (view == SettingAct.getAboutButton(activity)) {
            Intent i = new Intent(activity, AboutUsAct.class);
            activity.startActivity(i);
        }
    }
}
