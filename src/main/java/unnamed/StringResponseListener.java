/*
 * Volley success listener that passes the response body unchanged to the wrapped callback's
 * onSuccess; with a null callback the response is discarded.
 */
package unnamed;

import com.android.volley.Response;

final class StringResponseListener implements Response.Listener<String> {
    final RequestManager manager;
    private final Callback<String> callback;

    StringResponseListener(RequestManager manager, Callback<String> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }

    }
}
