package cn.norvavio.module;

import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.comb.bean.ModuleGroupBean;

import java.util.List;

/**
 * The module groups of one project, pruned to its effective module ids.
 */
public interface ProjectConfig {

    List<ModuleGroupBean> getAllModuleGroups();

    int[] getEffectModuleIds();

    /**
     * Null when the id is unknown or the module is not enabled now.
     */
    ModuleBean getModule(int moduleID);

    ModuleGroupBean getModuleGroup(int moduleGroupID);
}
