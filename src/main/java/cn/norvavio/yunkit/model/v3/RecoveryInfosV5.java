package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The files in the recycle bin, as the v5 API lists them ("recycles").
 */
public class RecoveryInfosV5 extends YunData {
    private static final long serialVersionUID = 1L;

    public final ArrayList<RecoveryInfo> recoveryInfos;

    public RecoveryInfosV5(JSONObject o) throws JSONException {
        super(o);
        JSONArray array = o.optJSONArray("recycles");
        recoveryInfos = array != null ? RecoveryInfos.getRecoveryInfos(array) : new ArrayList<RecoveryInfo>();
    }
}
