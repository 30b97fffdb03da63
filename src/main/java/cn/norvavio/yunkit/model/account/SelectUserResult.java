/*
 * Reads the reply for the account chosen at login by hand, taking result and phone as strings and
 * double_check_types as a string list. fromJsonObject only forwards to the constructor.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account chosen at login, with the checks it still needs: the phone an SMS goes to and the second-check types (sms, wechat, qq).
 */
public class SelectUserResult extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("double_check_types")
    public ArrayList<String> double_check_types;

    public SelectUserResult(JSONObject o) {
        super(o);
        // A null reply leaves all three fields null; for a non-null reply a missing string key
        // becomes an empty string.
        if (o == null) {
            return;
        }
        result = o.optString("result");
        phone = o.optString("phone");
        // An absent array gives an empty list, so once the reply was non-null callers can loop
        // without a null check.
        double_check_types = strings(o.optJSONArray("double_check_types"));
    }

    public static SelectUserResult fromJsonObject(JSONObject o) throws JSONException {
        return new SelectUserResult(o);
    }

    /**
     * Builds a new list of the array's elements as text.
     */
    private static ArrayList<String> strings(JSONArray a) {
        ArrayList<String> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                // optString turns every element into text, so a number 1 in the array becomes "1".
                l.add(a.optString(i));
            }
        }
        return l;
    }
}
