/*
 * Holder for Gson company models; the nested Crop maps the JSON keys comp_id and comp_name to a
 * numeric id and a name.
 */
package com.norvavio.woa.sdk.login.internal.model;

import com.google.gson.annotations.SerializedName;

public class Crops {

    /**
     * 企业信息
     */
    public static class Crop {

        /**
         * 企业 id
         */
        @SerializedName("comp_id")
        public long compId;

        /**
         * 企业名
         */
        @SerializedName("comp_name")
        public String compName;
    }
}
