/*
 * Converts ModuleGroupBean to and from a JSON object keyed mg_id, mg_name, modules and sub. Both
 * lists go to the supplied Gson with their full generic types. So modules pass through its
 * ModuleBean adapter, and sub, a list of groups, through its ModuleGroupBean adapter, nesting as
 * deep as the data does.
 */
package cn.norvavio.json;

import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.comb.bean.ModuleGroupBean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson adapter for {@link ModuleGroupBean}.
 */
class ModuleGroupBeanAdapter extends TypeAdapter {
    
    private Gson gson;
    /**
     * TypeToken subclasses keep the element type that erasure would drop from a plain List.class,
     * so Gson can pick the element adapter.
     */
    private Type moduleListType = new TypeToken<List<ModuleBean>>() {
    }.getType();
    private Type moduleGroupListType = new TypeToken<List<ModuleGroupBean>>() {
    }.getType();
    
    ModuleGroupBeanAdapter(Gson gsonFactory) {
        this.gson = gsonFactory;
    }
    
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        ModuleGroupBean group = (ModuleGroupBean) value;
        out.beginObject();
        out.name("mg_id").value(group.id);
        out.name("mg_name").value(group.name);
        out.name("modules");
        this.gson.toJson(group.modules, this.moduleListType, out);
        
        out.name("sub");
        this.gson.toJson(group.subModules, this.moduleGroupListType, out);
        out.endObject();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
        ModuleGroupBean group = new ModuleGroupBean();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "mg_id":
                    group.id = in.nextInt();
                    break;
                case "mg_name":
                    group.name = in.nextString();
                    break;
                case "modules":
                    group.modules = (List<ModuleBean>) this.gson.fromJson(in, this.moduleListType);
                    break;
                case "sub":
                    // The unchecked casts rely on Gson building lists of the element type named by
                    // each TypeToken.
                    group.subModules = (List<ModuleGroupBean>) this.gson.fromJson(in, this.moduleGroupListType);
                    break;
                // Unknown keys are skipped, and missing keys leave the new group's defaults in
                // place.
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return group;
    }
}
