package cn.norvavio.moffice.plugin.app.persistent;

import android.content.Context;
import android.content.SharedPreferences;

public final class KSharedPreferences {

    private KSharedPreferences() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Preferences shared by the host's processes; each read sees another process's writes.
     */
    public static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
