/*
 * Static helpers for reading the app's version name and channel meta-data, reading asset or file
 * text, checking and managing storage paths, installing a downloaded APK, and cutting a timestamp
 * back to the start of its day. The readers and checks catch their exceptions and return a
 * fallback (null, false, 0 or "main") instead of throwing. installApk checks the archive's package
 * name, loosens permissions on files under the data directory, and then calls startInstallIntent.
 * On a rooted device where launching that intent failed, it starts a background RootInstallTask
 * instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvatix.recitewords.RWApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ApkInstaller {

	/**
	 * Returns the installed package's versionName, or null when the lookup throws.
	 */
	public static String getVersionName(Context context) {
		String version_name = null;
		try {
			version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version_name;
	}

	/**
	 * Reads the CALVATIX_CHANNEL manifest meta-data value. A failed lookup, a null metaData bundle
	 * (the resulting NullPointerException is swallowed) or an empty value all fall back to "main".
	 */
	public static String getChannelName(Context context) {
		String channel_name = null;
		try {
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			channel_name = bundle.getString("CALVATIX_CHANNEL");
		} catch (Exception e) {
		}
		if (channel_name == null || channel_name.length() == 0) {
			channel_name = "main";
		}
		return channel_name;
	}

	/**
	 * Joins every line of the named asset with the line terminators dropped, so "a\nb" becomes
	 * "ab". Decodes with the platform default charset and returns null if opening or reading
	 * fails.
	 */
	public static String readAssetText(Context context, String name) {
		String result = null;
		StringBuilder sb = new StringBuilder();
		BufferedReader buffer = null;
		try {
			buffer = new BufferedReader(new InputStreamReader(context.getAssets().open(name)));
			String lineBuffer;
			while ((lineBuffer = buffer.readLine()) != null) {
				sb.append(lineBuffer);
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Uses the same line-joining read as readAssetText, but on a file. It also catches Error, so
	 * an OutOfMemoryError while reading a huge file yields null.
	 */
	public static String readFileText(File file) {
		String result = null;
		StringBuilder sb = new StringBuilder();
		BufferedReader buffer = null;
		try {
			buffer = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String lineBuffer;
			while ((lineBuffer = buffer.readLine()) != null) {
				sb.append(lineBuffer);
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * True only when external storage is mounted and its root directory is both readable and
	 * writable.
	 */
	public static boolean isExternalStorageReady() {
		boolean result = false;
		try {
			String storageState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				File file = Environment.getExternalStorageDirectory();
				if (file.canRead() && file.canWrite()) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates any missing parent directories, then the file. Returns false if the file already
	 * existed or if createNewFile threw IOException.
	 */
	public static boolean createFileSafely(File file) {
		boolean result = false;
		File parentFile = file.getParentFile();
		parentFile.mkdirs();
		try {
			result = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Makes path a directory. If nothing is there, it creates the directory; if a non-directory
	 * sits at the path, it deletes it and creates the directory. Returns true when a directory
	 * already existed.
	 */
	public static boolean ensureDirectory(String path) {
		boolean result = true;
		File directory = new File(path);
		if (!directory.exists()) {
			result = directory.mkdirs();
		} else if (!directory.isDirectory()) {
			directory.delete();
			result = directory.mkdirs();
		}
		return result;
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * non-empty directory. A null listFiles result is handled like an empty directory.
	 */
	public static void deleteRecursively(File file) {
		if (file == null || !file.exists()) 
			return;
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()){
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < files.length; ++i) {
					deleteRecursively(files[i]);
			}
				file.delete();
		}
	}
	
	/**
	 * Counts regular files, recursing into directories; directories themselves add nothing. A
	 * folder holding one file plus a subfolder with two files returns 3.
	 */
	public static int countFiles(File file) {
		int result = 0;
		if (file == null || !file.exists()) 
			return result;
		if (file.isFile()) {
			++result;
		} else if (file.isDirectory()){
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				return result;
			}
			for (int i = 0; i < files.length; ++i) {
				result += countFiles(files[i]);
			}
		}
		return result;
		
	}
	
	/**
	 * Returns -1 when the archive's package name differs from a non-empty id, 0 when a root
	 * install thread was started, and 1 in every other case, including a missing file. The name
	 * check is skipped when either name is empty or the archive can't be parsed.
	 */
	public static int installApk(final Context context, final String id, final String path,
			final Handler handler) {
		File tempFile = new File(path);
		if (tempFile.exists() && tempFile.getAbsolutePath().endsWith("apk")) { // 对下载文件的包名校验
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageArchiveInfo(tempFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (info != null) {
					ApplicationInfo appInfo = info.applicationInfo;
					if (appInfo != null) {
						String name = appInfo.packageName;
						if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && !id.equals(name)) {
							Toast.makeText(context, "安装文件校验失败，请稍后尝试", Toast.LENGTH_SHORT).show();
							return -1;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 修改 data目录下文件的权限
		if (tempFile.getAbsolutePath().startsWith(
				Environment.getDataDirectory().getAbsolutePath())) {
			// Walks from the file up to the root, setting 755 on directories and 644 on the file
			// so that another app, such as the system installer, can reach and read an APK in
			// app-private storage. waitFor makes each chmod finish before the next step.
			File tempDir = tempFile;
			while (tempDir != null && tempDir.exists()) { // 递归向上修改其父目录权限
				try {
					Runtime.getRuntime().exec(
							new String[] { "chmod", tempDir.isDirectory() ? "755" : "644",
									tempDir.getAbsolutePath() }).waitFor();
				} catch (IOException | InterruptedException e) {
					e.printStackTrace();
				}
				tempDir = tempDir.getParentFile();
			}
		}
		
		// Runs after the chmod pass; a missing file returns 1, the same code as the normal install
		// path.
		if (!tempFile.exists()) { // 文件不存在时
			return 1;
		}
		
		// With no root status, the installer intent is simply tried. With one, a failed intent
		// launch on a rooted device falls back to a root install on a new thread. That thread gets
		// a null handler, so it sends no result message.
		RWApplication application = RWApplication.instance;
		RootStatus rootStatus = application.getRootStatus();
		if (rootStatus != null) {
			if (startInstallIntent(context, path) == false
					&& rootStatus.isRooted()) { // 普通安装失败时后台安装
				new Thread(new RootInstallTask(path, null)).start();
				return 0;
			}
		} else {
			startInstallIntent(context, path);
		}
		return 1;
	}
	
	/**
	 * Fires ACTION_VIEW with the APK MIME type on a file Uri. FLAG_ACTIVITY_NEW_TASK is needed
	 * because context may not be an Activity. Returns false only if building or starting the
	 * intent throws, for example when no activity handles it.
	 */
	private static boolean startInstallIntent(Context context, String path) {
		boolean result = false;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns local-midnight millis for the day containing time, or 0 on failure. It formats the
	 * time, rebuilds the string with the hour, minute and second fields set to 00, and parses it
	 * back. Integer.parseInt drops the leading zeros of the month and day, and the parser still
	 * accepts the unpadded fields.
	 */
	public static long startOfDay(long time) {
		long result = 0;
		try {
			Date date = new Date(time);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
			String temp = format.format(date);
			String[] dates = temp.split("-");
			temp = dates[0] + "-" + Integer.parseInt(dates[1]) + "-" + Integer.parseInt(dates[2]) + "-00-00-00";
			result = format.parse(temp).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
