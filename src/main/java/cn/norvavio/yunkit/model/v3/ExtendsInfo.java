/*
 * Has no fields of its own and is built from JSON only through the inherited YunData.fromJson.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Extra attributes of a group member.
 */
public class ExtendsInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public ExtendsInfo() {
    }

    /**
     * A null object returns null and never reaches fromJson.
     */
    public static ExtendsInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, ExtendsInfo.class) : null;
    }
}
