/*
 * Gson payload for the initSdk reply, listing bridge names under apis.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitCallbackParam {
    @SerializedName("apis")
    List<String> apis;
}
