/*
 * Gson-mapped description of one file, its name, path and size, under JSON keys equal to the field
 * names.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param;

import com.google.gson.annotations.SerializedName;

public class FileInfo {

    @SerializedName("fileName")
    public String fileName;
    @SerializedName("filePath")
    public String filePath;
    @SerializedName("fileSize")
    public Long fileSize;

}
