/*
 * Runs RootInstaller.execExitCode on the APK path in the background. If a handler was given, it
 * sends that handler message 1000 with the exit result as arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RootInstallTask implements Runnable {

	private final String		 filePath;
	private final Handler handler;

	RootInstallTask(String filePath, Handler handler) {
		this.filePath = filePath;
		this.handler = handler;
	}

	@Override
	public final void run() {
		int result = RootInstaller.execExitCode(filePath);
		if (handler != null) {
			Message msg = handler.obtainMessage(1000, result, 0);
			handler.sendMessage(msg);
		}
	}
}
