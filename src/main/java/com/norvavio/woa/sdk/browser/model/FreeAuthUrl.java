/*
 * Gson holder for the single url string in the response.
 */
package com.norvavio.woa.sdk.browser.model;

import com.google.gson.annotations.SerializedName;

public class FreeAuthUrl {


    /**
     * 免登链接
     */
    @SerializedName("url")
    public String url;
}
