package unnamed;

final class ErrorResponseListener implements ErrorListener {
    final RequestManager manager;
    private final Callback callback;

    ErrorResponseListener(RequestManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        if (this.callback != null) {
            this.callback.onFailure();
        }

    }
}
