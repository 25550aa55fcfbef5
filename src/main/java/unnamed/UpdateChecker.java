package unnamed;

import android.content.Context;

/**
 * Sets up the update library once and passes check results to the current UpdateDialogHost.
 */
public final class UpdateChecker {
	private Context context;
	boolean forceCheck;
	
	public UpdateChecker(Context context){
		this.context = context;

		SelfUpdate.setUrl(Config.resolve("http://pub.example/api/version/YOUR_APP_ID"));
		SelfUpdate.setAutoInstall(false);//不自动安装
		SelfUpdate.setCallback(updateListener);
	}
	
	public final void checkUpdate(boolean isForce, UpdateDialogHost dialogHost){
		// A forced check is a manual one, so the ignore and silent filters in UpdateCallback don't
		// apply to it.
		forceCheck = isForce;
		callback = dialogHost;
		
		SelfUpdate.checkUpdate(context);
	}
	
	private UpdateResultCallback updateListener = new UpdateCallback(this);
	UpdateDialogHost callback;
}
