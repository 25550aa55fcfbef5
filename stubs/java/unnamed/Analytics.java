package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service, which cannot be had here: it keeps every event in memory
 * (newest last) and logs it, instead of sending it away.
 */
public final class Analytics {
    public static final List<String> events = new ArrayList<String>();

    public static synchronized void onEvent(String name, Map<String, String> values) {
        String event = name + " " + values;
        events.add(event);
        Log.i("Analytics", event);
    }
}
