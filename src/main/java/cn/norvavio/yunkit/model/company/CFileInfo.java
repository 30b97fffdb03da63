/*
 * Describes one stored file: its id, name, type, size, volume and parent ids, and who created and
 * last updated it and when. The JSON constructor requires every scalar key and treats only the two
 * identity objects as optional, building them through CIdentityObj. The static factory maps null
 * to null so containing types can pass an optional object directly.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CFileInfo extends YunData {
    @Expose
    @SerializedName("id")
    public final String id;

    @Expose
    @SerializedName("name")
    public final String name;

    @Expose
    @SerializedName("type")
    public final String type;

    @Expose
    @SerializedName("size")
    public final long size;

    @Expose
    @SerializedName("volume_id")
    public final String volume_id;

    @Expose
    @SerializedName("parent_id")
    public final String parent_id;

    /**
     * Null when the source JSON has no created_by object; the same holds for updated_by.
     */
    @Expose
    @SerializedName("created_by")
    public final CIdentityObj created_by;

    /**
     * Timestamps are stored as the strings received, with no parsing into a date type.
     */
    @Expose
    @SerializedName("created_at")
    public final String created_at;

    @Expose
    @SerializedName("updated_by")
    public final CIdentityObj updated_by;

    @Expose
    @SerializedName("updated_at")
    public final String updated_at;

    public CFileInfo(final String id, final String name, final String type, final long size, final String volume_id,
                      final String parent_id, final CIdentityObj created_by, final String created_at,
                      final CIdentityObj updated_by, final String updated_at) {
        super(EMPTY_JSON);

        this.id = id;
        this.name = name;
        this.type = type;
        this.size = size;
        this.volume_id = volume_id;
        this.parent_id = parent_id;
        this.created_by = created_by;
        this.created_at = created_at;
        this.updated_by = updated_by;
        this.updated_at = updated_at;
    }

    public CFileInfo(final JSONObject json) throws JSONException {
        super(json);

        // Each getString or getLong throws JSONException when its key is missing. For example, a
        // JSON object lacking updated_at fails to parse, while one lacking updated_by parses with
        // a null updated_by.
        this.id = json.getString("id");
        this.name = json.getString("name");
        this.type = json.getString("type");
        this.size = json.getLong("size");
        this.volume_id = json.getString("volume_id");
        this.parent_id = json.getString("parent_id");
        // CIdentityObj.fromJsonObject returns null for a missing or non-object value, which is why
        // created_by and updated_by may be null.
        this.created_by = CIdentityObj.fromJsonObject(json.optJSONObject("created_by"));
        this.created_at = json.getString("created_at");
        this.updated_by = CIdentityObj.fromJsonObject(json.optJSONObject("updated_by"));
        this.updated_at = json.getString("updated_at");
    }

    public static CFileInfo fromJsonObject(final JSONObject json)
            throws JSONException {
        // Null in, null out, which lets CCommitInfo hand over an optional file object without
        // checking it.
        if (json == null) {
            return null;
        }
        return new CFileInfo(json);
    }
}
