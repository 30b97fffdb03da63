/*
 * Exposes device, app, clipboard and web-app queries to page script through the JS bridge. Each
 * query gathers values from the Android runtime or the hosting Bridgeable, fills a Gson-annotated
 * object and passes it to the Callback as "success", while setClipboard only writes and replies
 * nothing. getDeviceInfo and getWebAppInfo return without calling the callback when the WebView or
 * WebAppInfo they need is missing, so the page then gets no reply. The clipboard read falls back
 * to onGetClipboardNull, which separates an empty clipboard from one that cannot be read in the
 * background.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param.AppInfoParams;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param.DeviceInfo;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param.GetClipboardCbParams;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param.JSWebAppInfo;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.param.SetClipboardInvParam;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WDeviceUtil;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.util.WDarkModeUtil;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

@NativeBridge
public class SystemBridge extends BaseBridge {
    
    public SystemBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }
    
    /**
     * Marked needAuthentication = false, as is getAppInfo; the other methods here leave the flag
     * at its default.
     */
    @BridgeMethod(name = "getDeviceInfo", needAuthentication = false)
    public void getDeviceInfo(Callback callback) {
        WebView webView = mBridgeable.getWebView();
        // The WebView is needed below for the display mode, so without it the method returns and
        // the callback is never called.
        if (webView == null) {
            return;
        }
        DeviceInfo invokeParam = new DeviceInfo();
        
        // Sizes are physical pixels from the application's display metrics; the page can divide by
        // pixelRatio for dp, e.g. 1080 px at density 2.75 is about 393 dp.
        DisplayMetrics dm = WAppRuntime.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        invokeParam.screenWidth = width;
        invokeParam.screenHeight = height;
        invokeParam.model = Build.MODEL;
        invokeParam.version = Build.VERSION.RELEASE;
        invokeParam.deviceId = WDeviceUtil.getDeviceId();
        // Network and operator types are sent as the toString of whatever the utility returns.
        invokeParam.netInfo = WNetworkUtil.getNetworkType().toString();
        invokeParam.operatorType = WNetworkUtil.getSimOperatorType().toString();
        invokeParam.pixelRatio = WAppRuntime.getApplication().getResources().getDisplayMetrics().density;
        
        // Uses the WebView's measured width, which Android reports as 0 until the view has been
        // laid out, so the mode depends on the WebView having been measured.
        invokeParam.displayMode = WMultiScreenUtil.isSmallSize(
                webView.getContext(), webView.getMeasuredWidth()) ?  "PhoneMode" : "TabletMode";
        
        callback.call("success", invokeParam);
    }
    
    @BridgeMethod(name = "getAppInfo", needAuthentication = false)
    public void getAppInfo(Callback callback) {
        AppInfoParams invokeParam = new AppInfoParams();
        // version and sdkVersion both come from getVersionName, so they always carry the same
        // value.
        invokeParam.version = WAppRuntime.getVersionName();
        invokeParam.packageName = WAppRuntime.getApplication().getPackageName();
        invokeParam.sdkVersion = WAppRuntime.getVersionName();
        invokeParam.channel = WAppRuntime.getAppChannel();
        
        AppInfoParams.AppInfoSetting settingInfo = new AppInfoParams.AppInfoSetting();
        settingInfo.isDarkMode = WDarkModeUtil.isDarkMode();
        // The font gear position is passed through unchanged as an int.
        settingInfo.fontSizeLevel = KIMSdkDisplayUtils.acquireGearPosition();
        
        invokeParam.appInfoSetting = settingInfo;
        callback.call("success", invokeParam);
    }
    
    /**
     * Puts the text on the system clipboard as plain text labeled "text"; no Callback is taken, so
     * the page gets no result.
     */
    @BridgeMethod(name = "setClipboard")
    public void setClipboard(SetClipboardInvParam invokeParam) {
        ClipboardManager cm = (ClipboardManager) WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", invokeParam.text);
        cm.setPrimaryClip(clip);
    }
    
    @BridgeMethod(name = "getClipboard")
    public void getClipboard(Callback callback) {
        ClipboardManager cm = (ClipboardManager) WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clip and a clip with no items both go to onGetClipboardNull.
        if (cm.getPrimaryClip() != null && cm.getPrimaryClip().getItemCount() != 0) {
            GetClipboardCbParams getClipboardCbParams = new GetClipboardCbParams();
            // Only the first item is read; an item without text, such as one holding only a URI or
            // intent, gives an empty string rather than null.
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
            getClipboardCbParams.setText(text == null ? "" : text.toString());
            callback.call("success", getClipboardCbParams);
        } else {
            onGetClipboardNull(callback);
        }
    }

    /**
     * When the activity is at least RESUMED the clipboard is taken as truly empty and an empty
     * result with text unset is returned; otherwise the read is treated as blocked in the
     * background and error 1520001 goes through callback.error.
     */
    private void onGetClipboardNull(Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            callback.call("success", new GetClipboardCbParams());
            return;
        }

        Error err = new Error();
        err.errno = "1520001";
        err.msg = "Unable to get clipboard in the background";
        callback.error(err);
    }

    @BridgeMethod(name = "getWebAppInfo")
    public void getWebAppInfo(Callback callback) {
        // No callback is made when the Bridgeable has no WebAppInfo.
        WebAppInfo webAppInfo = mBridgeable.getWebAppInfo();
        if (webAppInfo == null) {
            return;
        }
        // Fields are renamed on the way out: appIcon to icon, appName to name, appDesc to desc.
        JSWebAppInfo jsWebAppInfo = new JSWebAppInfo();
        jsWebAppInfo.appId = webAppInfo.appId;
        jsWebAppInfo.icon = webAppInfo.appIcon;
        jsWebAppInfo.name = webAppInfo.appName;
        jsWebAppInfo.desc = webAppInfo.appDesc;
        callback.call("success", jsWebAppInfo);
    }
}
