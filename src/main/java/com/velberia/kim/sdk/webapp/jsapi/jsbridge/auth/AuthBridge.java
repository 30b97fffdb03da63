/*
 * Exposes JavaScript bridge calls that configure a web app page and handle its permission scopes.
 * config sends the page URL and the caller's signature fields to the server. On success it records
 * the JS SDK version, then fetches the app info and the scope list only when the bridgeable lacks
 * them, chaining getAppInfo into getScopeList before passing the server's SafeDomain back to
 * JavaScript. authorize either shows a consent dialog, whose approval calls the server's empower
 * endpoint, or replies at once. Every outcome goes through the supplied Callback as a "success"
 * call or an error.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth;

import android.content.Context;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.velberia.kim.sdk.webapp.api.AppService;
import com.velberia.kim.sdk.webapp.api.model.AppInfo;
import com.velberia.kim.sdk.webapp.api.model.JsapiConfigRequest;
import com.velberia.kim.sdk.webapp.api.model.RequestAccessParams;
import com.velberia.kim.sdk.webapp.api.model.RequestAccessResp;
import com.velberia.kim.sdk.webapp.api.model.ScopeList;
import com.velberia.kim.sdk.webapp.api.tranform.AppInfoTransformKt;
import com.velberia.kim.sdk.webapp.jsapi.JsapiUtil;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback.AuthCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback.RequestAccessCbParams;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.invoke.AuthInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.invoke.ConfigInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.invoke.RequestAccessInvParams;
import com.velberia.kim.sdk.webapp.widget.dialog.AuthDialog;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.api.model.CommonResponse;
import com.norvavio.woa.sdk.browser.api.model.SafeDomain;
import com.norvavio.woa.sdk.browser.openplatform.JsEnvironment;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResult2;

@NativeBridge
public class AuthBridge extends BaseBridge {

    public AuthBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    @BridgeMethod(name = "config")
    public void config(ConfigInvParam invParam, Callback callback) {
        final WebView webView = mBridgeable.getWebView();
        final Lifecycle lifecycle = mBridgeable.getLifecycle();
        // If either the WebView or the lifecycle is missing, the method returns without touching
        // the callback, so the JavaScript side never gets a reply.
        if (webView == null || lifecycle == null) {
            return;
        }
        // The page's current URL goes into the request alongside the caller-supplied appId,
        // timeStamp, nonceStr and signature.
        String url = webView.getUrl();
        JsapiConfigRequest jsapiConfigRequest = new JsapiConfigRequest();
        jsapiConfigRequest.appId = invParam.appId;
        jsapiConfigRequest.timeStamp = invParam.timeStamp;
        jsapiConfigRequest.nonceStr = invParam.nonceStr;
        jsapiConfigRequest.signature = invParam.signature;
        jsapiConfigRequest.url = url;

        // On success the next step depends on what the bridgeable already holds. With no app info
        // it runs getAppInfo, then getScopeList. With app info but no scope list it runs
        // getScopeList only. With both it replies at once. In each path the SafeDomain from this
        // call is the value finally sent to JavaScript.
        AppService.Companion.getINSTANCE().jsConfig(jsapiConfigRequest).subscribe(lifecycle, new WResult.Callback<SafeDomain>() {
            @Override
            public void onSuccess(SafeDomain result) {
                // The SDK version is stored before the follow-up fetches, so it stays set even if
                // those later fail.
                initJsEnvironment(invParam);
                if (mBridgeable.getWebAppInfo() == null) {
                    getAppInfo(invParam, result, callback);
                } else if (mBridgeable.getScopeList() == null) {
                    getScopeList(invParam, result, callback);
                } else {
                    callback.call("success", result);
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                Error err = new Error();
                // Server failures here are reported with code "1000" and keep the server's own
                // result and message.
                err.code = "1000";
                err.result = error.getResult();
                err.msg = error.getMsg();
                callback.error(err);
            }
        });
    }

    /**
     * Forwards the app id and requested scope list to the server and returns the server's response
     * code to JavaScript, wrapped in RequestAccessCbParams. Unlike config, this subscription takes
     * no lifecycle, and failures are handled by JsapiUtil.doServerApiError.
     */
    @BridgeMethod(name = "requestAccess", needAuthentication = false)
    public void requestAccess(RequestAccessInvParams params, Callback callback) {
        AppService.Companion.getINSTANCE().requestAccess(params.getAppId(), new RequestAccessParams(params.getScopeList()))
                .subscribe(new WResult2.Callback<RequestAccessResp>() {
                    @Override
                    public void onSuccess(RequestAccessResp response) {
                        RequestAccessCbParams resp = new RequestAccessCbParams(response.getCode());
                        callback.call("success", resp);
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        JsapiUtil.INSTANCE.doServerApiError(error, callback);
                    }
                });
    }

    /**
     * Replaces the bridgeable's JS environment with a new one that holds only the SDK version from
     * the config call.
     */
    private void initJsEnvironment(ConfigInvParam invParam) {
        JsEnvironment jsEnvironment = new JsEnvironment();
        jsEnvironment.sdkVersion = invParam.version;
        mBridgeable.setJsEnvironment(jsEnvironment);
    }

    /**
     * Fetches app info for the configured app id and stores it converted to WebAppInfo. It then
     * continues into getScopeList, so both values are loaded before the success reply.
     */
    private void getAppInfo(ConfigInvParam param, SafeDomain result, Callback callback) {
        Lifecycle lifecycle = mBridgeable.getLifecycle();
        // When the lifecycle is absent or destroyed, the request is skipped and the callback is
        // never invoked.
        if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        AppService.Companion.getINSTANCE().getAppInfo(param.appId, null).subscribe(mBridgeable.getLifecycle(), new WResult.Callback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo appInfo) {
                mBridgeable.setWebAppInfo(AppInfoTransformKt.toWebAppInfo(appInfo));
                getScopeList(param, result, callback);
            }

            @Override
            public void onFailure(WCommonError error) {
                Error err = new Error();
                err.code = "1000";
                err.result = error.getResult();
                err.msg = error.getMsg();
                callback.error(err);
            }
        });
    }

    /**
     * Loads the app's scope list, stores it on the bridgeable through setScopeLists, then replies
     * with the SafeDomain passed down from config rather than anything from this request.
     */
    private void getScopeList(ConfigInvParam param, SafeDomain result, Callback callback) {
        Lifecycle lifecycle = mBridgeable.getLifecycle();
        if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        AppService.Companion.getINSTANCE().getScopeList(param.appId, 0, 100).subscribe(lifecycle, new WResult.Callback<ScopeList>() {
            @Override
            public void onSuccess(ScopeList scopeList) {
                mBridgeable.setScopeLists(scopeList.getScopeList());
                callback.call("success", result);
            }

            @Override
            public void onFailure(WCommonError error) {
                Error err = new Error();
                err.code = "1000";
                err.result = error.getResult();
                err.msg = error.getMsg();
                callback.error(err);
            }
        });
    }

    @BridgeMethod(name = "authorize")
    public void authorize(AuthInvParam invokeParam, Callback callback) {
        // A non-null result from getUnScopeLists for this scope leads to the consent dialog.
        // Otherwise the caller gets auth true immediately, with no server call.
        if (mBridgeable.getUnScopeLists(invokeParam.scope) != null) {
            requestAuthorizeDialog(mBridgeable, invokeParam.scope, callback);
        } else {
            onAuthComplete(invokeParam.scope, true, callback);
        }
    }

    /**
     * Being public and static, it takes the bridgeable explicitly instead of using mBridgeable. It
     * shows a dialog with the app's name, icon and a description of the scope. Approval goes on to
     * requestAuthorize, while refusal replies auth false.
     */
    public static void requestAuthorizeDialog(final Bridgeable bridgeable, final String auth, final Callback callback) {
        final Context activity = bridgeable.getActivity();
        final WebAppInfo webAppInfo = bridgeable.getWebAppInfo();

        // Without an activity or app info, no dialog is shown and the callback is never called.
        // The app info is set by the config flow through getAppInfo.
        if (activity == null || webAppInfo == null) {
            return;
        }

        AuthDialog dialog = new AuthDialog(activity);
        dialog.setAppInfo(webAppInfo.appName, webAppInfo.appIcon);
        String content = null;

        // Maps each known scope name to its description string; runData reads from the workbench
        // resource class rather than the browser one. An unrecognised scope leaves content null,
        // which setContent receives as is. auth must not be null, because switching on a null
        // String throws NullPointerException.
        switch (auth) {
            case "userinfo":
                content = activity.getResources().getString(R.string.scope_user_info);
                break;
            case "camera":
                content = activity.getResources().getString(R.string.scope_camera);
                break;
            case "microphone":
                content = activity.getResources().getString(R.string.scope_microphone);
                break;
            case "album":
                content = activity.getResources().getString(R.string.scope_album);
                break;
            case "runData":
                content = activity.getResources().getString(com.velberia.kim.sdk.workbench.R.string.scope_run_data);
                break;
            case "location":
                content = activity.getResources().getString(R.string.scope_location);
                break;
            case "access-storage":
                content = activity.getResources().getString(R.string.scope_access_storage);
                break;
        }

        dialog.setContent(content);
        // The listener receives the user's choice. Only an approval reaches the server; a refusal
        // is answered locally.
        dialog.setAuthListener((isAllow) -> {
            if (isAllow) {
                requestAuthorize(bridgeable, webAppInfo, auth, callback);
            } else {
                onAuthComplete(auth, false, callback);
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to grant the scope for the app's id. On success the bridgeable's scope state
     * is updated to true before auth true is returned. Server failures go to
     * JsapiUtil.doServerApiError, and no auth value is sent.
     */
    private static void requestAuthorize(final Bridgeable bridgeable, final WebAppInfo webAppInfo, final String auth, final Callback callback) {
        String appId = webAppInfo.appId;
        AppService.Companion.getINSTANCE().empower(appId, auth).subscribe(new WResult.Callback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                bridgeable.updateScope(auth, true);
                onAuthComplete(auth, true, callback);
            }

            @Override
            public void onFailure(WCommonError error) {
                JsapiUtil.INSTANCE.doServerApiError(error, callback);
            }
        });
    }

    /**
     * A refusal is still reported through the success channel with auth false, not as an error.
     */
    private static void onAuthComplete(String scope, boolean isAuthorize, Callback callback) {
        AuthCbParam param = new AuthCbParam();
        param.auth = isAuthorize;
        callback.call("success", param);
    }
}
