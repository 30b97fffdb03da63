/*
 * Answers module lookups from one ProjectConfig. When a module or group is missing, it returns
 * ModuleRegistry's empty constants instead. Group lookups expand the group, including its
 * sub-groups, to its effective modules and keep only those whose ids the config marks as
 * effective. The max-priority lookup reuses that filtered list and takes its head.
 */
package cn.norvavio.comb.config;

import cn.norvavio.module.ModuleRegistry;
import cn.norvavio.module.ProjectConfig;
import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.comb.bean.ModuleGroupBean;
import cn.norvavio.comb.stat.StatManager;
import cn.norvavio.builder.StringBuilders;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.ListUtils;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ModuleProvider implements ModuleRegistry {
    @Expose
    private final ProjectConfig config;

    /**
     * projectId is accepted but not stored. config must be non-null because every method
     * dereferences it.
     */
    public ModuleProvider(int projectId, ProjectConfig config) {
        super();
        this.config = config;
    }

    @Override
    public boolean isEnabled() {
        // Enabled means the config has at least one module group.
        List<ModuleGroupBean> groups = this.config.getAllModuleGroups();
        return groups != null && groups.size() > 0;
    }

    @Override
    public ModuleBean getModule(int moduleId) {
        ModuleBean bean = this.config.getModule(moduleId);
        if (bean == null) {
            CombLog.logInfo(0, "return default " + moduleId);
            return ModuleRegistry.EMPTY_MODULE;
        }
        StatManager.getInstance();
        CombLog.logJson(bean);

        return bean;
    }

    @Override
    public List<ModuleBean> getModuleBeansFromMG(int groupId) {
        ModuleGroupBean beanMG = this.config.getModuleGroup(groupId);
        if (beanMG == null) {
            // A missing group is replaced by the empty group, so it goes through the same
            // expansion and filtering as a real one.
            beanMG = ModuleRegistry.EMPTY_GROUP;
        } else {
            CombLog.logJson(beanMG);
        }
        List<ModuleBean> beans = beanMG.getAllEffectiveModulesWithSubMg();
        if (beans == null) {
            return ModuleRegistry.EMPTY_MODULE_LIST;
        }

        List<ModuleBean> tempBeans = ListUtils.filterByIds(beans, this.config.getEffectModuleIds());
        CombLog.logJson(tempBeans);
        return tempBeans;
    }

    @Override
    public ModuleBean getMaxPriorityModuleBeansFromMG(int groupId) {
        List<ModuleBean> beanList = this.getModuleBeansFromMG(groupId);
        if (beanList.isEmpty()) {
            return ModuleRegistry.EMPTY_MODULE;
        }

        // The first element of the filtered list is taken as the highest priority. Nothing is
        // sorted here, so the result depends on the order the group and filterByIds produce.
        ModuleBean bean = beanList.get(0);
        if (bean == null) {
            CombLog.logInfo(0, "return default " + groupId);
            return ModuleRegistry.EMPTY_MODULE;
        }
        StatManager.getInstance();
        CombLog.logJson(bean);
        return bean;
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("").append(this.config).toString();
    }
}
