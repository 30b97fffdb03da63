/*
 * Carries the action-sheet item labels read from the JSON key "items" and validates their count
 * through checkParams.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable;

public class ActionSheetInvParam implements Checkable {
    @SerializedName("items")
    public String[] itemList;

    @Override
    public String checkParams() {
        // A null array also fails; 7 items fails, while 1 through 6 return null, which means the
        // parameters are accepted.
        if (itemList == null || itemList.length < 1 || itemList.length > 6) {
            return WAppRuntime.getApplication().getString(R.string.param_length_alert_2, "itemList", "1", "6");
        }

        return null;
    }
}
