/*
 * Wraps another ProjectConfig together with a project id, a version and an index, and answers each
 * group and module lookup by delegating to that wrapped config.
 */
package cn.norvavio.comb.bean;

import cn.norvavio.module.Project;
import cn.norvavio.module.ProjectConfig;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ProjectFileBean extends ProjectBean implements Project {

    @Expose
    final int version;

    @Expose
    final ProjectConfig projectConfig;

    @Expose
    final int projectID;

    final int index;

    public ProjectFileBean(ProjectConfig projectBean, int projectID, int version, int index, String string) {
        // Builds ProjectBean with no groups and null effect ids, so its own maps stay empty; the
        // overrides below go to projectConfig instead.
        super(null);
        this.projectConfig = projectBean;
        this.projectID = projectID;
        this.version = version;
        this.index = index;
    }

    @Override
    public List<ModuleGroupBean> getAllModuleGroups() {
        return projectConfig.getAllModuleGroups();
    }

    @Override
    public int[] getEffectModuleIds() {
        return projectConfig.getEffectModuleIds();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public ModuleBean getModule(int moduleID) {
        return projectConfig.getModule(moduleID);
    }

    @Override
    public ModuleGroupBean getModuleGroup(int moduleGroupID) {
        return projectConfig.getModuleGroup(moduleGroupID);
    }

    public int getProjectID() {
        return projectID;
    }

    public int getVersion() {
        return version;
    }
}
