/*
 * Converts ModuleBean to and from a JSON object with keys id, name, expire_time, effective_time
 * and value. The first four are written directly, and value, an arbitrary JsonElement, is handed
 * to the supplied Gson.
 */
package cn.norvavio.json;

import cn.norvavio.comb.bean.ModuleBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for {@link ModuleBean}.
 */
class ModuleBeanAdapter extends TypeAdapter {
    
    private Gson gson;
    
    ModuleBeanAdapter(Gson gsonFactory) {
        gson = gsonFactory;
    }
    
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // The value must be a non-null ModuleBean; anything else fails at the cast or at the first
        // field read.
        ModuleBean module = (ModuleBean) value;
        out.beginObject();
        out.name("id").value(module.id);
        out.name("name").value(module.name);
        out.name("expire_time").value(module.expireTime);
        out.name("effective_time").value(module.effectiveTime);
        out.name("value");
        // Routing through Gson as JsonElement writes the nested tree unchanged, whatever its
        // shape.
        gson.toJson(module.value, JsonElement.class, out);
        out.endObject();
    }
    
    @Override
    public Object read(JsonReader in) throws IOException {
        ModuleBean module = new ModuleBean();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "id":
                    module.id = in.nextInt();
                    break;
                case "name":
                    module.name = in.nextString();
                    break;
                case "expire_time":
                    module.expireTime = in.nextLong();
                    break;
                case "effective_time":
                    module.effectiveTime = in.nextLong();
                    break;
                case "value":
                    module.value = (JsonElement) gson.fromJson(in, JsonElement.class);
                    break;
                // Unknown keys are skipped, and keys absent from the input leave the field at
                // whatever a new ModuleBean holds.
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return module;
    }
}
