/*
 * Process-wide mutable strings, empty until assigned, that HeaderStringRequest copies into its
 * custom request headers.
 */
package unnamed;

public final class AppHeaders {

    /**
     * 设备（机器）ID
     */
    public static String deviceId = "";

    /**
     * 终端版本的名字
     */
    public static String versionName = "";

    /**
     * 终端版本的版本号
     */
    public static String versionCode = "";

    /**
     * 产品渠道
     */
    public static String channel = "";
}
