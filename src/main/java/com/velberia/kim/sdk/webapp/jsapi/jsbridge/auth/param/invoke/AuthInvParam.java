/*
 * Argument of the authorize bridge call: the name of the scope to request, checked before use.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.invoke;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable;

public class AuthInvParam implements Checkable {

    /**
     * camera 相机权限
     * microphone 麦克风权限
     * album 相册权限
     * location 位置权限
     * userinfo 用户信息权限
     * runData 运动数据权限
     * access-storage 存储权限
     */
    @SerializedName("scope")
    public String scope;

    public AuthInvParam(String scope) {
        this.scope = scope;
    }

    @Override
    public String checkParams() {
        // Returns the localized parameter-error message when scope is null, empty or whitespace
        // only, and returns null when it is valid. For example, " " fails because trim leaves an
        // empty string, while "camera" passes. This keeps blank values away from the scope switch
        // in AuthBridge.
        if (TextUtils.isEmpty(this.scope) || this.scope.trim().isEmpty()) {
            return WResourcesUtil.getString(R.string.error_parameter_error);
        }
        return null;
    }
}
