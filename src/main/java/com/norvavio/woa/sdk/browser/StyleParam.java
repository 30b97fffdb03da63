/*
 * Carries the title bar type, a watermark flag and a multi-window entrance flag as a Parcelable
 * intent extra. The no-arg constructor picks the web title bar with both flags off. The parcel
 * constructor and writeToParcel must keep the same order (int, then watermark byte, then entrance
 * byte), or values land in the wrong fields.
 */
package com.norvavio.woa.sdk.browser;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 风格处理参数
 */
public class StyleParam implements Parcelable {

    public static final String KEY_STYLE_PARAM = "StyleParam";

    /**
     * 网页标题栏
     */
    public static final int TITLEBAR_TYPE_WEB = 1;
    /**
     * 应用网页标题栏
     */
    public static final int TITLEBAR_TYPE_APP = 2;
    /**
     * 文档网页标题栏
     */
    public static final int TITLEBAR_TYPE_DOC_WEB = 3;

    /**
     * With SOURCE retention the annotation only guides lint and is gone at runtime, so any int can
     * still be stored.
     */
    @IntDef(value = {TITLEBAR_TYPE_WEB, TITLEBAR_TYPE_APP, TITLEBAR_TYPE_DOC_WEB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleBarType {}

    /**
     * 标题栏类型，参考{@link TitleBarType}
     */
    public @TitleBarType int titleBarType;

    /**
     * 是否显示水印
     */
    public boolean isWaterMarkEnable;

    /**
     * 是否显示多窗口入口
     */
    public boolean isMultiWindowEntrance;

    public StyleParam() {
        titleBarType = TITLEBAR_TYPE_WEB;
        isWaterMarkEnable = false;
        isMultiWindowEntrance = false;
    }

    protected StyleParam(Parcel in) {
        titleBarType = in.readInt();
        // Booleans travel as bytes, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        isWaterMarkEnable = in.readByte() != 0;
        isMultiWindowEntrance = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleBarType);
        dest.writeByte((byte) (isWaterMarkEnable ? 1 : 0));
        dest.writeByte((byte) (isMultiWindowEntrance ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<StyleParam> CREATOR = new Creator<StyleParam>() {
        @Override
        public StyleParam createFromParcel(Parcel in) {
            return new StyleParam(in);
        }

        @Override
        public StyleParam[] newArray(int size) {
            return new StyleParam[size];
        }
    };
}
