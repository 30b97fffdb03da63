/*
 * Arguments a page sends to preview images by ID: the IDs, the index shown first, and whether
 * saving is offered, which is false when the key is absent.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreviewImageByIdInvParam {
    @SerializedName("currentIndex")
    public int currentIndex;
    
    @SerializedName("ids")
    public ArrayList<String> ids;
    
    @SerializedName("shouldShowSaveOption")
    public boolean shouldShowSaveOption;
}
