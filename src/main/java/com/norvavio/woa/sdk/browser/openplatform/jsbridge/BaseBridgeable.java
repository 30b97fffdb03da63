/*
 * Default bridge host for a Fragment or FragmentActivity holding a KWebView; it exposes only
 * level-0 bridge methods, finds the browser callback on the hosting activity and does nothing for
 * navigation-color or menu requests.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

import java.util.List;

public class BaseBridgeable extends Bridgeable {
    public BaseBridgeable(Fragment fragment, KWebView webView) {
        super(fragment, webView);
    }

    public BaseBridgeable(FragmentActivity activity, KWebView webView) {
        super(activity, webView);
    }

    /**
     * ProtocolHelper registers a bridge method only when this returns true, so only methods
     * annotated with level 0 are callable through this host.
     */
    @Override
    public boolean checkMethodAccess(int level) {
        return level == 0;
    }

    /**
     * Null when there is no activity or the activity does not implement IBrowserCallback, so
     * callers must null-check the result.
     */
    protected IBrowserCallback getCallback() {
        FragmentActivity mActivity = getActivity();
        if (mActivity == null) {
            return null;
        }
        if (mActivity instanceof IBrowserCallback) {
            return (IBrowserCallback) mActivity;
        }
        return null;

    }

    @Override
    public void setNavigationColor(NavigationColor color) {

    }

    @Override
    public void configureMenu(List<MenuItem> items) {

    }
}
