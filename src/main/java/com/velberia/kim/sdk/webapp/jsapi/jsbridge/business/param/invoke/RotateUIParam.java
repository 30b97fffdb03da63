/*
 * Holds the orientation string a page sends to rotate its UI.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke;

import com.google.gson.annotations.SerializedName;

public class RotateUIParam {
    @SerializedName("orientation")
    public String orientation;
}
