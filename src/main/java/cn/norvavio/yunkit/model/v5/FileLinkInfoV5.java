package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file with its share link (v5), read with Gson: the plain link, and with the clink option
 * the company link as well.
 */
public class FileLinkInfoV5 extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("fileinfo")
    public FileInfoV3 fileInfo;
    @Expose
    @SerializedName("linkinfo")
    public LinkInfoV5 linkInfo;
    @Expose
    @SerializedName("clink")
    public LinkInfoV5 clink;
    @Expose
    @SerializedName("user_permission")
    public String userPermission;
}
