/*
 * Wraps a bind status reply, handing the object to the YunData constructor without reading any key
 * itself.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Which third-party accounts are bound.
 */
public class BindStatus extends YunData {
    private static final long serialVersionUID = 1L;

    public BindStatus(JSONObject o) {
        super(o);
    }
}
