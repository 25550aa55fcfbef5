/*
 * Builds a GET URL from a base and query parameters, opens it with five-second connect and read
 * timeouts, and returns the UTF-8 body when the status is 200.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain blocking HTTP GET; call it off the UI thread.
 */
public final class HttpRequester {

    /**
     * @return the body of a 200 answer
     * @throws IOException on any other answer or a network failure
     */
    public String request(String url, Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // The first parameter starts with '&' if the base already has a query, so a base of
            // p?x=1 gives p?x=1&a=1&b=2, and a base of p gives p?a=1&b=2; each key and value is
            // URL-encoded as UTF-8.
            char separator = url.indexOf('?') >= 0 ? '&' : '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            // Any other status, 204 included, throws before the body is read.
            if (code != 200) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on every path, including the status error and read failures.
            connection.disconnect();
        }
    }
}
