/*
 * Adds the LoadListener stages of a library update to TaskCallback's progress and listener.
 */
package unnamed;

public abstract class UpdateTaskCallback extends TaskCallback implements LoadListener {
}
