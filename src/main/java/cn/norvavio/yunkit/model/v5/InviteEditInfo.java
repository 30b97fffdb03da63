package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * An invitation to edit a file.
 */
public class InviteEditInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public InviteEditInfo() {
    }

    public static InviteEditInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, InviteEditInfo.class) : null;
    }
}
