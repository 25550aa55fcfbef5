/*
 * Dispatches the start screen's menu clicks by comparing the clicked view with the activity's
 * buttons. Start opens SelectAct, achievements opens RecordShowAct, and settings opens SettingAct.
 * Any other view does nothing, including the button layout that StartMenuListener also registers.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calvatix.recitewords.RecordShowAct;
import com.calvatix.recitewords.SelectAct;
import com.calvatix.recitewords.SettingAct;
import com.calvatix.recitewords.StartAct;

public final class StartClickListener implements View.OnClickListener {
    final StartAct activity;

    public StartClickListener(StartAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == StartAct.getStartButton(activity)) {
            Intent i = new Intent(activity, SelectAct.class);
            activity.startActivity(i);
        } else if (view == StartAct.getAchievementsButton(activity)) {
            Intent i = new Intent(activity, RecordShowAct.class);
            activity.startActivity(i);
        } else if (view == StartAct.getSettingsButton(activity)) {
            Intent i = new Intent(activity, SettingAct.class);
            activity.startActivity(i);
        }
    }
}
