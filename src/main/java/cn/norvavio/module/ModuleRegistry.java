/*
 * Defines module lookup by index and a shared NONE registry. NONE is disabled and always answers
 * with shared empty values.
 */
package cn.norvavio.module;

import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.comb.bean.ModuleGroupBean;
import cn.norvavio.comb.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

public interface ModuleRegistry {
    ModuleBean EMPTY_MODULE = new ModuleBean();
    /**
     * Interface fields are static, so every caller that gets this list shares one ArrayList
     * instance.
     */
    List<ModuleBean> EMPTY_MODULE_LIST = new ArrayList<>();
    ModuleGroupBean EMPTY_GROUP = new ModuleGroupBean();

    boolean isEnabled();


    ModuleBean getMaxPriorityModuleBeansFromMG(int index);

    ModuleBean getModule(int index);


    List<ModuleBean> getModuleBeansFromMG(int index);

    // 接口加载时构造一次 ProjectBean
    boolean initialized = initialize();

    /**
     * Runs once, when the interface is initialized. It builds a ProjectBean with null arguments,
     * discards it and always returns true.
     */
    static boolean initialize() {
        new ProjectBean(null, null);
        return true;
    }

    /**
     * Whatever index is passed, NONE returns the same shared empty module or list and reports
     * disabled.
     */
    ModuleRegistry  NONE = new ModuleRegistry() {

        @Override
        public ModuleBean getModule(int id) {
            return EMPTY_MODULE;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public List<ModuleBean> getModuleBeansFromMG(int id) {
            return EMPTY_MODULE_LIST;
        }

        @Override
        public ModuleBean getMaxPriorityModuleBeansFromMG(int i) {
            return EMPTY_MODULE;
        }
    };
}
