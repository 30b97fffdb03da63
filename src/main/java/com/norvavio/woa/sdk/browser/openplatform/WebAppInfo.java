/*
 * Describes a web app as a Parcelable, so it can pass through Android Parcels, for example between
 * components. It has value equality and can be built from an AppInfo model. Parcel writes and
 * reads must keep the same field order and types.
 */
package com.norvavio.woa.sdk.browser.openplatform;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvavio.woa.sdk.browser.model.AppInfo;

import java.util.Objects;

/**
 * 应用信息
 */
public class WebAppInfo implements Parcelable {

    public String appId;
    public int appType;
    public String appName;
    public String appIcon;
    public String homePage;
    public String appDesc;
    public boolean freeAuth;
    public String version;
    public boolean partnerApp;
    public boolean packageSwitch;

    public WebAppInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean comes back from
     * one byte, where any nonzero value means true. Reordering either side silently shifts every
     * later field.
     */
    protected WebAppInfo(Parcel in) {
        appId = in.readString();
        appType = in.readInt();
        appName = in.readString();
        appIcon = in.readString();
        homePage = in.readString();
        appDesc = in.readString();
        freeAuth = in.readByte() != 0;
        version = in.readString();
        partnerApp = in.readByte() != 0;
        packageSwitch = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeInt(appType);
        dest.writeString(appName);
        dest.writeString(appIcon);
        dest.writeString(homePage);
        dest.writeString(appDesc);
        // Booleans are stored as a single byte, 1 or 0, matching the byte reads in the Parcel
        // constructor.
        dest.writeByte((byte) (freeAuth ? 1 : 0));
        dest.writeString(version);
        dest.writeByte((byte) (partnerApp ? 1 : 0));
        dest.writeByte((byte) (packageSwitch ? 1 : 0));
    }

    public static final Creator<WebAppInfo> CREATOR = new Creator<WebAppInfo>() {
        @Override
        public WebAppInfo createFromParcel(Parcel in) {
            return new WebAppInfo(in);
        }

        @Override
        public WebAppInfo[] newArray(int size) {
            return new WebAppInfo[size];
        }
    };

    /**
     * Compares every field except packageSwitch. Two infos that differ only in packageSwitch are
     * therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WebAppInfo appInfo = (WebAppInfo) o;
        return freeAuth == appInfo.freeAuth && Objects.equals(appId, appInfo.appId) && partnerApp == appInfo.partnerApp && Objects.equals(appName, appInfo.appName) && Objects.equals(appIcon, appInfo.appIcon) && Objects.equals(homePage, appInfo.homePage) && Objects.equals(appDesc, appInfo.appDesc) && Objects.equals(version, appInfo.version) && appType == appInfo.appType;
    }

    /**
     * Hashes the same fields that equals compares, leaving out packageSwitch, so equal objects
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(appId, appName, appIcon, homePage, appDesc, freeAuth, version, appType, partnerApp);
    }

    /**
     * 通过AppInfo.class类生成WebApp类
     */
    public static WebAppInfo from(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        WebAppInfo webAppInfo = new WebAppInfo();
        webAppInfo.appId = appInfo.appId;
        webAppInfo.appType = appInfo.type;
        webAppInfo.appIcon = appInfo.iconUrl;
        webAppInfo.appName = appInfo.name;
        webAppInfo.homePage = appInfo.homePage.mobileUrl;
        webAppInfo.appDesc = appInfo.desc;
        webAppInfo.freeAuth = appInfo.freeAuth;
        webAppInfo.version = appInfo.version;
        webAppInfo.partnerApp = appInfo.partnerApp;
        return webAppInfo;
    }

}
