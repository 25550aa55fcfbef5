package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures one visit of the app: how long it lasted and what the user reached (the channel),
 * reported to Analytics when the user leaves from the start screen.
 */
public final class UsageTracker {
    private static UsageTracker instance = null;

    private long startTime = NtpClock.now();
    private String channel = "启动";

    /**
     * The test host sets instance back to null by reflection to get a fresh tracker.
     */
    public static synchronized UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public synchronized void setChannel(String channel) {
        this.channel = channel;
    }

    public synchronized void reportAndReset() {
        Map<String, String> event = new HashMap<String, String>();
        event.put("渠道", channel);
        // Seconds, rounded down: 90500 ms reports 90.
        event.put("时长", String.valueOf((NtpClock.now() - startTime) / 1000));
        Analytics.onEvent("Usage", event);
        // Restarts the visit, so the next report counts from here with the channel back to its
        // start value.
        startTime = NtpClock.now();
        channel = "启动";
    }
}
