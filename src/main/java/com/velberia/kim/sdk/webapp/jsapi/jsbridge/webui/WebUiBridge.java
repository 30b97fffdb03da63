/*
 * Lets page script control the screen that hosts the web view: opening URLs, the title bar
 * navigation button, menu items, the custom menu, navigation bar colors and closing. Each method
 * reads what it needs from mBridgeable (activity, fragment, WebView, navigation button), and most
 * return silently when that piece is missing. A Callback can fire more than once: the navigation
 * button and custom menu entries keep it and call it again on each tap.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.UrlRouter;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.callback.ClickCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.callback.ConfigureMenuCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.interf.Menuable;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke.ConfigureMenuInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke.GoHomeInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke.MenuItemsInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke.NavigationColorInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke.OpenUrlInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke.SetNavigationButtonInvParam;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WStatusBarUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

import java.util.ArrayList;
import java.util.List;

@NativeBridge
public class WebUiBridge extends BaseBridge {
    
    public WebUiBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }
    
    @BridgeMethod(name = "openUrl")
    public void openUrl(OpenUrlInvParam invParam, Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        // Without an activity the callback is never called.
        if(activity == null) {
            return;
        }
        
        // Routing is tried first and, when UrlRouter handles the URL, nothing else is done; only
        // when it declines does the method load http URLs itself.
        boolean ret = UrlRouter.Companion.with(activity).url(invParam.url).startWithResult(false, false);
        if(ret) {
            callback.call("success", null);
            return;
        }
        
        if(WUrlUtil.isHttpUrl(invParam.url)) {
            // newTab opens a separate window through the Bridgeable; otherwise the current WebView
            // navigates, and success is reported even if there is no WebView.
            if(invParam.newTab) {
                mBridgeable.openWindow(invParam.url);
            }else{
                WebView webView = mBridgeable.getWebView();
                if(webView != null) {
                    webView.loadUrl(invParam.url);
                }
            }
            callback.call("success", null);
        }else {
            Error err = new Error();
            err.errno = "1001002";
            err.msg = WResourcesUtil.getString(R.string.kim_ui_jssdk_param_is_invalid, "url");
            callback.call("fail", err);
        }
    }
    
    @BridgeMethod(name = "setNavigationButton")
    public void setNavigationButton(SetNavigationButtonInvParam invParam, Callback callback) {
        ImageView navigationButton = mBridgeable.getNavigationButton();
        if(navigationButton == null) {
            return;
        }
        // iconId must be non-null, since a switch on a null String throws NullPointerException.
        // Only "home" and "share" show the button; any other value hides it and returns before a
        // listener is set, so a listener from an earlier call stays on the hidden button.
        switch (invParam.iconId) {
            case "home":
                setNavigationButton(navigationButton, R.drawable.kim_ui_ic_titlebar_home);
                break;
            case "share":
                setNavigationButton(navigationButton, R.drawable.kim_ui_ic_titlebar_share);
                break;
            default:
                navigationButton.setVisibility(View.GONE);
                return;
        }
        // Replaces any earlier listener, so only the latest caller's callback hears taps, and it
        // is called again with viewId "navigationButton" on every tap.
        navigationButton.setOnClickListener(v -> {
            ClickCbParam clickCbParam = new ClickCbParam();
            clickCbParam.viewId = "navigationButton";
            callback.call("success", clickCbParam);
        });
    }
    
    /**
     * Overload used by the switch: makes the button visible, then swaps its icon.
     */
    private void setNavigationButton(ImageView navigationButton, int resId) {
        navigationButton.setVisibility(View.VISIBLE);
        navigationButton.setImageResource(resId);
    }
    
    @BridgeMethod(name = "goHome")
    public void goHome(GoHomeInvParam invParam) {
        // Non-http URLs are ignored with no reply.
        if(!WUrlUtil.isHttpUrl(invParam.url)) {
            return;
        }
        KWebView webView = mBridgeable.getWebView();
        if(webView != null) {
            webView.clearHistoryAfterRedirect();
            webView.loadUrl(invParam.url);
            // The navigation button is hidden only when a WebView was found and the home URL was
            // loaded.
            ImageView navigationButton = mBridgeable.getNavigationButton();
            if(navigationButton == null) {
                return;
            }
            navigationButton.setVisibility(View.GONE);
        }
    }
    
    @BridgeMethod(name = "hideMenuItems")
    public void hideMenuItems(MenuItemsInvParam invParam) {
        // A null or empty list is ignored.
        if(invParam.items == null || invParam.items.size() == 0) {
            return;
        }
        Menuable menuable;
        // The activity is preferred over the fragment when both implement Menuable; if neither
        // does, nothing happens and no reply is sent.
        if(mBridgeable.getActivity() instanceof Menuable) {
            menuable = (Menuable) mBridgeable.getActivity();
        } else if(mBridgeable.getFragment() instanceof Menuable) {
            menuable = (Menuable) mBridgeable.getFragment();
        } else {
            return;
        }
        menuable.hideMenuItems(invParam.items);
    }
    
    @BridgeMethod(name = "showMenuItems")
    public void showMenuItems(MenuItemsInvParam invParam) {
        if(invParam.items == null || invParam.items.size() == 0) {
            return;
        }
        Menuable menuable;
        // Same lookup order as hideMenuItems: activity first, then fragment.
        if(mBridgeable.getActivity() instanceof Menuable) {
            menuable = (Menuable) mBridgeable.getActivity();
        } else if(mBridgeable.getFragment() instanceof Menuable) {
            menuable = (Menuable) mBridgeable.getFragment();
        } else {
            return;
        }
        menuable.showMenuItems(invParam.items);
    }
    
    /**
     * Closes only the web window through the Bridgeable, while closeApp below finishes the whole
     * hosting activity.
     */
    @BridgeMethod(name = "closeWeb")
    public void closeWeb() {
        mBridgeable.closeWindow();
    }
    
    @BridgeMethod(name = "closeApp")
    public void closeApp() {
        Activity activity = mBridgeable.getActivity();
        if(activity != null) {
            activity.finish();
        }
    }
    
    @BridgeMethod(name = "configureMenu")
    public void configureMenu(ConfigureMenuInvParam param, Callback callback) {
        Activity activity = mBridgeable.getActivity();
        // A missing or finishing activity ends the call with no reply.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Stays null, not an empty list, when the page sends no items, and that null is what
        // configureMenu receives.
        List<Bridgeable.MenuItem> customMenus = null;
        if (param.getItems() != null && param.getItems().size() > 0) {
            customMenus = new ArrayList<>();
            for (final ConfigureMenuInvParam.CustomMenuItem menuItem : param.getItems()) {
                // Each entry captures its own item, so a tap reports that item's callbackId
                // through the shared callback; e.g. one item with text Share and callback ID a
                // gives one entry whose tap sends success carrying a.
                customMenus.add(new Bridgeable.MenuItem(menuItem.getText(), () -> {
                    ConfigureMenuCbParam cbParam = new ConfigureMenuCbParam(menuItem.getCallbackId());
                    callback.call("success", cbParam);
                }));
            }
        }
        mBridgeable.configureMenu(customMenus);
        // The configuration is acknowledged with a null success, so the page sees this once and
        // then one success per menu tap.
        callback.call("success", null);
    }
    
    /**
     * Registered under the script name setNavigationBarColor, while the Java method is
     * setNavigationColor.
     */
    @BridgeMethod(name = "setNavigationBarColor")
    public void setNavigationColor(NavigationColorInvParam param, Callback callback) {
        Activity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mBridgeable.setNavigationColor(new Bridgeable.NavigationColor(param.getBackgroundColor(), param.getFrontColor()));
        // The status bar mode must equal "Light" or "Dark" exactly, case included; any other
        // value, or none, leaves the status bar as it is.
        if ("Light".equals(param.getStatusBarMode())) {
            WStatusBarUtil.setLightMode(activity);
        } else if ("Dark".equals(param.getStatusBarMode())) {
            WStatusBarUtil.setDarkMode(activity);
        }
        
    }
}
