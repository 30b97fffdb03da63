package cn.norvavio.yunkit.model.v5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the upload create/update call: the storage request to make, and the checksums a rapid
 * upload would need (null when none is possible).
 */
public class UploadResp extends BaseUploadResp {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("rapid_upload_checksums")
    private List<String> mRapidUploadChecksums;

    public List<String> getRapidUploadChecksums() {
        return mRapidUploadChecksums;
    }
}
