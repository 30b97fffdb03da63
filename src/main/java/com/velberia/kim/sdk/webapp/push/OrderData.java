/*
 * Push message payload built from a JSON body by instance(); the annotations map snake_case and
 * run-together keys such as now_seq, app_id and chatid onto the Java fields.
 */
package com.velberia.kim.sdk.webapp.push;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WJsonUtil;

public class OrderData {

    @SerializedName("operation")
    public String operation;

    @SerializedName("seq")
    public long seq;

    @SerializedName("now_seq")
    public long nowSeq;

    @SerializedName("app_id")
    public String appId;

    @SerializedName("chatid")
    public long chatId;

    @SerializedName("targetid")
    public long targetid;

    @SerializedName("targetids")
    public long[] targetids;

    /**
     * Parses the body as JSON into an OrderData through WJsonUtil.fromJson and returns that result
     * unchanged.
     */
    public static OrderData instance(String body) {
        return WJsonUtil.fromJson(body, OrderData.class);
    }
}
