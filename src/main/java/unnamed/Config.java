package unnamed;

public final class Config {
    public static String updateUrl = null;
    public static String channel = null;
    public static String downloadDir = null;
    public static boolean autoInstall = true;
    public static boolean debugLog = true;

    /**
     * The servers' address: the system property "recitewords.server" (such as
     * http://127.0.0.1:8080) replaces the scheme and host of a coded URL; unset, the URL stands.
     */
    public static String resolve(String url) {
        String server = System.getProperty("recitewords.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        return server + url.replaceFirst("^[a-z]+://[^/]+", "");
    }
}
