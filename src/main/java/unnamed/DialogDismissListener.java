/*
 * Passes the update dialog's dismissal on to the UpdateDialogHost held by the UpdateChecker behind
 * the given UpdateCallback.
 */
package unnamed;

final class DialogDismissListener implements DismissCallback {
	final UpdateCallback owner;
	
	DialogDismissListener(UpdateCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss() {
		owner.owner.callback.onDialogDismissed();
	}
}
