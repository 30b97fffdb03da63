/*
 * Makes sure the user has granted the scopes a JS bridge method declares before the call proceeds.
 * Free-auth pages skip the check. Otherwise, if the bridgeable reports any ungranted scope, each
 * declared scope is asked for in turn through an authorization dialog. The call proceeds only
 * after all are granted, while a denial or dialog error fails it through the chain's callback.
 */
package com.velberia.kim.sdk.webapp.jsapi.interceptor;

import android.text.TextUtils;

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.AuthBridge;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.param.callback.AuthCbParam;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.Interceptor;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.InterceptorChain;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.lang.reflect.Method;

public class ScopeInterceptor implements Interceptor {

    private static final String TAG = "ScopeInterceptor";

    @Override
    public void intercept(InterceptorChain chain) {
        checkScope(chain);
    }

    private void checkScope(InterceptorChain chain) {
        String url = chain.getBridgeable().getWebView().getUrl();
        if(!TextUtils.isEmpty(url) && chain.getHelper().isFreeAuthHost(url)){
            chain.proceed(chain.request());
            return;
        }

        Method method = chain.getMethod();
        // With no resolved method the call neither proceeds nor reports back.
        if (method == null) {
            return;
        }
        BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
        final String[] needScopes = bridgeMethod.scopes();
        // A null result means nothing is missing. Otherwise the dialogs start at index 0 and cover
        // every declared scope, not just the missing ones.
        if (chain.getBridgeable().getUnScopeLists(needScopes) == null) {
            chain.proceed(chain.request());
        } else {
            requestScopes(chain, needScopes, 0);
        }
    }

    /**
     * Asks for one scope per step and recurses from the dialog callback. For userinfo and runData,
     * index 0 shows the userinfo dialog and a grant moves to index 1. A second grant reaches index
     * 2, which equals the length, so the call proceeds.
     */
    private void requestScopes(final InterceptorChain chain, final String[] needScopes, final int scopeIndex){
        if(scopeIndex >= needScopes.length) {
            chain.proceed(chain.request());
        } else {
            AuthBridge.requestAuthorizeDialog(chain.getBridgeable(), needScopes[scopeIndex], new Callback<AuthCbParam>() {
                @Override
                public void call(String status, final AuthCbParam param) {
                    // The status string is ignored; only param.auth decides, and a denial stops
                    // the sequence with that scope's error.
                    if(param.auth){
                        requestScopes(chain, needScopes, scopeIndex + 1);
                    } else {
                        chain.getCallback().error(getScopeDenyError(needScopes[scopeIndex]));
                    }
                }

                @Override
                public void error(Error err) {
                    chain.getCallback().error(err);
                }
            });
        }
    }

    /**
     * The known scopes userinfo and runData get their own errno and message, while blank or other
     * scopes get the common error. All of them share code 0005.
     */
    private Error getScopeDenyError(String scope){
        if(TextUtils.isEmpty(scope)){
            return ErrorConst.getCommonError("0005");
        }
        switch (scope){
            case "userinfo":
                Error userErr = new Error();
                userErr.errno = "1002005";
                userErr.code = "0005";
                userErr.msg = "User not granted webApp userInfo permission";
                return userErr;

            case "runData":
                Error rundataErr = new Error();
                rundataErr.errno = "1002006";
                rundataErr.code = "0005";
                rundataErr.msg = "User not granted webApp runData permission";
                return rundataErr;

            default:
                return ErrorConst.getCommonError("0005");
        }
    }
}
