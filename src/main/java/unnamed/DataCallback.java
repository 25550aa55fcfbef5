/*
 * Callback receiving either a result object or an error message.
 */
package unnamed;

public interface DataCallback {
    void onData(Object obj);

    void onError(String str);
}
