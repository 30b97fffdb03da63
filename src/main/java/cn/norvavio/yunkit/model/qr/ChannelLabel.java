/*
 * Builds a QR channel label from a JSON object through YunData.fromJson, returning null for a null
 * object.
 */
package cn.norvavio.yunkit.model.qr;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * A QR channel label.
 */
public class ChannelLabel extends YunData {
    private static final long serialVersionUID = 1L;

    public ChannelLabel() {
    }

    public static ChannelLabel fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, ChannelLabel.class) : null;
    }
}
