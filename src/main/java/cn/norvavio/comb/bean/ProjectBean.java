/*
 * Builds an indexed view of a project's module groups. Each setModuleGroupBeans call walks the
 * group tree, prunes modules whose id is not in effectModuleIDs, and fills two SparseArrays keyed
 * by group id and module id, so getModule and getModuleGroup are single lookups. Pruning edits the
 * groups' module lists in place, so the groups passed in are changed.
 */
package cn.norvavio.comb.bean;

import android.util.SparseArray;

import cn.norvavio.module.ProjectConfig;
import cn.norvavio.util.ListUtils;

import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.List;

public class ProjectBean implements ProjectConfig {
    /**
     * 所有模块组
     */
    @Expose
    protected List<ModuleGroupBean> moduleGroupBeans;

    @Expose
    protected int[] effectModuleIDs;

    /**
     * Derived state rebuilt only by setModuleGroupBeans; changing effectModuleIDs afterwards does
     * not filter again.
     */
    final private SparseArray<ModuleGroupBean> mModuleGroupMap = new SparseArray<ModuleGroupBean>();
    final private SparseArray<ModuleBean> mAllModuleMap = new SparseArray<ModuleBean>();

    /**
     * convert:
     * 1.记录组及子组的<gid, ModuleGroupBean>
     * 2.移除组内不在有效id中的模块，并记录所有有效模块<mid, ModuleBean>
     */
    private void convert(List<ModuleGroupBean> moduleGroupBeans, SparseArray<ModuleGroupBean> mgMap, SparseArray<ModuleBean> allModuleMap) {
        List<ModuleBean> modules;
        List<ModuleGroupBean> submgs;

        if (moduleGroupBeans == null) {
            return;
        }

        ModuleBean module;
        // Groups at every depth share these maps; a repeated group or module id keeps the one put
        // last.
        for (ModuleGroupBean moduleGroupBean : moduleGroupBeans) {
            mgMap.put(moduleGroupBean.getId(), moduleGroupBean);

            modules = moduleGroupBean.getAllModules();
            // effectModuleIDs must be set before this runs. For that reason, the constructor
            // assigns it before calling setModuleGroupBeans. Null counts as no effective ids, as
            // saveMeta stores empty ids as "" and loadProject reads that back as null.
            final int[] effectIDs = this.effectModuleIDs != null ? this.effectModuleIDs : new int[0];
            if (modules!=null){
                // Example: with effect ids {1, 3} and modules [1, 2, 3], module 2 is removed
                // through the iterator and modules 1 and 3 are recorded. Each module is checked
                // against every id.
                iterator: for (Iterator<ModuleBean> iterator = modules.iterator(); iterator.hasNext(); ) {
                    module = iterator.next();
                    int mid = module.id;
                    for (int eid: effectIDs){
                        if (eid == mid){
                            allModuleMap.put(module.id, module);
                            continue iterator;
                        }
                    }
                    iterator.remove();
                }

                // 剩余模块不为空时，按有效id重新生成模块列表
                if(!modules.isEmpty()){
                    modules = ListUtils.filterByIds(modules, effectIDs);
                    moduleGroupBean.setModules(modules);
                }
            }

            submgs = moduleGroupBean.getSubModules();
            if (submgs != null) {
                convert(submgs, mgMap, allModuleMap);
            }
        }
    }

    protected ProjectBean(List<ModuleGroupBean> moduleGroupBeans){
        this(null, moduleGroupBeans);
    }

    /**
     *
     * @param effectModuleIDs 项目有效id
     * @param moduleGroupBeans 模块组数据
     */
    public ProjectBean(int[] effectModuleIDs, List<ModuleGroupBean> moduleGroupBeans){
        this.effectModuleIDs = effectModuleIDs;
        setModuleGroupBeans(moduleGroupBeans);
    }

    @Override
    public List<ModuleGroupBean> getAllModuleGroups(){
        return this.moduleGroupBeans;
    }


    @Override
    public int[] getEffectModuleIds() {
        return this.effectModuleIDs;
    }

    @Override
    public ModuleBean getModule(int moduleID){
        // Only modules kept by pruning are indexed, and enabled state is checked on each call, so
        // an expired module gives null though it is in the map.
        ModuleBean moduleBean = mAllModuleMap.get(moduleID);
        if(moduleBean!=null&&moduleBean.isEnabled()){
            return moduleBean;
        }
        return null;
    }

    @Override
    public ModuleGroupBean getModuleGroup(int moduleGroupID){
        return mModuleGroupMap.get(moduleGroupID);
    }

    public void setModuleGroupBeans(List<ModuleGroupBean> moduleGroupBeans) {
        this.moduleGroupBeans = moduleGroupBeans;
        // Clearing first makes a second call replace the old index rather than merge into it.
        this.mModuleGroupMap.clear();
        this.mAllModuleMap.clear();
        convert(moduleGroupBeans, mModuleGroupMap, mAllModuleMap);
    }
}
