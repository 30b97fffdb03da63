package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.callback;

import com.google.gson.annotations.SerializedName;

/**
 * The index of the item chosen in a select sheet.
 */
public class SelectCbParam {
    @SerializedName("selectIndex")
    public int selectIndex;
}
