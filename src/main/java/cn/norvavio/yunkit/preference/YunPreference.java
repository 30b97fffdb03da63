/*
 * Keeps one shared Preference store, which resetInstance can replace for every later call, and
 * uses it to record and read the last API access time in milliseconds.
 */
package cn.norvavio.yunkit.preference;

public class YunPreference {

    private static Preference instance = new Preference();

    public static void setLastApiAccessTime(){
        getInstance().putLong("last_api_access_time", System.currentTimeMillis());
    }
    public static long getLastApiAccessTime(){
        // With nothing stored this returns the current time, not zero.
        return getInstance().getLong("last_api_access_time",System.currentTimeMillis());
    }

    public static Preference getInstance() {
        return instance;
    }

    public static void resetInstance(Preference other) {
        instance = other;
    }
}
