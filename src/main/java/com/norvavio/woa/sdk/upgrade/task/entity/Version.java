/*
 * Holds one release as mapped by Gson annotations: the major.minor.patch triple, change text,
 * hash, platform, flags, an optional newest release and download file info. Static helpers parse
 * an "a.b.c" string and compare versions, and, like equals, they look only at the three numbers.
 */
package com.norvavio.woa.sdk.upgrade.task.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类说明：版本更新
 */
public class Version  {

    @SerializedName("exceed")
    public boolean exceed;

    @SerializedName("changes")
    public String changes;

    @SerializedName("force_update")
    public boolean forceUpdate; // 是否强制更新

    @SerializedName("major")
    public int majorVer; // 主版本号

    @SerializedName("minor")
    public int minorVer; // 次版本号

    @SerializedName("patch")
    public int patchVer; // 补丁版本号

    @SerializedName("fname")
    public String filename; // 文件名
    @SerializedName("hash")

    public String hash;
    @SerializedName("ctime")
    public long ctime;
    @SerializedName("platform")
    public String platform;

    @SerializedName("newest")
    public Version newest;
    /**
     * Refers to the nested Version.File type below, not java.io.File.
     */
    public File file; // 文件对象信息

    public boolean isSilence;
    /**
     * 是否自动下载版本包
     */
    @SerializedName("isAutoDownload")
    public boolean isAutoDownload;

    public String getVersionName() {
        // For major 2, minor 10, patch 3 this yields "2.10.3".
        return (majorVer + "." + minorVer + "." + patchVer);
    }

    public Version(){
    }
    /**
     * Needs exactly three dot-separated integers, else null: "1.2" and "1.2.x" fail. split drops
     * trailing empty parts, so "1.2.3." still parses, and parseInt accepts a sign, so "1.-2.3"
     * gives minor -2.
     */
    public static Version parse(String qualified) {
        if (qualified == null) {
            return null;
        }
        String[] arr = qualified.split("\\.");
        if (arr == null || arr.length != 3) {
            return null;
        }
        Version version = new Version();
        try {
            int index = 0;
            version.majorVer = Integer.parseInt(arr[index++]);
            version.minorVer = Integer.parseInt(arr[index++]);
            version.patchVer = Integer.parseInt(arr[index++]);
        } catch (NumberFormatException e) {
            return null;
        }
        return version;
    }


    /**
     * Compares major, then minor, then patch, and returns true only if newer is strictly greater.
     * For 1.10.0 against 1.9.5 the minor check 10 > 9 gives true; equal versions or a null
     * argument give false.
     */
    public static boolean isBigger(Version newer, Version older) {
        if (newer == null || older == null) {
            return false;
        }
        if (newer.majorVer > older.majorVer) {
            return true;
        } else if (newer.majorVer < older.majorVer) {
            return false;
        }
        if (newer.minorVer > older.minorVer) {
            return true;
        } else if (newer.minorVer < older.minorVer) {
            return false;
        }
        if (newer.patchVer > older.patchVer) {
            return true;
        }
        return false;
    }

    /**
     * Returns false if either argument is null, even when both are.
     */
    public static boolean isEqual(Version lVersion, Version rVersion) {
        if (lVersion == null || rVersion == null) {
            return false;
        }
        if (rVersion.majorVer != lVersion.majorVer) {
            return false;
        }
        if (rVersion.minorVer != lVersion.minorVer) {
            return false;
        }
        if (rVersion.patchVer != lVersion.patchVer) {
            return false;
        }
        return true;
    }

    /**
     * Only the three version numbers count, so versions that differ in hash, file or flags are
     * still equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof Version) {
            Version tmp = (Version) obj;
            equals = minorVer == tmp.minorVer && patchVer == tmp.patchVer && majorVer == tmp.majorVer;
        }
        return equals;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }

    /**
     * Download location: a main url and file name plus a list of inner urls, each carrying an
     * integer weight.
     */
    public static class File {
        @SerializedName("url")
        public String url;
        @SerializedName("file_name")
        public String fileName;
        @SerializedName("inner_urls")
        public List<InnerUrl> innerUrls;
    }

    public static class InnerUrl {
        @SerializedName("weight")
        public int weight;
        @SerializedName("url")
        public String url;
    }
}
