/*
 * Receiver for an asynchronous outcome: onFailure carries no detail, onSuccess carries the data.
 */
package unnamed;

public interface Callback<T> {
    void onFailure();

    void onSuccess(T data);
}
