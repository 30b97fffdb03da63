/*
 * Static helpers that turn a privileges config response into member privilege data. The first two
 * look for a "config" object and hand it to MemberPrivilegeInfos; they return null when it is
 * absent and wrap any JSONException in YunJsonException. The oversea variant reads the "space" and
 * "upload_limit" maps, converts each MB value to bytes, and pairs the two by key into
 * MemberPrivilegeInfo objects keyed by the key's Long value.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemPrivileges {
    /**
     * jsonObject must be non-null, since optJSONObject is called on it directly; a "config" value
     * that is not an object counts as absent.
     */
    public static MemberPrivilegeInfos getMemPrivileges(JSONObject jsonObject,long groupId) throws YunException {
            JSONObject configObject = jsonObject.optJSONObject("config");

            if (configObject != null) {
                try {
                    return new MemberPrivilegeInfos(groupId,configObject);
                } catch (JSONException e) {
                    throw new YunJsonException(configObject.toString(), new JSONException(e));
                }
            }
        return null;
    }

    /**
     * Same contract as getMemPrivileges, but the result is built with fromMemberPrivilegeV2.
     */
    public static MemberPrivilegeInfos getMemPrivilegesV2(JSONObject jsonObject, long groupId) throws YunException {
        JSONObject configObject = jsonObject.optJSONObject("config");

        if (configObject != null) {
            try {
                return MemberPrivilegeInfos.fromMemberPrivilegeV2(groupId, configObject);
            } catch (JSONException e) {
                throw new YunJsonException(configObject.toString(), new JSONException(e));
            }
        }
        return null;
    }

    public static Map<Long, MemberPrivilegeInfo> getOverseaMemPrivileges(JSONObject jsonObject) throws YunException {
        if (jsonObject == null) {
            return null;
        }
        JSONObject configObject = jsonObject.optJSONObject("config");
        try {

            String result = jsonObject.getString("result");
            // Only a result of exactly "ok" continues; any other value returns null, and a missing
            // key throws JSONException.
            if (result == null || !result.equals("ok")) {
                return null;
            }
            // One exception object serves every data error below, so all of them carry the same
            // message.
            YunException exception = new YunException("/api/vips/config data Error");
            Map<String, Long> spaceMap = new HashMap<>();
            JSONObject spaceJsonObject = configObject.getJSONObject("space");
            Iterator<String> keys = spaceJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key == null) {
                    throw exception;
                }
                Long spaceValue = spaceJsonObject.getLong(key);
                if (spaceValue == null) {
                    throw exception;
                }
                // MB to bytes
                spaceMap.put(key, spaceValue << 20);
            }

            Map<String, Long> uploadLimitMap = new HashMap<>();
            JSONObject uploadLimitJsonObject = configObject.getJSONObject("upload_limit");
            Iterator<String> uploadLimitKeys = uploadLimitJsonObject.keys();
            while (uploadLimitKeys.hasNext()) {
                String key = uploadLimitKeys.next();
                if (key == null) {
                    throw exception;
                }
                Long uploadLimitValue = uploadLimitJsonObject.getLong(key);
                if (uploadLimitValue == null) {
                    throw exception;
                }
                // This is the same shift as for space, so 2048 MB becomes 2147483648 bytes.
                uploadLimitMap.put(key, uploadLimitValue << 20);
            }

            // Compares counts only; equal counts with different keys pass here but fail below when
            // uploadLimitMap.get returns null.
            if (spaceMap.keySet().size() != uploadLimitMap.keySet().size()) {
                throw exception;
            }
            Map<Long, MemberPrivilegeInfo> map = new HashMap<>();
            for (String key : spaceMap.keySet()) {
                Long spaceValue = spaceMap.get(key);
                // Values must be positive after the shift, so a space of 0 MB throws the data
                // error.
                if (spaceValue == null || spaceValue <= 0) {
                    throw exception;
                }
                Long uploadLimitValue = uploadLimitMap.get(key);
                if (uploadLimitValue == null || uploadLimitValue <= 0) {
                    throw exception;
                }
                // The other four arguments are passed as 0L.
                MemberPrivilegeInfo memberPrivilegeInfoimpl = new MemberPrivilegeInfo(0L, spaceValue.longValue(), uploadLimitValue.longValue(), 0L, 0L, 0L);
                try {
                    // Long.valueOf throws NumberFormatException for a non-numeric key such as
                    // "vip", which becomes the data error; the key "20" maps to 20L.
                    map.put(Long.valueOf(key), memberPrivilegeInfoimpl);
                } catch (Exception e) {
                    throw exception;
                }
            }
            return map;
        } catch(JSONException e){
            throw new YunJsonException(configObject.toString(), new JSONException(e));
        }


    }
}
