/*
 * Describes a tree of module groups, each with its own module list and optional child groups,
 * mapped from the mg_id, mg_name, modules and sub keys. Lookups and collection walk the tree depth
 * first, own modules before children, and filter through ModuleBean.isEnabled at call time, so
 * results change as modules expire.
 */
package cn.norvavio.comb.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModuleGroupBean {

    @Expose
    @SerializedName("mg_id")
    public int id;

    @Expose
    @SerializedName("mg_name")
    public String name;

    @Expose
    @SerializedName("modules")
    public List<ModuleBean> modules;

    @Expose
    @SerializedName("sub")
    public List<ModuleGroupBean> subModules;

    /**
     * Appends this group's enabled modules, then recurses into each non-null child with the same
     * list, giving pre-order; a module listed in two groups appears twice.
     */
    protected void addAllEffectiveModulesWithSubMg(List<ModuleBean> moduleBeans){
        List<ModuleBean> moduleSubs;

        moduleSubs = getEffectiveModules();
        if(moduleSubs!=null){
            moduleBeans.addAll(moduleSubs);
        }

        if(this.subModules!=null){
            for (ModuleGroupBean mg:subModules){
                if(mg!=null){
                    mg.addAllEffectiveModulesWithSubMg(moduleBeans);
                }
            }
        }
    }

    public List<ModuleBean> getAllModules(){
        return this.modules;
    }

    public List<ModuleBean> getAllEffectiveModulesWithSubMg(){
        List<ModuleBean> moduleBeans = new ArrayList<ModuleBean>();
        addAllEffectiveModulesWithSubMg(moduleBeans);
        return moduleBeans;
    }

    /**
     * Gives null when the group has no module list, but an empty list when none of its modules is
     * enabled.
     */
    public List<ModuleBean> getEffectiveModules(){
        List<ModuleBean> enableModules;

        if(this.modules!=null){
            enableModules = new ArrayList<ModuleBean>();
            for (int i = 0; i < this.modules.size(); i++){
                ModuleBean module = this.modules.get(i);
                if(module.isEnabled()){
                    enableModules.add(module);
                }
            }
        }else{
            enableModules = null;
        }

        return enableModules;
    }

    public int getId() {
        return id;
    }

    /**
     * The first own module with a matching id decides: if it is disabled, null is returned without
     * searching children. Only when no own module matches are children searched in order, first
     * non-null result winning.
     */
    public ModuleBean getModule(int moduleID){
        if(this.modules!=null){
            for (ModuleBean module: this.modules){
                if (module!=null&&module.id==moduleID){
                    if(module.isEnabled()){
                        return module;
                    }else{
                        return null;
                    }
                }
            }
        }

        if(this.subModules!=null){
            ModuleBean module;
            for (ModuleGroupBean sub: this.subModules){
                if (sub!=null){
                    module = sub.getModule(moduleID);
                    if (module!=null){
                        return module;
                    }
                }
            }
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public List<ModuleGroupBean> getSubModules() {
        return subModules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }

    @Override
    public String toString() {
        return "mg_id:"+id+" name:"+name;
    }
}
