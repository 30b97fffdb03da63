package cn.norvavio.moffice.plugin.flavor.params.param;

import android.content.Context;

import cn.norvavio.comb.CombManager;
import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.module.ModuleController;
import cn.norvavio.module.ProjectObserver;
import cn.norvavio.moffice.plugin.flavor.params.MOfficeOnlineParamsUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the online parameters: sets comb up with this flavour's servers and filters, builds the
 * parameters' project and asks the server for an update. The core-filter settings come from the
 * parameters themselves (module group CORE_FILTER_GROUP).
 */
public final class KOnlineParamsUtil {
    public static final int CORE_FILTER_GROUP = 11279;
    private static final int DEFAULT_CORE_FILTER_DELAY_MILLIS = 10 * 60 * 1000;
    private static volatile boolean initialized;

    private KOnlineParamsUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Runs once per process; observer (may be null) hears the parameters load and update.
     */
    public static synchronized void init(Context context, ProjectObserver observer) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CombManager.getInstance().init(app, MOfficeOnlineParamsUtil.getBaseSetting(app));
        ModuleController controller = CombManager.getInstance()
                .getProjectBuilder(KOnLineParamsManager.ONLINE_PARAMS_PROJECT_ID)
                .setErrorCallback(CombManager.getInstance().getSetting().getFilterConfig())
                .build();
        if (observer != null) {
            controller.addObserver(observer);
        }
        controller.requestUpdate(false);
    }

    private static ModuleBean coreFilterModule() {
        return CombManager.getInstance().getConfigManager(KOnLineParamsManager.ONLINE_PARAMS_PROJECT_ID)
                .getProjectConfig().getMaxPriorityModuleBeansFromMG(CORE_FILTER_GROUP);
    }

    /**
     * How long after a core filter changes the parameters are fetched again, at most.
     */
    public static int getCoreFilterChangeRequestMillis(Context context) {
        int millis = coreFilterModule().getValueSafe("delay_millis", DEFAULT_CORE_FILTER_DELAY_MILLIS);
        return millis > 0 ? millis : DEFAULT_CORE_FILTER_DELAY_MILLIS;
    }

    /**
     * The filter keys whose change triggers a new fetch; null when the parameters name none.
     */
    public static Set<String> getCoreFilterKeys(Context context) {
        JsonArray keys = coreFilterModule().getValueSafe("core_keys", new JsonArray());
        if (keys.size() == 0) {
            return null;
        }
        Set<String> result = new HashSet<>();
        for (JsonElement key : keys) {
            result.add(key.getAsString());
        }
        return result;
    }
}
