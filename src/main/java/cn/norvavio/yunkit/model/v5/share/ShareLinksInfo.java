/*
 * Page of share entries together with the paging cursor (next_filter, next_offset) and a result
 * string. The JSONObject constructor walks the "share" array and turns each element into a
 * ShareLinkInfo.
 */
package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareLinksInfo extends YunData {

    @Expose
    @SerializedName("result")
    public final String result;

    @Expose
    @SerializedName("next_filter")
    public final String next_filter;

    @Expose
    @SerializedName("next_offset")
    public final long next_offset;

    @Expose
    @SerializedName("share")
    public final List<ShareLinkInfo> share;

    /**
     * Stores the given list as is, without copying, so later changes to the caller's list show
     * through share.
     */
    public ShareLinksInfo(String result, String nextFilter, long nextOffset, List<ShareLinkInfo> share) {
        this.result = result;
        next_filter = nextFilter;
        next_offset = nextOffset;
        this.share = share;
    }

    public ShareLinksInfo(JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        // Scalar fields are read leniently and become empty or 0 when absent, unlike the share
        // array below.
        result = jsonObject.optString("result");
        next_filter = jsonObject.optString("next_filter");
        next_offset = jsonObject.optLong("next_offset");
        share = new ArrayList<>();
        // getJSONArray throws JSONException when "share" is missing or is not an array, and
        // getJSONObject throws when an element is not an object, so one malformed entry fails the
        // whole parse. The list keeps the array's order.
        JSONArray shareArray = jsonObject.getJSONArray("share");
        for (int i = 0; i < shareArray.length(); i++) {
            JSONObject shareObj = shareArray.getJSONObject(i);
            share.add(ShareLinkInfo.fromJsonObject(shareObj));
        }
    }

    public static ShareLinksInfo fromJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return new ShareLinksInfo(jsonObject);
    }
}
