/*
 * Parses a JSON reply describing documents available offline: account and encryption settings, a
 * cache time nested under config, golden public keys, valid MD5 strings, a flat keys list and a
 * keysBlock list of key lists. The constructor fills every final field in one pass. It uses opt
 * getters for top-level scalars, so missing values default to 0, an empty string or, for offset,
 * -1. Each key entry, flat or nested, is parsed with strict getters into a Key, so one entry
 * missing creatorid, creatorname, data or guid aborts the whole parse with JSONException.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityOfflineDocs extends YunData {
    public SecurityOfflineDocs(JSONObject json) throws JSONException
    {
        super(json);
        total = json.optLong("total");
        account = json.optString("account");
        cid = json.optLong("cid");
        uid = json.optLong("uid");
        // The default is -1, not 0, so an absent offset can be told apart from an offset of 0.
        offset = json.optLong("offset", -1);
        classified_level = json.optLong("classified_level");
        encrypt_method = json.optString("encrypt_method");
        goldenkey_encrypt_method = json.optString("goldenkey_encrypt_method");
        JSONObject configObj = json.optJSONObject("config");
        // cache_time is the only value read from the nested config object; it is 0 both when
        // config is absent and when config lacks cache_time.
        if (configObj != null) {
            cache_time = configObj.optLong("cache_time");
        } else {
            cache_time = 0;
        }
        JSONArray goldenpubkeysStr = json.optJSONArray("goldenpubkeys");
        if (goldenpubkeysStr != null) {
            for (int i = 0; i < goldenpubkeysStr.length(); i++) {
                // Each element is converted with toString, so any element type is accepted and
                // kept as its text form.
                goldenpubkeys.add(goldenpubkeysStr.get(i).toString());
            }
        }

        JSONArray validMd5Str = json.optJSONArray("validMd5");
        if (validMd5Str != null) {
            for (int i = 0; i < validMd5Str.length(); i++) {
                validMd5.add(validMd5Str.getString(i));
            }
        }


        JSONArray keysList = json.optJSONArray("keys");
        if (keysList != null) {
            for (int i = 0; i < keysList.length(); i++) {
                JSONObject keyObj = keysList.getJSONObject(i);
                Key key = new Key();
                key.creatorid = keyObj.getLong("creatorid");
                key.creatorname = keyObj.getString("creatorname");
                key.data = keyObj.getString("data");
                key.guid = keyObj.getString("guid");
                keys.add(key);
            }
        }

        // Each outer element must itself be an array; each inner array becomes its own List<Key>,
        // appended in order, so an empty inner array adds an empty list.
        JSONArray keysBlockList = json.optJSONArray("keysBlock");
        if (keysBlockList != null) {
            for (int i = 0; i < keysBlockList.length(); i++) {
                JSONArray keysList2 = keysBlockList.getJSONArray(i);
                List<Key> keysList2List = new ArrayList<>();
                for (int j = 0; j < keysList2.length(); j++) {
                    JSONObject keyObj2 = keysList2.getJSONObject(j);
                    Key key2 = new Key();
                    key2.creatorid = keyObj2.getLong("creatorid");
                    key2.creatorname = keyObj2.getString("creatorname");
                    key2.data = keyObj2.getString("data");
                    key2.guid = keyObj2.getString("guid");
                    keysList2List.add(key2);
                }
                keysBlock.add(keysList2List);
            }
        }

    }



    public static SecurityOfflineDocs fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityOfflineDocs(json);
    }


    @Expose
    @SerializedName("total")
    public final long total;

    @Expose
    @SerializedName("account")
    public final String account;

    @Expose
    @SerializedName("cid")
    public final long cid;

    @Expose
    @SerializedName("uid")
    public final long uid;

    @Expose
    @SerializedName("offset")
    public final long offset;

    @Expose
    @SerializedName("classified_level")
    public final long classified_level;


    @Expose
    @SerializedName("encrypt_method")
    public final String encrypt_method;

    @Expose
    @SerializedName("goldenkey_encrypt_method")
    public final String goldenkey_encrypt_method;

    @Expose
    @SerializedName("cache_time")
    public final long cache_time;



    /**
     * The four list fields are created empty at declaration and only appended to by the
     * constructor, so an absent key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("keys")
    public final List<Key> keys = new ArrayList<>();

    @Expose
    @SerializedName("keysBlock")
    public final List<List<Key>> keysBlock = new ArrayList<>();

    @Expose
    @SerializedName("validMd5")
    public final List<String> validMd5 = new ArrayList<>();


    @Expose
    @SerializedName("goldenpubkeys")
    public final List<String> goldenpubkeys = new ArrayList<>();


    /**
     * Mutable holder for one key entry; the constructor sets all four fields from required JSON
     * keys.
     */
    public static class Key{
        public long creatorid;
        public String creatorname;
        public String data;
        public String guid;
    }
}
