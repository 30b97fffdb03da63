package cn.norvavio.moffice.plugin.flavor.params.param.wrapper;

import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.module.ModuleRegistry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The online parameters: the comb project's modules, read as parameter values.
 */
public class KParams {
    private final ModuleRegistry registry;

    public KParams(ModuleRegistry registry) {
        this.registry = registry;
    }

    /**
     * The enabled modules of the group, highest priority first; empty when there are none.
     */
    public List<ModuleParams> getModuleBeansFromMG(int groupId) {
        List<ModuleParams> params = new ArrayList<>();
        for (ModuleBean bean : registry.getModuleBeansFromMG(groupId)) {
            params.add(new ModuleParams(bean));
        }
        return params;
    }

    /**
     * One module's values.
     */
    public static class ModuleParams {
        private final ModuleBean bean;

        public ModuleParams(ModuleBean bean) {
            this.bean = bean;
        }

        /**
         * The value as text, or null when the module has no such text value.
         */
        public String getStringModuleValue(String key) {
            Object value = bean.getValue(key, null);
            return value instanceof String ? (String) value : null;
        }

        public Object getModuleValueToType(String key, Type type) {
            return bean.getValueToBean(key, type);
        }
    }
}
