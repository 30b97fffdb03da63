/*
 * Arguments for previewing images by URL: the URLs, the index shown first, and whether a save
 * option is offered.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.invoke;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreviewImageInvParam {
    @SerializedName("currentIndex")
    public int currentIndex;
    
    @SerializedName("urls")
    public ArrayList<String> urls;

    /**
     * Starts as true, so Gson leaves it true when the JSON omits the key, because the class's
     * no-argument constructor runs this initializer.
     */
    @SerializedName("shouldShowSaveOption")
    public boolean shouldShowSaveOption = true;
}
