/*
 * Hands the update request's reply to UpdateTaskCallback.onJsonLoaded. On failure it passes null,
 * which that method treats as its error path.
 */
package unnamed;

final class JsonRequestCallback implements Callback<String> {
    private final UpdateTaskCallback callback;

    JsonRequestCallback(UpdateTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String json) {
        if (callback != null) {
            callback.onJsonLoaded(json);
        }
    }

    @Override
    public final void onFailure() {
        if (callback != null) {
            callback.onJsonLoaded(null);
        }
    }
}
