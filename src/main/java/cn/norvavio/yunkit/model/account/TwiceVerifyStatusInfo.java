package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Whether the account has the second check turned on.
 */
public class TwiceVerifyStatusInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public TwiceVerifyStatusInfo(JSONObject o) {
        super(o);
    }
}
