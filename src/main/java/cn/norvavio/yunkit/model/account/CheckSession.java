/*
 * Account profile and status fields, built either from a server JSONObject or from explicit
 * values. The JSON constructor reads every key with org.json's opt methods, so a missing key
 * yields an empty string, 0 or false instead of an error; only the role array needs a loop. The
 * @Expose annotations let YunData.toJson write the object back under the same keys.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSession extends YunData{
    private static final long serialVersionUID = 5458850341222578731L;
    @Expose
    @SerializedName("account")
    public final String account;
    @Expose
    @SerializedName("address")
    public final String address;
    @Expose
    @SerializedName("city")
    public final String city;
    /**
     * optInt also parses numeric strings, so "42" becomes 42; any other non-number gives 0.
     */
    @Expose
    @SerializedName("companyid")
    public final int companyid;
    @Expose
    @SerializedName("country")
    public final String country;
    /**
     * Kept as a string: optString renders a numeric value as text, so 7 becomes "7".
     */
    @Expose
    @SerializedName("departmentid")
    public final String departmentid;
    @Expose
    @SerializedName("email")
    public final String email;
    @Expose
    @SerializedName("firstname")
    public final String firstname;
    /**
     * optBoolean accepts true or the string "true" in any case; every other value gives false.
     */
    @Expose
    @SerializedName("is_plus")
    public final boolean is_plus;
    @Expose
    @SerializedName("lastname")
    public final String lastname;
    @Expose
    @SerializedName("loginmode")
    public final String loginmode;
    @Expose
    @SerializedName("nickname")
    public final String nickname;
    @Expose
    @SerializedName("phonenumber")
    public final String phonenumber;
    @Expose
    @SerializedName("pic")
    public final String pic;
    @Expose
    @SerializedName("postal")
    public final String postal;
    @Expose
    @SerializedName("province")
    public final String province;
    @Expose
    @SerializedName("regtime")
    public final int regtime;
    @Expose
    @SerializedName("result")
    public final String result;
    @Expose
    @SerializedName("sex")
    public final String sex;
    @Expose
    @SerializedName("status")
    public final String status;
    @Expose
    @SerializedName("userid")
    public final int userid;

    /**
     * This is the only non-final field; the value constructor does not set it, so objects built
     * that way keep 0.
     */
    @Expose
    @SerializedName("account_num")
    public int accountNum;

    @Expose
    @SerializedName("uzone")
    public final String uzone;/*用户账户根域名，国外使用*/

    @Expose
    @SerializedName("role")
    public final List<String> role;

    /**
     * There is no null check, so a null argument throws NullPointerException at the first
     * optString call.
     */
    public CheckSession(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        account = jsonObject.optString("account");
        address = jsonObject.optString("address");
        city = jsonObject.optString("city");
        companyid = jsonObject.optInt("companyid");
        country = jsonObject.optString("country");
        departmentid = jsonObject.optString("departmentid");
        email = jsonObject.optString("email");
        firstname = jsonObject.optString("firstname");
        is_plus = jsonObject.optBoolean("is_plus");
        lastname = jsonObject.optString("lastname");
        loginmode = jsonObject.optString("loginmode");
        nickname = jsonObject.optString("nickname");
        phonenumber = jsonObject.optString("phonenumber");
        pic = jsonObject.optString("pic");
        postal = jsonObject.optString("postal");
        province = jsonObject.optString("province");
        regtime = jsonObject.optInt("regtime");
        result = jsonObject.optString("result");
        sex = jsonObject.optString("sex");
        status = jsonObject.optString("status");
        userid = jsonObject.optInt("userid");
        accountNum = jsonObject.optInt("account_num");
        uzone = jsonObject.optString("uzone");

        // role is always a fresh list, empty when the key is missing or not an array; a getString
        // failure throws JSONException out of the constructor.
        role = new ArrayList<String>();
        JSONArray jsonArray = jsonObject.optJSONArray("role");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                role.add(jsonArray.getString(i));
            }
        }
    }

    /**
     * Stores the caller's role list itself, so later changes to that list show through this
     * object.
     */
    public CheckSession(String account, String address, String city, int companyid, String country, String departmentid, String email, String firstname, boolean is_plus, String lastname, String loginmode, String nickname, String phonenumber, String pic, String postal, String province, int regtime, String result, String sex, String status, int userid, String uzone, List<String> role) {
        this.account = account;
        this.address = address;
        this.city = city;
        this.companyid = companyid;
        this.country = country;
        this.departmentid = departmentid;
        this.email = email;
        this.firstname = firstname;
        this.is_plus = is_plus;
        this.lastname = lastname;
        this.loginmode = loginmode;
        this.nickname = nickname;
        this.phonenumber = phonenumber;
        this.pic = pic;
        this.postal = postal;
        this.province = province;
        this.regtime = regtime;
        this.result = result;
        this.sex = sex;
        this.status = status;
        this.userid = userid;
        this.uzone = uzone;
        this.role = role;
    }


    /**
     * Behaves exactly like the JSON constructor, including its exceptions.
     */
    public static CheckSession fromJsonObject(JSONObject object) throws JSONException {
        return new CheckSession(object);
    }
}
