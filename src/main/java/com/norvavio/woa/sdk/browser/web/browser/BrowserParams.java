/*
 * Carries the browser's UI options from the launching code to the activity as a Parcelable intent
 * extra under KEY_BROWSER_PARAMS. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: two strings, five bytes, then five ints. The two nullable Boolean
 * fields are sent as a byte, with 0 for null, 1 for true and 2 for false, so the unset state
 * survives the trip.
 */
package com.norvavio.woa.sdk.browser.web.browser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvavio.woa.sdk.browser.KIMBrowserConfig;
import com.norvavio.woa.sdk.browser.R;

/**
 * 浏览器参数
 *
 */
public class BrowserParams implements Parcelable {

    public static final String KEY_BROWSER_PARAMS = "BrowserParams";
    public static final String KEY_EXIT_ANIM = "ExitAnim"; //退出时恢复上一页的动画
    /**
     * Used by BaseBrowserActivity when the intent has no KEY_EXIT_ANIM.
     */
    public static final int DEFAULT_EXIT_ANIM = R.anim.exit_right;

    public String browserTitle;  // 标题
    public String preloadTitle;  // 预加载标题
    public boolean isTitlebarVisible;
    public boolean isCloseVisible;
    public Boolean isBackVisible; //是否显示返回按钮，null为未设置
    public boolean isMoreVisible;
    /**
     * Null means not set; the constructor forces it to false when floating is disabled globally.
     */
    public Boolean isFloatingVisible;

    public int animateEndFloatXPosition = 0; //动画结束的打开位置X,仅供悬浮窗使用
    public int animateEndFloatYPosition = 0; //动画结束的打开位置Y,仅供悬浮窗使用
    public int animateEndFloatWidth = 0; //动画结束的打开位置width,仅供悬浮窗使用
    public int animateEndFloatHeight = 0; //动画结束的打开位置height,仅供悬浮窗使用
    public int fitAppFont = 1;//是否开启 app字体适配 默认开启

    public static Intent put(Intent intent, BrowserParams params) {
        intent.putExtra(KEY_BROWSER_PARAMS, params);
        return intent;
    }

    public static Bundle put(Bundle bundle, BrowserParams params) {
        bundle.putParcelable(KEY_BROWSER_PARAMS, params);
        return bundle;
    }

    public static BrowserParams get(Bundle bundle) {
        // A missing bundle or key yields a fresh default object, so those cases don't give null.
        if (bundle == null || !bundle.containsKey(KEY_BROWSER_PARAMS)) {
            return new BrowserParams();
        }
        return (BrowserParams) bundle.getParcelable(KEY_BROWSER_PARAMS);
    }

    public BrowserParams() {
        isTitlebarVisible = true;
        isCloseVisible = true;
        isMoreVisible = true;
        // Leaves isFloatingVisible null when floating is enabled, so only an explicit setter call
        // decides it.
        if (!KIMBrowserConfig.INSTANCE.isFloatingEnable()) {
            isFloatingVisible = false;
        }
    }

    protected BrowserParams(Parcel in) {
        browserTitle = in.readString();
        preloadTitle = in.readString();
        isTitlebarVisible = in.readByte() != 0;
        isCloseVisible = in.readByte() != 0;
        byte isBackVisibleByte = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and 2 or any other value gives
        // false.
        isBackVisible = isBackVisibleByte == 0 ? null : isBackVisibleByte == 1;
        isMoreVisible = in.readByte() != 0;
        byte isFloatingVisibleByte = in.readByte();
        isFloatingVisible = isFloatingVisibleByte == 0 ? null : isFloatingVisibleByte == 1;
        // Field initializers run first, but these parcel values replace them.
        animateEndFloatXPosition = in.readInt();
        animateEndFloatYPosition = in.readInt();
        animateEndFloatWidth = in.readInt();
        animateEndFloatHeight = in.readInt();
        fitAppFont = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(browserTitle);
        dest.writeString(preloadTitle);
        dest.writeByte((byte) (isTitlebarVisible ? 1 : 0));
        dest.writeByte((byte) (isCloseVisible ? 1 : 0));
        // Encodes null as 0, true as 1 and false as 2, keeping false distinct from unset.
        dest.writeByte((byte) (isBackVisible == null ? 0 : (isBackVisible ? 1 : 2)));
        dest.writeByte((byte) (isMoreVisible ? 1 : 0));
        dest.writeByte((byte) (isFloatingVisible == null ? 0 : (isFloatingVisible ? 1 : 2)));
        dest.writeInt(animateEndFloatXPosition);
        dest.writeInt(animateEndFloatYPosition);
        dest.writeInt(animateEndFloatWidth);
        dest.writeInt(animateEndFloatHeight);
        dest.writeInt(fitAppFont);
    }

    public static final Creator<BrowserParams> CREATOR = new Creator<BrowserParams>() {
        @Override
        public BrowserParams createFromParcel(Parcel in) {
            return new BrowserParams(in);
        }

        @Override
        public BrowserParams[] newArray(int size) {
            return new BrowserParams[size];
        }
    };
}
