/*
 * Describes one media item to preview: a source string whose meaning depends on sourceType, plus
 * optional size, MIME type, thumbnail, request headers, a save flag and a watermark group type.
 * The overloaded constructors fill in defaults and chain to two full constructors. The headers
 * constructor always sets URL type, zero size, and no MIME type or thumbnail; the other full
 * constructor leaves headers null. The item travels as a Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.norvavio.woa.sdk.imagepreview;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 多媒体预览item
 *
 */
public class PreviewMediaItem implements Parcelable {

    /**
     * @hide
     */
    @IntDef({SOURCE_TYPE_URL, SOURCE_TYPE_KEY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
    }

    /**
     * http url
     */
    public static final int SOURCE_TYPE_URL = 1;

    /**
     * express download image
     */
    public static final int SOURCE_TYPE_KEY = 2;

    /**
     * mediaUri
     */
    private final String source;

    /**
     * Meant to hold SOURCE_TYPE_URL or SOURCE_TYPE_KEY, but nothing checks this at runtime,
     * because SourceType has source retention.
     */
    private final int sourceType;

    /**
     * 宽
     */
    private final int width;

    /**
     * 高
     */
    private final int height;

    /**
     * 类型
     */
    private final String mineType;

    /**
     * 封面图
     */
    private final String thumbnail;

    /**
     * 请求附加Header
     */
    private Map<String, String> withHeaders;

    /**
     * 可否保存
     */
    private final boolean saveEnabled;

    /**
     * 水印类型参数
     */
    private String watermarkGroupType = "";

    /**
     * With only a URI, the item is URL type with zero size, no MIME type, no thumbnail, no headers
     * and saving enabled.
     */
    public PreviewMediaItem(String uri) {
        this(uri, SOURCE_TYPE_URL);
    }

    public PreviewMediaItem(String uri, Map<String, String> headers) {
        this(uri, headers, true);
    }

    /**
     * This constructor and the seven-argument one leave watermarkGroupType at its empty-string
     * initializer.
     */
    public PreviewMediaItem(String uri, Map<String, String> headers, boolean saveEnabled) {
        this.source = uri;
        this.sourceType = SOURCE_TYPE_URL;
        this.width = 0;
        this.height = 0;
        this.mineType = null;
        this.thumbnail = null;
        this.withHeaders = headers;
        this.saveEnabled = saveEnabled;
    }

    public PreviewMediaItem(String key, int sourceType) {
        this(key, sourceType, 0, 0);
    }

    /**
     * Because the MIME type is null, isImageType and isVideoType both return false for items built
     * this way.
     */
    public PreviewMediaItem(String key, int sourceType, boolean saveEnabled) {
        this(key, sourceType, 0, 0, null, null, saveEnabled);
    }

    public PreviewMediaItem(String key, int sourceType, int width, int height) {
        this(key, sourceType, width, height, null);
    }

    public PreviewMediaItem(String key, int sourceType, int width, int height, String mineType) {
        this(key, sourceType, width, height, mineType, null, true);
    }

    public PreviewMediaItem(String key, int sourceType, int width, int height, String mineType, String thumbnail) {
        this(key, sourceType, width, height, mineType, thumbnail, true);
    }

    public PreviewMediaItem(String key, @SourceType int sourceType, int width, int height, String mineType, String thumbnail, boolean saveEnabled) {
        this.source = key;
        this.sourceType = sourceType;
        this.width = width;
        this.height = height;
        this.mineType = mineType;
        this.thumbnail = thumbnail;
        this.saveEnabled = saveEnabled;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * would shift every later value.
     */
    protected PreviewMediaItem(Parcel in) {
        source = in.readString();
        sourceType = in.readInt();
        width = in.readInt();
        height = in.readInt();
        mineType = in.readString();
        thumbnail = in.readString();
        saveEnabled = in.readInt() == 1;
        // A null Bundle stands for a null or empty header map on the writing side, so withHeaders
        // stays null; an empty map therefore comes back as null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if (null != bundle) {
            // The LinkedHashMap keeps the order of the Bundle's key set, which need not match the
            // original map's order.
            withHeaders = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                withHeaders.put(key, bundle.getString(key));
            }
        }
        // If watermarkGroupType was written as null, it is read back as null, not as the
        // empty-string default.
        watermarkGroupType = in.readString();
    }

    public boolean isImageType() {
        // The prefix test is case-sensitive: "image/png" returns true, while "Image/png" or a null
        // MIME type returns false.
        return null != mineType && mineType.startsWith("image/");
    }

    public boolean isVideoType() {
        return null != mineType && mineType.startsWith("video/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getHeaders() {
        return withHeaders;
    }

    public int getHeight() {
        return height;
    }

    public String getMineType() {
        return mineType;
    }

    public String getSource() {
        return source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWatermarkGroupType() {
        return watermarkGroupType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setHeaders(Map<String, String> withHeaders) {
        this.withHeaders = withHeaders;
    }

    public void setWatermarkGroupType(String watermarkGroupType) {
        this.watermarkGroupType = watermarkGroupType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeInt(sourceType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mineType);
        dest.writeString(thumbnail);
        // The boolean is stored as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(saveEnabled ? 1 : 0);
        Bundle bundle = null;
        // Headers are copied into a Bundle of strings; both a null map and an empty map write a
        // null Bundle.
        if (null != withHeaders && !withHeaders.isEmpty()) {
            bundle = new Bundle();
            for (Map.Entry<String, String> header : withHeaders.entrySet()) {
                bundle.putString(header.getKey(), header.getValue());
            }
        }
        dest.writeBundle(bundle);
        dest.writeString(watermarkGroupType);
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild items, including arrays of items, from a
     * Parcel.
     */
    public static final Creator<PreviewMediaItem> CREATOR = new Creator<PreviewMediaItem>() {
        @Override
        public PreviewMediaItem createFromParcel(Parcel in) {
            return new PreviewMediaItem(in);
        }

        @Override
        public PreviewMediaItem[] newArray(int size) {
            return new PreviewMediaItem[size];
        }
    };
}
