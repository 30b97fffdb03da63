/*
 * Holds a user record and an ssid string, filled either from the "ssid" and "user" keys of a JSON
 * object or passed in directly. It can turn itself back into a JSON string, which is empty when
 * that conversion fails.
 */
package com.norvavio.woa.sdk.binding.model;

import android.util.Log;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.account.UnRegisterInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindPhoneData extends YunData {
    private static final String TAG = "WeChatBindPhoneData";
    @Expose
    @SerializedName("user")
    UnRegisterInfo mUser;
    @Expose
    @SerializedName("ssid")
    String mSsid;

    public WeChatBindPhoneData(JSONObject jsonObj) throws JSONException {
        super(jsonObj);
        if (jsonObj != null) {
            // getString and getJSONObject throw JSONException when a key is missing, so both keys
            // are required; a null object skips them and leaves both fields null.
            mSsid = jsonObj.getString("ssid");
            mUser = UnRegisterInfo.fromJsonObject(jsonObj.getJSONObject("user"));
        }
    }

    public WeChatBindPhoneData(UnRegisterInfo user, String ssid) {
        mUser = user;
        mSsid = ssid;
    }


    public static WeChatBindPhoneData fromJson(JSONObject json) throws JSONException {
        return new WeChatBindPhoneData(json);
    }

    public String toJsonString() {
        // Starting from an empty string means a JSONException yields "" instead of null.
        String retStr = "";
        try {
            retStr = toJsonObject().toString();
        } catch (JSONException e) {
            Log.d(TAG, "toJsonString: " + e.getMessage());
        }
        return retStr;
    }

    public String getSsid() {
        return mSsid;
    }

    public UnRegisterInfo getUser() {
        return mUser;
    }
}
