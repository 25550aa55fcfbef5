/*
 * Volley StringRequest that adds fixed client headers and returns a parameter map given by the
 * caller. RequestManager builds it for GET with null parameters.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class HeaderStringRequest extends StringRequest {
    final RequestManager manager;
    private final Map params;

    HeaderStringRequest(RequestManager manager, int method, String url, Listener<String> listener, ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        this.params = params;
    }

    @Override
    protected final Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map is built on each call, so header values are read from AppHeaders when Volley
        // asks for them, not when the request is constructed; later changes to AppHeaders still
        // apply.
        Map<String, String> map = new HashMap<>();
        map.put("Referer", "http://client-portal.example");
        map.put("X-Device", AppHeaders.deviceId);
        map.put("X-VersionName", AppHeaders.versionName);
        map.put("X-VersionCode", AppHeaders.versionCode);
        map.put("X-Channel", AppHeaders.channel);
        return map;
    }
}
