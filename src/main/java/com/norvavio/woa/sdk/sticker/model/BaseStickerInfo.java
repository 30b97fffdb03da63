/*
 * Holds one sticker entry as Gson maps it from JSON keys such as resource_name and access_url.
 * LocalStickerInfo copies these fields, and StickerModel carries a list of them.
 */
package com.norvavio.woa.sdk.sticker.model;

import com.google.gson.annotations.SerializedName;

public class BaseStickerInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("mime")
    public String mime;

    @SerializedName("resource_name")
    public String resourceName;

    @SerializedName("access_url")
    public String accessUrl;

    @SerializedName("real_width")
    public int realWidth;

    @SerializedName("real_height")
    public int realHeight;

    @SerializedName("display_width")
    public int displayWidth;

    @SerializedName("display_height")
    public int displayHeight;

    @SerializedName("display_name")
    public String displayName;
}
