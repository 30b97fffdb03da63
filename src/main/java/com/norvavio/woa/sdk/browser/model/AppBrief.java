/*
 * Gson-mapped summary of an app, with value equality over all ten fields and a copy method. The
 * favorite state lives in favoriteStatus, which is read and written through the FAVOR_STATUE
 * constants.
 */
package com.norvavio.woa.sdk.browser.model;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class AppBrief implements Cloneable {
    @SerializedName("app_id")
    public  /* 应用ID */  String appId;
    @SerializedName("avatar")
    public  /* 应用图标 */     String avatar;
    @SerializedName("name")
    public  /* 应用名称 */   String name;
    @SerializedName("status")
    public /* 应用状态 */  int status;
    @SerializedName("buss_type")
    public /* 应用类型， 0 为网页应用，1 原生应用 */  @BussType int bussType;
    @SerializedName("shortcut_status")
    public /* 是否已放入快捷应用 */   int inkStatus;
    @SerializedName("favorite_status")
    public /* 是否已设为常用应用 */  int favoriteStatus;
    @SerializedName("home_page_object")
    public  /* 应用首页对象 */  HomePage homePage;
    @SerializedName("ctime")
    public  /* 添加时间*/  long ctime;
    @SerializedName("type")
    public  /* 创建类型*/  int type;

    /**
     * The copy is built with new rather than super.clone() and is shallow, so homePage is the same
     * object in both copies and editing one affects the other.
     */
    public AppBrief cloneNew() {
        AppBrief appBrief = new AppBrief();
        appBrief.appId = appId;
        appBrief.avatar = avatar;
        appBrief.name = name;
        appBrief.status = status;
        appBrief.bussType = bussType;
        appBrief.inkStatus = inkStatus;
        appBrief.favoriteStatus = favoriteStatus;
        appBrief.homePage = homePage;
        appBrief.ctime = ctime;
        appBrief.type = type;
        return appBrief;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppBrief appBrief = (AppBrief) o;
        // All ten fields take part; homePage is compared with HomePage.equals, and a null on both
        // sides counts as equal.
        return status == appBrief.status &&
                bussType == appBrief.bussType &&
                inkStatus == appBrief.inkStatus &&
                favoriteStatus == appBrief.favoriteStatus &&
                ctime == appBrief.ctime &&
                type == appBrief.type &&
                Objects.equals(appId, appBrief.appId) &&
                Objects.equals(avatar, appBrief.avatar) &&
                Objects.equals(name, appBrief.name) &&
                Objects.equals(homePage, appBrief.homePage);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects always produce the same
        // hash.
        return Objects.hash(appId, avatar, name, status, bussType, inkStatus, favoriteStatus, homePage, ctime, type);
    }

    public boolean isFavorite() {
        // Only the value 1 counts as favorite; 0 or any other value, such as 2, returns false.
        return FAVOR_STATUE_ENABLE == favoriteStatus;
    }

    /**
     * Writes 1 for true and 0 for false, so isFavorite afterwards returns the value passed in.
     */
    public void setAppIsFavorite(boolean isAddFavorite) {
        if (isAddFavorite) {
            favoriteStatus = FAVOR_STATUE_ENABLE;
        } else {
            favoriteStatus = FAVOR_STATUE_DISABLE;
        }
    }

    /**
     * SOURCE retention keeps the annotation only for compile-time checks; it is absent at runtime.
     */
    @IntDef(value = {BUSS_TYPE_WEB_APP, BUSS_TYPE_NATIVE_APP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BussType {}

    public static final int BUSS_TYPE_WEB_APP = 0;
    public static final int BUSS_TYPE_NATIVE_APP = 1;

    public static final int FAVOR_STATUE_DISABLE = 0;
    public static final int FAVOR_STATUE_ENABLE = 1;

}
