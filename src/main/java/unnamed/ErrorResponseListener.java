/*
 * Volley error listener that turns any request error into a bare onFailure on the wrapped callback
 * and drops the VolleyError; a null callback makes errors silent.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements Response.ErrorListener {
    final RequestManager manager;
    private final Callback<String> callback;

    ErrorResponseListener(RequestManager manager, Callback<String> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.callback != null) {
            this.callback.onFailure();
        }

    }
}
