package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The share information of the requested ids: the reply keys each entry by its id, and the ids
 * are taken in the order they were asked for. An id the reply lacks is left out.
 */
public class ShareFileInfos extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("share_infos")
    public final Map<String, ShareLinkInfo> shareInfos = new LinkedHashMap<>();

    public static ShareFileInfos fromJsonObject(JSONObject json, String[] ids) {
        ShareFileInfos infos = new ShareFileInfos();
        if (json == null || ids == null) {
            return infos;
        }
        for (String id : ids) {
            JSONObject item = json.optJSONObject(id);
            if (item != null) {
                infos.shareInfos.put(id, ShareLinkInfo.fromJsonObject(item));
            }
        }
        return infos;
    }
}
