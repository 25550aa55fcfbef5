/*
 * State shared by task callbacks: the last posted progress code and the listener that receives it.
 */
package unnamed;

public abstract class TaskCallback {
    protected int progress;
    ProgressListener listener;

    public final int getProgress() {
        return progress;
    }
}
