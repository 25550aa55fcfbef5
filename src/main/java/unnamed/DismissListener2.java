package unnamed;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnDismissListener {
    final UpdateManager manager;

    DismissListener2(UpdateManager owner) {
        this.manager = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
