/*
 * Parses a file detail response into five parts: file, folder, link, group and access-control
 * info. Each part is handed to that type's own parser. A part whose key is missing or is not a
 * JSON object is left null, and isFolder reads the parsed file part.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.UserAcl;
import cn.norvavio.yunkit.model.v3.links.LinkInfo;
import cn.norvavio.yunkit.model.v5.metadata.FileInfoV5GroupInfo;
import cn.norvavio.yunkit.util.GsonUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfoV5 extends YunData {

    @SerializedName("result")
    @Expose
    public String result;

    @SerializedName("fileinfo")
    @Expose
    public FileInfoV5Bean fileinfo;

    @SerializedName("folderinfo")
    @Expose
    public FolderInfo folderinfo;

    @SerializedName("linkinfo")
    @Expose
    public LinkInfo linkinfo;

    @SerializedName("user_acl")
    @Expose
    public UserAcl user_acl;

    @SerializedName("groupinfo")
    @Expose
    private FileInfoV5GroupInfo groupInfo;

    public FileInfoV5(JSONObject json) throws JSONException {
        super(json);
        this.result = json.optString("result");
        JSONObject p = json.optJSONObject("fileinfo");
        this.fileinfo = p != null ? FileInfoV5Bean.fromJsonObject(p) : null;

        p = json.optJSONObject("folderinfo");
        this.folderinfo = p != null ? FolderInfo.fromJson(p) : null;

        p = json.optJSONObject("linkinfo");
        this.linkinfo = p != null ? LinkInfo.fromJsonObject(p) : null;

        // groupinfo is mapped with Gson instead of a hand-written parser. When the key is absent,
        // p is null, so p.toString() throws and the catch leaves groupInfo null. Any other mapping
        // exception is swallowed the same way.
        try {
            p = json.optJSONObject("groupinfo");
            this.groupInfo = GsonUtil.getInstance().fromJson(p.toString(), FileInfoV5GroupInfo.class);
        } catch (Exception e) {
        }

        p = json.optJSONObject("user_acl");
        this.user_acl = p != null ? UserAcl.fromJsonObject(p) : null;
    }

    public static FileInfoV5 fromJsonObject(JSONObject json) throws JSONException {
        return new FileInfoV5(json);
    }

    /**
     * The file type is matched without regard to case, so "Folder" and "FOLDER" also count.
     * Returns false when there is no file part.
     */
    public boolean isFolder() {
        return fileinfo != null && "folder".equalsIgnoreCase(fileinfo.ftype);
    }

    public FileInfoV5GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
