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

		CalvatixUpdate.setUrl("http://pub.example/api/version/YOUR_APP_ID");
		CalvatixUpdate.setAutoInstall(false);//不自动安装
		CalvatixUpdate.setCallback(updateListener);
	}
	
	public final void checkUpdate(boolean isForce, UpdateDialogHost dialogHerder){
		// The isForce argument is not used; every check runs as a manual one, so the ignore and
		// silent filters in UpdateCallback never apply.
		forceCheck = true;
		callback = dialogHerder;
		
		CalvatixUpdate.checkUpdate(context);
	}
	
	private UpdateCallback2 updateListener = new UpdateCallback(this);
	UpdateDialogHost callback;
}
