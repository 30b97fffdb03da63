package cn.norvavio.project;

import cn.norvavio.module.ModuleController;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the host's filter conditions from its ControllerConfig; with no config there are none.
 */
public class FilterMapProvider {
    private final ModuleController.ControllerConfig config;

    public FilterMapProvider(ModuleController.ControllerConfig config) {
        this.config = config;
    }

    public Map<String, String> getFilterMap() {
        return config != null ? config.getFilterMap() : null;
    }

    public Map<String, String> getCoreFilterMap() {
        return config != null ? config.getCoreFilterMap() : null;
    }

    /**
     * The core filter map as text with sorted keys, so equal maps give equal text; "" when empty.
     */
    public String getCoreFilterMapString() {
        Map<String, String> map = getCoreFilterMap();
        return map == null || map.isEmpty() ? "" : new TreeMap<>(map).toString();
    }

    public long getCoreChangeRequestDelayMills() {
        return config != null ? config.getCoreChangeRequestDelayMills() : 0;
    }
}
