package unnamed;

/**
 * Quotes a file path for a shell command line.
 */
public final class PathEncoder {

    public static String encode(String path) {
        // Each ' becomes '\'' so that the whole path stays one shell word.
        return "'" + path.replace("'", "'\\''") + "'";
    }
}
