/*
 * Gson model that pairs a catalog string with its BaseStickerInfo entries, read from the JSON key
 * datas.
 */
package com.norvavio.woa.sdk.sticker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerModel {
    @SerializedName("catalog")
    public String catalog;

    @SerializedName("datas")
    public List<BaseStickerInfo> datas;
}
