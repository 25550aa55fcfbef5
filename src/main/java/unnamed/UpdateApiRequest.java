package unnamed;

import java.util.HashMap;

/**
 * One version check: the query parameters sent to Config.updateUrl.
 */
public final class UpdateApiRequest {
    public final HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Read from Config once, when the request is built.
     */
    public final String url = Config.updateUrl;
}
