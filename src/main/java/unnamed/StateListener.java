package unnamed;

/**
 * Listener that the update manager can hold for download state changes.
 */
public interface StateListener {
}
