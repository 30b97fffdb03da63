package cn.norvavio.util;

import android.content.Context;

import cn.norvavio.prefs.PrefsFactory;

public final class RequestTimeHelper {

    private RequestTimeHelper() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Stores when the delayed core filter map request of a project is due; 0 means none is
     * scheduled.
     */
    public static void saveRequestTime(Context context, PrefsFactory prefs, int projectId, long time) {
        prefs.get(context, "comb_config_all").edit()
                .putLong("core_filter_map_request_time_" + projectId, time)
                .commit();
    }
}
