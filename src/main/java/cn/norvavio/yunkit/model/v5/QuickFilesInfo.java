/*
 * Parses a result string and an ordered list of FileInfoV3 entries from a JSON response, or wraps
 * values given directly.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickFilesInfo extends YunData {

    @SerializedName("result")
    @Expose
    public final String result;

    @SerializedName("files")
    @Expose
    public final List<FileInfoV3> files;

    /**
     * Stores the list reference as given, so a null list stays null, unlike on the JSON path.
     */
    public QuickFilesInfo(String result, List<FileInfoV3> files) {
        this.result = result;
        this.files = files;
    }

    /**
     * files is always a fresh list, left empty when "files" is missing, and array order is kept.
     * Each element must be a JSON object, or getJSONObject throws JSONException and construction
     * fails.
     */
    public QuickFilesInfo(JSONObject json) throws JSONException {
        super(json);
        this.result = json.optString("result");
        this.files = new ArrayList<>();
        JSONArray ja = json.optJSONArray("files");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                final JSONObject jo = ja.getJSONObject(i);
                this.files.add(FileInfoV3.fromJsonObject(jo));
            }
        }
    }

    public static QuickFilesInfo fromJsonObject(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new QuickFilesInfo(json);
    }
}
