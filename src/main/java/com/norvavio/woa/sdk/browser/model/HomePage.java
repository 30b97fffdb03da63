/*
 * Gson-mapped home page addresses for PC and mobile, with value equality over all three fields.
 */
package com.norvavio.woa.sdk.browser.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class HomePage {
    @SerializedName("pc_open_mode")
    public /* pc 打开方式 */ int pcOpenMode;
    @SerializedName("pc_home_page")
    public /* pc 地址 */  String pcUrl;
    @SerializedName("mobile_home_page")
    public /* mobile 地址 */  String mobileUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HomePage homePage = (HomePage) o;
        // The URLs are compared with Objects.equals, so two null URLs count as equal.
        return pcOpenMode == homePage.pcOpenMode &&
                Objects.equals(pcUrl, homePage.pcUrl) &&
                Objects.equals(mobileUrl, homePage.mobileUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; their order here only changes the hash value, not
        // whether it is consistent with equals.
        return Objects.hash(pcUrl, mobileUrl, pcOpenMode);
    }
}
