package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a company upload: the requests to send, and the link of the next page (empty on
 * the last one).
 */
public class CUploadTransaction extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("upload_requests")
    public final List<CUploadRequest> upload_requests = new ArrayList<>();
    @Expose
    @SerializedName("next")
    public final String next;

    public CUploadTransaction(JSONObject json) throws JSONException {
        super(json);
        JSONArray requests = json.optJSONArray("upload_requests");
        if (requests != null) {
            for (int i = 0; i < requests.length(); i++) {
                upload_requests.add(CUploadRequest.fromJsonObject(requests.getJSONObject(i)));
            }
        }
        next = json.optString("next");
    }
}
