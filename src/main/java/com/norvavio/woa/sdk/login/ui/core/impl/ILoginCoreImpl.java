/*
 * Base for login cores that keeps the host activity and builds a WebLoginHelper bound to this
 * core. Both openPageUrl variants go straight to that helper, so subclasses supply only the
 * remaining ILoginCore methods.
 */
package com.norvavio.woa.sdk.login.ui.core.impl;

import android.app.Activity;

import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.core.impl.web.WebLoginHelper;

public abstract class ILoginCoreImpl implements ILoginCore {
    protected Activity mActivity;
    /**
     * Created in the constructor, so it is never null while the core exists.
     */
    public WebLoginHelper mWebLoginHelper;

    public ILoginCoreImpl(Activity activity) {
        this.mActivity = activity;
        this.mWebLoginHelper = new WebLoginHelper(activity, this);
    }

    @Override
    public void openPageUrl(String url) {
        // The single-argument form always passes isFromWeb as false.
        mWebLoginHelper.doWebOpenUrl(url, false);
    }

    @Override
    public void openPageUrl(String url, String title, boolean showRightClose, boolean showLeftClose, boolean needReload, boolean firtTitle) {
        mWebLoginHelper.doWebOpenUrl(url, title, showRightClose, showLeftClose, needReload, firtTitle);
    }
}
