/*
 * Lazily created singleton that issues two GET requests through RequestManager. One fetches the
 * course list and hands the body to a CoursesCallback bound to the given context; the other sends
 * progress as a query string built from a map, with the caller's callback. Both URLs go through
 * Config.resolve before being queued.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class CourseApi {

    private static CourseApi instance = null;

    private CourseApi() {

    }

    public static CourseApi getInstance() {
        if (instance == null) {
            instance = new CourseApi();
        }
        return instance;
    }

    public final void loadCourses(final Context context) {
        final String url = "http://lexicon-server.example/api/v1/courses";
        RequestManager.getInstance().request(Config.resolve(url), new CoursesCallback(this, context));
    }

    public final void updateProgress(HashMap<String, String> params, Callback<String> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://lexicon-server.example/api/v1/update?" + buildQueryString(params));
        String url = Config.resolve(builder.toString());
        RequestManager.getInstance().request(url, callback);
    }

    private static String buildQueryString(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            // Pairs come out in the map's iteration order, which HashMap does not define, and keys
            // and values are concatenated as they are.
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.append(key + "=" + value + "&");
            }
        }
        // drop the trailing '&'
        String query = builder.toString();
        // Example: a map holding a=1 and b=2 builds a=1&b=2& in some order and loses its last
        // character; an empty or null map returns an empty string, so the URL ends in a bare
        // question mark.
        if (builder.length() > 0) {
            query = query.substring(0, query.length() - 1);
        }
        return query;
    }

}
