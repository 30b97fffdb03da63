/*
 * Holds one configuration module read from JSON: an id, a name, a validity window in epoch seconds
 * and a raw JsonElement value that is converted only when read. castAs converts the whole value,
 * while getValue, getValueSafe and getValueToBean read single keys when the value is a JSON
 * object. The key readers check isEnabled first; castAs does not. Conversion errors are caught and
 * logged with name:id, and the reader returns null instead of throwing.
 */
package cn.norvavio.comb.bean;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.GsonHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ModuleBean{

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("effective_time")
    public long effectiveTime;

    @Expose
    @SerializedName("expire_time")
    public long expireTime;

    @Expose
    @SerializedName("value")
    public JsonElement value;


    public <T> T castAs(Class<T> tClass) {
        return castAs((Type) tClass);
    }

    /**
     * module value 转成T（可为null）
     * @param type 目标类型
     * @param <T> 目标类型
     * @return 目标值
     */
    public <T> T castAs(Type type) {
        T t = null;
        // t stays null if Gson throws, and the log text is name:id followed by the raw value, for
        // example "banner:12" and then the JSON.
        try {
            t = GsonHelper.gson.fromJson(value, type);
        } catch (Throwable e) {
            String jsonValue = "";
            try {
                jsonValue += value;
            } catch (Throwable ignored) {
                jsonValue += ignored;
            }
            CombLog.logErrorWithThrowable(StringBuilders.newBuilder("").append(name).append(":").append(id).toString() + jsonValue, e);
        }
        return t;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取module简单值
     *
     * @param key 从map中获取的键
     * @param defaultValue 模块未启用或值为JsonNull时返回defaultValue
     */
    public <T> T getValue(String key, T defaultValue) throws ClassCastException {
        // An expired or not yet effective module gives defaultValue without reading value.
        if(!isEnabled()) return defaultValue;
        if (this.value instanceof JsonObject) {
            JsonObject mvalue = (JsonObject) this.value;
            // A missing key gives null here. Null is treated like JsonNull, so defaultValue is
            // returned.
            JsonElement data = mvalue.get(key);

            if(data == null || data == JsonNull.INSTANCE){
                return defaultValue;
            }else if(data instanceof JsonPrimitive){
                JsonPrimitive primitive = (JsonPrimitive) data;
                // The returned number type follows the runtime class of defaultValue, not the
                // JSON: data 3.7 with defaultValue 0 gives 3 through intValue(). A number with a
                // default of any other class falls through to return defaultValue.
                if(primitive.isNumber()){
                    if(defaultValue instanceof Integer){
                        return (T)(Integer)primitive.getAsNumber().intValue();
                    }else if(defaultValue instanceof Long){
                        return (T)(Long)primitive.getAsNumber().longValue();
                    }else if(defaultValue instanceof Double){
                        return (T)(Double)primitive.getAsNumber().doubleValue();
                    }else if(defaultValue instanceof Float){
                        return (T)(Float)primitive.getAsNumber().floatValue();
                    }
                }else if(primitive.isBoolean()){
                    // Booleans and strings are returned whatever class defaultValue has; the cast
                    // is unchecked, so a mismatch only fails as a ClassCastException at the
                    // caller's assignment.
                    return (T)(Boolean) primitive.getAsBoolean();
                }else if(primitive.isString()){
                    return (T) primitive.getAsString();
                }else if(primitive.isJsonObject()){
                    return (T)primitive.getAsJsonObject();
                }else if(primitive.isJsonArray()){
                    return (T)primitive.getAsJsonArray();
                }
            }else if(data instanceof JsonArray){
                return (T)data;
            }else{
                return (T)data;
            }
        }
        return defaultValue;
    }

    /**
     * Result always matches defaultValue's class among the eight listed types, and a mismatch or
     * null gives defaultValue: data "yes" with defaultValue false yields false. A null
     * defaultValue returns null at once.
     */
    public <T> T getValueSafe(String key, T defaultValue){
        Object value;
        if (defaultValue==null){
            return null;
        }
        value = getValue(key, defaultValue);
        if(value == null){
            return defaultValue;
        }
        if( (defaultValue instanceof Integer && value instanceof Integer)||
                (defaultValue instanceof Long && value instanceof Long)||
                (defaultValue instanceof Double && value instanceof Double)||
                (defaultValue instanceof Float && value instanceof Float)||
                (defaultValue instanceof Boolean && value instanceof Boolean)||
                (defaultValue instanceof String && value instanceof String)||
                (defaultValue instanceof JsonObject && value instanceof JsonObject)||
                (defaultValue instanceof JsonArray && value instanceof JsonArray)){
            return (T) value;
        }
        return defaultValue;
    }


    public <T> T getValueToBean(String key, Class<T> tClass) {
        return getValueToBean(key, (Type) tClass);
    }

    /**
     * 获取复杂值转成bean,如A B A<B>
     * @param key 值中的键
     */
    public <T> T getValueToBean(String key, Type type) {
        // There is no default here, so a disabled module, a non-object value or a failed
        // conversion all give null.
        if(!isEnabled()) return null;

        T t = null;

        if (this.value instanceof JsonObject) {
            JsonElement  element = ((JsonObject) this.value).get(key);
            try {
                // A missing key passes a null element, for which Gson returns null.
                t = GsonHelper.gson.fromJson(element, type);
            } catch (Throwable e) {
                String jsonValue = "";
                try {
                    jsonValue += element;
                } catch (Throwable ignored) {
                    jsonValue += ignored;
                }
                CombLog.logErrorWithThrowable(StringBuilders.newBuilder("").append(name).append(":").append(id).toString() + jsonValue, e);
            }
        }
        return t;
    }

    public boolean isEnabled() {
        // Both bounds are exclusive: with effectiveTime 100 and expireTime 200, now 100 and now
        // 200 are disabled and 150 is enabled. Each failed check logs an error.
        long now = System.currentTimeMillis()/1000;
        if(now> effectiveTime&&now<expireTime){
            return true;
        }
        CombLog.logError(StringBuilders.newBuilder("模块:").append(id).append("  过期了").toString());
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.newBuilder("id:");
        sb.append(id);
        sb.append("  name:");
        sb.append(name);
        sb.append(" expire_time:");
        sb.append(expireTime);
        sb.append(" effective_time:");
        sb.append(effectiveTime);
        return sb.toString();
    }
}
