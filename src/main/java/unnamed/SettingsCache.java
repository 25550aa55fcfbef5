/*
 * A process-wide singleton holding two maps, with every accessor synchronized on the instance, so
 * several threads can read and write it at once.
 */
package unnamed;

import java.util.HashMap;

/**
 * In-memory cache of table flags (-1 unknown, 0 absent, 1 present) and of library version strings,
 * so the database is asked once per name.
 */
public final class SettingsCache {
    private static SettingsCache instance = null;

    private final HashMap<String, Integer> flags = new HashMap<String, Integer>();
    private final HashMap<String, String> strings = new HashMap<String, String>();

    /**
     * Creating the instance lazily under the class lock gives every caller the same instance.
     */
    public static synchronized SettingsCache getInstance() {
        if (instance == null) {
            instance = new SettingsCache();
        }
        return instance;
    }

    public synchronized int getIntSetting(String name) {
        Integer flag = flags.get(name);
        // A name never stored gives -1, so callers can tell a name not yet asked about from a
        // stored false, which reads 0.
        return flag == null ? -1 : flag;
    }

    public synchronized void putFlag(String name, boolean value) {
        flags.put(name, value ? 1 : 0);
    }

    /**
     * Needed because a name stored with a null value reads the same as an absent name through
     * getStringSetting.
     */
    public synchronized boolean hasStringSetting(String name) {
        return strings.containsKey(name);
    }

    public synchronized String getStringSetting(String name) {
        return strings.get(name);
    }

    public synchronized void putStringSetting(String name, String value) {
        strings.put(name, value);
    }
}
