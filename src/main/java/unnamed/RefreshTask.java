/*
 * Runnable wrapper around SelectAct.playSelected, so that this call can be posted or scheduled.
 */
package unnamed;

import com.calvatix.recitewords.SelectAct;

public final class RefreshTask implements Runnable {

    final SelectAct activity;

    public RefreshTask(SelectAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SelectAct.playSelected(activity);
    }
}
