/*
 * Double-checked-locking singleton that owns one Volley queue. request sends a GET carrying the
 * shared headers and routes the response or error into the given callback. The queue is created
 * from RWApplication.instance when the singleton is constructed, so that instance must already be
 * set.
 */
package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import com.calvatix.recitewords.RWApplication;

public class RequestManager {

    private static volatile RequestManager instance;

    private RequestManager() {

    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private RequestQueue requestQueue = Volley.newRequestQueue(RWApplication.instance, null);

    /**
     * 5000 ms timeout, zero retries and no backoff, so each request is tried once.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 0, 0.0F);

    public final void request(String url, Callback<String> callback) {
        Log.v("request", url);
        Request request = new HeaderStringRequest(this, Request.Method.GET, url, new StringResponseListener(this, callback), new ErrorResponseListener(this, callback), null);
        request.setRetryPolicy(this.retryPolicy);
        requestQueue.add(request);
    }
}
