/*
 * Opens a third-party link by first looking up app info for its app_id. A successful lookup opens
 * the whole link as a web app; an "unknown" error shows a network toast, and any other error opens
 * the link in KimBrowser. getPath returns null, so this executor names no path of its own.
 */
package com.velberia.kim.sdk.webapp.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.velberia.kim.sdk.webapp.api.AppService;
import com.velberia.kim.sdk.webapp.api.model.AppInfo;
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.sdk.browser.KimBrowser;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

/**
 * 描述:第三方网页
 */
public class WebExecutor extends RouterExeBase {

    @Override
    public void doExecute(Activity activity, Uri uri, boolean finishCurrent, Rect rect) {
        String appID = WUrlUtil.getQueryParameter(uri, "app_id");
        // An empty app_id stops here with a toast, and no lookup is made.
        if (TextUtils.isEmpty(appID)) {
            WToastUtil.show(R.string.unsupported_deep_link);
            return;
        }

        // The second getAppInfo argument is passed as null; the returned AppInfo is never read, so
        // success alone picks the web app path.
        AppService.Companion.getINSTANCE().getAppInfo(appID,null).subscribe(new WResult.Callback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo result) {
                // The whole uri string, not a url query parameter, is the page the web app starts
                // on.
                openWebApp(activity,appID,uri.toString(),finishCurrent);
            }

            @Override
            public void onFailure(WCommonError wCommonError) {
                // An "unknown" error opens nothing; other errors open the link in KimBrowser
                // unless the user is a monkey test run.
                if(wCommonError.isError("unknown")){
                    WToastUtil.show(R.string.network_error);
                }else if(!ActivityManager.isUserAMonkey()){
                    KimBrowser.from(activity).singleTaskStack().start(uri.toString());
                }
            }
        });
    }

    /**
     * Launch path for the success case; unlike WebAppExecutor it sets no float end position.
     */
    private void openWebApp(Activity activity, String appId, String url, boolean finishCurrent) {
        KIMWebApp.from(activity)
                .setAppId(appId)
                .setFinishCurrent(finishCurrent)
                .start(url);
    }

    @Override
    public String getPath() {
        return null;
    }
}
