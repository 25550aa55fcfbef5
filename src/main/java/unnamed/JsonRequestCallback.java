package unnamed;

/**
 * Forwards the server JSON to onJsonLoaded, and a failure as null.
 */
final class JsonRequestCallback implements Callback {
    private final UpdateTaskCallback callback;

    JsonRequestCallback(UpdateTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is expected to be a String; any other type throws ClassCastException.
        String json = (String) result;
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
