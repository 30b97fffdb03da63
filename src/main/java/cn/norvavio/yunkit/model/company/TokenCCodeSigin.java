package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a company code sign-in: the session it created is under "data".
 */
public class TokenCCodeSigin extends YunData {
    private static final long serialVersionUID = 1L;

    public final CCodeSigin data;

    public TokenCCodeSigin(JSONObject o) throws JSONException {
        super(o);
        JSONObject data = o.optJSONObject("data");
        this.data = data != null ? CCodeSigin.fromJsonObject(data) : null;
    }
}
