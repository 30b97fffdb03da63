/*
 * Holds one page of FileInfoV3 entries along with the next_filter and next_offset strings.
 * getNextOffset turns the offset text into a number.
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

public class SpecialFilesInfo extends YunData {

    @SerializedName("next_filter")
    @Expose
    public final String nextFilter;

    @SerializedName("next_offset")
    @Expose
    public final String nextOffset;

    @SerializedName("files")
    @Expose
    public final List<FileInfoV3> files;

    /**
     * Stores values as given, so a null nextOffset later reads as 0 through getNextOffset.
     */
    public SpecialFilesInfo(String nextFilter, String nextOffset, List<FileInfoV3> files) {
        this.nextFilter = nextFilter;
        this.nextOffset = nextOffset;
        this.files = files;
    }

    /**
     * files is never null on this path. Every array element must be a JSON object, or
     * getJSONObject throws JSONException.
     */
    public SpecialFilesInfo(JSONObject json) throws JSONException {
        super(json);
        this.nextFilter = json.optString("next_filter");
        this.nextOffset = json.optString("next_offset");
        this.files = new ArrayList<>();
        JSONArray ja = json.optJSONArray("files");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                final JSONObject jo = ja.getJSONObject(i);
                this.files.add(FileInfoV3.fromJsonObject(jo));
            }
        }
    }

    /**
     * Parses the field on every call, since the local variable only shadows it, and falls back to
     * 0 on any failure. For example, "40" gives 40, while "4x", null or a value beyond the long
     * range all give 0.
     */
    public long getNextOffset() {
        long nextOffset = 0;
        try {
            nextOffset = Long.parseLong(this.nextOffset);
        } catch (Exception e) {
            // ignore
        }
        return nextOffset;
    }

    public static SpecialFilesInfo fromJsonObject(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new SpecialFilesInfo(json);
    }
}
