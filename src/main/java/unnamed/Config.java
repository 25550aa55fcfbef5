package unnamed;

public final class Config {
    public static String updateUrl = null;
    public static String channel = null;
    public static String downloadDir = null;
    public static boolean autoInstall = true;
    public static boolean debugLog = true;
}
