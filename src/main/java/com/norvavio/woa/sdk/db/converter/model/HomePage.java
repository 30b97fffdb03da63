/*
 * Gson-mapped home page settings: mobile and desktop URLs, an integer mobile switch and a desktop
 * open mode. Equality compares all four fields, and isRobot derives a flag from the switch and the
 * mobile URL.
 */
package com.norvavio.woa.sdk.db.converter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class HomePage {
    @SerializedName("mobile_home_page_switch")
    public int mobileHomePageSwitch;

    /**
     * 主页的url
     */
    @SerializedName("mobile_home_page")
    public String mobileUrl;

    /**
     * pc端的url
     */
    @SerializedName("pc_home_page")
    public String pcUrl;

    @SerializedName("pc_open_mode")
    public int pcOpenMode;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePage homePage = (HomePage) o;
        return pcOpenMode == homePage.pcOpenMode &&
                Objects.equals(pcUrl, homePage.pcUrl) &&
                Objects.equals(mobileUrl, homePage.mobileUrl) &&
                mobileHomePageSwitch == homePage.mobileHomePageSwitch;
    }

    @Override
    public int hashCode() {
        // Only three fields are hashed, leaving out mobileHomePageSwitch; objects that differ only
        // in the switch share a hash, which the equals contract still allows.
        return Objects.hash(pcUrl, mobileUrl, pcOpenMode);
    }

    /**
     * True only when mobileUrl is null or empty and the switch is exactly 1. For example, an empty
     * URL with switch 1 gives true, while an empty URL with switch 0 gives false.
     */
    public boolean isRobot() {
        return TextUtils.isEmpty(mobileUrl) && mobileHomePageSwitch == 1;
    }
}
