/*
 * Holds a file's tags as TagInfo objects. They are read either from a reply's "tags" array by the
 * public constructor or from a bare array by fromJSONArray. Both routes share read, which appends
 * one TagInfo for each entry in array order.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tags of a file: each with its id and name.
 */
public class TagInfos extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("tags")
    public ArrayList<TagInfo> tags = new ArrayList<>();

    public TagInfos(JSONObject o) throws JSONException {
        super(o);
        // A null reply or a missing "tags" key leaves the list empty, never null.
        JSONArray array = o != null ? o.optJSONArray("tags") : null;
        if (array != null) {
            read(array);
        }
    }

    private TagInfos() {
    }

    public static TagInfos fromJSONArray(JSONArray array) throws JSONException {
        TagInfos infos = new TagInfos();
        infos.read(array);
        return infos;
    }

    private void read(JSONArray array) throws JSONException {
        // getJSONObject throws JSONException on any entry that is not an object, so one bad entry
        // fails the whole parse instead of being skipped.
        for (int i = 0; i < array.length(); i++) {
            tags.add(new TagInfo(array.getJSONObject(i)));
        }
    }

    public static class TagInfo extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("tagid")
        public long tagid;
        @Expose
        @SerializedName("name")
        public String name;

        public TagInfo(JSONObject o) {
            super(o);
            // Missing keys give tagid 0 and name "".
            tagid = o.optLong("tagid");
            name = o.optString("name");
        }
    }
}
