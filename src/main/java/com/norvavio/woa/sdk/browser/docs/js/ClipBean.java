/*
 * Gson model for a clip: its id, HTML and text, each under its own JSON key; @Expose keeps all
 * three fields when Gson serialises only exposed fields.
 */
package com.norvavio.woa.sdk.browser.docs.js;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClipBean {

    @Expose
    @SerializedName("clipId")
    public String clipId;

    @Expose
    @SerializedName("html")
    public String html;

    @Expose
    @SerializedName("text")
    public String text;
}
