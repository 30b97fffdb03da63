package com.velberia.kim.kit.group.upload;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Answer of the upload apply request: the units the file goes to, each with its store key and
 * where and how to send the file.
 */
public class FileInfoResponse {
    @SerializedName("units")
    public List<Units> units;

    public static class Units {
        @SerializedName("ukey")
        public String ukey;

        @SerializedName("upload_entry")
        public UploadEntry upload_entry;
    }

    public static class UploadEntry {
        @SerializedName("url")
        public String url;

        @SerializedName("method")
        public String method;

        @SerializedName("headers")
        public Map<String, String> headers;

        @SerializedName("ext")
        public Map<String, String> ext;
    }
}
