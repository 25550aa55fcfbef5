package unnamed;

import com.android.volley.Response;

final class StringResponseListener implements Response.Listener {
    final RequestManager manager;
    private final Callback callback;

    StringResponseListener(RequestManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String data = (String) response;
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }

    }
}
