package unnamed;

/**
 * Receives progress and result codes of library work, posted to the caller's thread.
 */
public interface ProgressListener {
    /**
     * One int carries both progress values and result codes.
     */
    void onProgress(int progress);
}
