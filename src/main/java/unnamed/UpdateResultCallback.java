package unnamed;

/**
 * Receives the update level (0 newer, 1 up to date, 2 forced, 3 no result) with the server's info.
 */
public interface UpdateResultCallback {
    void onResult(int updateLevel, UpdateInfo info);
}
