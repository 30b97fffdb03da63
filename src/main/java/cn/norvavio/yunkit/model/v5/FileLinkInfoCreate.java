/*
 * Read-only view of a newly created file link. The constructor copies seven keys from the JSON
 * object into private fields, which are then exposed only through the getters and toString.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FileLinkInfoCreate extends YunData {

    @SerializedName("expire_period")
    @Expose
    private int expirePeriod;

    @SerializedName("expire_time")
    @Expose
    private long expireTime;

    @SerializedName("file_id")
    @Expose
    private long fileId;

    @SerializedName("file_type")
    @Expose
    private String fileType;

    @SerializedName("link_id")
    @Expose
    private String linkId;

    @SerializedName("link_url")
    @Expose
    private String linkUrl;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Missing keys yield 0 for the three numeric fields and an empty string for the four text
     * fields. For an object built this way, no getter returns null.
     */
    public FileLinkInfoCreate(JSONObject json) {
        super(json);
        this.expirePeriod = json.optInt("expire_period");
        this.expireTime = json.optLong("expire_time");
        this.fileId = json.optLong("file_id");
        this.fileType = json.optString("file_type");
        this.linkId = json.optString("link_id");
        this.linkUrl = json.optString("link_url");
        this.status = json.optString("status");
    }

    /**
     * Debug text labelled FileLinkInfo, in which only linkId, linkUrl and status are wrapped in
     * single quotes, e.g. FileLinkInfo{expirePeriod=7, expireTime=0, fileId=42, fileType=file,
     * linkId='a1', linkUrl='u', status='ok'}.
     */
    @Override
    public String toString() {
        return "FileLinkInfo{" +
                "expirePeriod=" + expirePeriod +
                ", expireTime=" + expireTime +
                ", fileId=" + fileId +
                ", fileType=" + fileType +
                ", linkId='" + linkId + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public int getExpirePeriod() {
        return expirePeriod;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileType() {
        return fileType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getStatus() {
        return status;
    }
}
