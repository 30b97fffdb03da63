/*
 * Gives the login SDK a facade over the account service that does not throw: each public method
 * makes one call, catches what it throws and returns a Response holding either the result or an
 * error code and message. Most calls go through YunApiHolder, whose failures arrive as
 * QingException. getAuthedUsers, getLoginUsers and selectUser instead call the RequestApiService
 * built by WWebServiceManager and use the Exception overload of handleException. The single
 * instance configures YunConfig and the Network instance when it is created, so that setup is in
 * place before any request made through getInstance.
 */
package com.norvavio.woa.sdk.login.internal.api;

import android.text.TextUtils;

import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.KsoSpecSignHelper;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.model.account.Agreement;
import cn.norvavio.yunkit.model.account.AuthedUsers;
import cn.norvavio.yunkit.model.account.LoginResult;
import cn.norvavio.yunkit.model.account.SelectUserResult;
import cn.norvavio.yunkit.model.account.UnRegisterInfo;
import cn.norvavio.yunkit.model.session.Session;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.SdkAgent;
import com.norvavio.woa.sdk.login.internal.api.exception.QingApiError;
import com.norvavio.woa.sdk.login.internal.api.exception.QingException;
import com.norvavio.woa.sdk.login.internal.model.AuthedSelectUserParam;
import com.norvavio.woa.sdk.login.internal.model.RspLoginUsers;
import com.norvavio.woa.sdk.login.utils.WResultSyncUtilKt;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YunApi {
    /**
     * Created lazily by getInstance. The constructor is private, so this class makes no other
     * instance.
     */
    private static YunApi mInstance;

    /**
     * The null test outside the lock skips synchronization once the instance exists. The second
     * test inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static YunApi getInstance() {
        if (mInstance == null) {
            synchronized (YunApi.class) {
                if (mInstance == null) {
                    mInstance = new YunApi();
                }
            }
        }
        return mInstance;
    }

    private YunApi() {
        initYunConfig();
    }

    /**
     * Runs once, from the constructor. The app id and secret key are read from SdkAgent at that
     * moment and written into the global YunConfig along with a new QingYunContext. The library's
     * Network singleton is then replaced, so its connectivity and type checks defer to
     * WNetworkUtil.
     */
    private void initYunConfig() {
        YunConfig.instance().setContext(new QingYunContext());
        YunConfig.instance().setAccessId(SdkAgent.getAppId());
        YunConfig.instance().setSecretKey(SdkAgent.getSecretKey());
        Network.resetInstance(new Network() {
            @Override
            public boolean isNetworkConnected() {
                return WNetworkUtil.isNetworkAvailable();
            }

            @Override
            public String getNetworkType() {
                // Reports the type's name in upper case: a type whose toString is "wifi" gives
                // "WIFI".
                return WNetworkUtil.getNetworkType().toString().toUpperCase();
            }
        });
    }

    /**
     * Registers an account from an OAuth token. On QingException the error fields are filled in
     * and the result stays null.
     */
    public Response<Session> oauthRegister(String oauthToken) {

        Response<Session> response = new Response<>();
        Session session = null;
        try {
            session = YunApiHolder.oauthRegister(oauthToken);
        } catch (QingException e) {
            handleException(response, e);
        }
        // success is derived from the result, not from whether an exception was caught. A call
        // that returns null without throwing therefore also reports failure, with no error code
        // set.
        response.setSuccess(session != null);
        response.setResult(session);
        return response;
    }

    public Response<Session> smsRegister(String smsToken) {
        Response<Session> response = new Response<>();
        Session session = null;
        try {
            session = YunApiHolder.smsRegister(smsToken);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(session != null);
        response.setResult(session);
        return response;
    }

    /**
     * Succeeds only when both the LoginResult and its session are non-null. A LoginResult whose
     * session is null gives success false, a null result and no error code.
     */
    public Response<Session> login(String token) {
        Response<Session> response = new Response<>();
        LoginResult loginResult = null;
        Session result = null;
        try {
            loginResult = YunApiHolder.login(token);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(loginResult != null && loginResult.session != null);
        response.setResult(loginResult != null ? loginResult.session : result);
        return response;
    }

    /**
     * Token-returning calls test the token with TextUtils.isEmpty, so a null token and a
     * zero-length token both count as failure.
     */
    public Response<String> verify(String cellphone, String smsCode) {
        Response<String> response = new Response<>();
        String verifyToken = null;
        try {
            verifyToken = YunApiHolder.verify(cellphone, smsCode);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(!TextUtils.isEmpty(verifyToken));
        response.setResult(verifyToken);
        return response;
    }

    public Response<String> oauthVerify(String oauthToken, String cellphone, String smsCode, String linkType, String linkUnionId, String sign) {
        Response<String> response = new Response<>();
        String verifyToken = null;
        try {
            verifyToken = YunApiHolder.oauthVerify(oauthToken, cellphone, smsCode, linkType, linkUnionId, sign);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(!TextUtils.isEmpty(verifyToken));
        response.setResult(verifyToken);
        return response;
    }

    /**
     * Goes through the Retrofit service instead of YunApiHolder. The catch takes any Exception, so
     * a failure from getService, from the call or from blockingGet reaches the Exception overload.
     * There a WCommonError keeps its own code and message, and anything else becomes netError.
     */
    public Response<AuthedUsers> getAuthedUsers(String ssid) {
        Response<AuthedUsers> response = new Response<>();
        AuthedUsers result = null;
        try {

            WResult<AuthedUsers> authedUsers =  WWebServiceManager
                    .getService(RequestApiService.class)
                    .getAuthedUsers(ssid);
            result = WResultSyncUtilKt.blockingGet(authedUsers);
        } catch(Exception e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }

    /**
     * The flag is sent as the separating_person_account query parameter. Error and success
     * handling match getAuthedUsers.
     */
    public Response<RspLoginUsers> getLoginUsers(String ssid, boolean separatingPersonAccount) {
        Response<RspLoginUsers> response = new Response<>();
        RspLoginUsers result = null;
        try {
            WResult<RspLoginUsers> loginUsers = WWebServiceManager
                    .getService(RequestApiService.class)
                    .getLoginUsers(ssid,separatingPersonAccount);
            result = WResultSyncUtilKt.blockingGet(loginUsers);
        } catch(Exception e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }

    public Response<SelectUserResult> selectUser(String ssid, String userId) {
        Response<SelectUserResult> response = new Response<>();
        SelectUserResult result = null;
        try {

            // userId must parse as a long. Otherwise parseLong throws NumberFormatException before
            // any request is built, and it is reported as netError with the no-network message.
            WResult<SelectUserResult> selectedUserResult = WWebServiceManager
                    .getService(RequestApiService.class)
                    .selectUser(new AuthedSelectUserParam(ssid, Long.parseLong((userId))));
            result = WResultSyncUtilKt.blockingGet(selectedUserResult);

        } catch(Exception e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }


    /**
     * Nothing comes back from this call, so success starts true and is cleared only when
     * YunApiHolder.sms throws. The result stays null either way.
     */
    public Response<Void> sms(String cellphone) {
        Response<Void> response = new Response<>();
        boolean success = true;
        try {
            YunApiHolder.sms(cellphone);
        } catch (QingException e) {
            success = false;
            handleException(response, e);
        }
        response.setSuccess(success);
        return response;
    }

    public Response<Void> smsBySsid(String ssid, String cellphone) {
        Response<Void> response = new Response<>();
        boolean success = true;
        try {
            YunApiHolder.smsBySsid(ssid,cellphone);
        } catch (QingException e) {
            success = false;
            handleException(response, e);
        }
        response.setSuccess(success);
        return response;
    }

    public Response<String> smsVerify(String cellphone, String smsCode, String type) {
        Response<String> response = new Response<>();
        String verifyToken = null;
        try {
            verifyToken = YunApiHolder.smsVerify(cellphone, smsCode, type);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(!TextUtils.isEmpty(verifyToken));
        response.setResult(verifyToken);
        return response;
    }

    /**
     * The raw JSON reply is parsed here. A "result" of exactly "ok" (the check is case-sensitive)
     * makes the "ssid" field the result and sets success. Any other value, such as "fail", becomes
     * the error code, while success keeps its default false and no message is set. A missing key
     * or a malformed body throws JSONException, which is reported as netError just like
     * IOException.
     */
    public Response<String> relateAccounts(String accessToken, String clientSecret) {
        Response<String> response = new Response<>();
        try {
            String ret = YunApiHolder.relateAccounts(accessToken, clientSecret);
            JSONObject jObjRoot = new JSONObject(ret);
            String strResult = jObjRoot.getString("result");
            if (strResult.equals("ok")) {
                String userName = jObjRoot.getString("ssid");
                response.setResult(userName);
                response.setSuccess(true);
            } else {
                response.setErrorCode(strResult);
            }
        } catch (QingException e) {
            handleException(response, e);
        } catch (IOException | JSONException e) {
            response.setErrorCode("netError");
            response.setErrorMsg(SdkAgent.getContext().getString(R.string.wpsyunsdk_no_network));
        }
        return response;
    }

    public Response<UnRegisterInfo> getUnregisterInfo(String accesstoken) {
        Response<UnRegisterInfo> response = new Response<>();
        UnRegisterInfo result = null;
        try {
            result = YunApiHolder.getUnregisterInfo(accesstoken);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }

    /**
     * success requires a non-empty URL string, by the same TextUtils.isEmpty test used for tokens.
     */
    public Response<String> getThirdPartyVerifyUrl(String accesstoken, String callbackurl) {
        Response<String> response = new Response<>();
        String result = null;
        try {
            result = YunApiHolder.getThirdPartyVerifyUrl(accesstoken, callbackurl);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(!TextUtils.isEmpty(result));
        response.setResult(result);
        return response;
    }

    public Response<List<Agreement>> latestAgreement(String[] ids) {
        Response<List<Agreement>> response = new Response<>();
        List<Agreement> result = null;
        try {
            result = YunApiHolder.latestAgreement(ids);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }

    /**
     * YunApiHolder.userAgreement returns a primitive boolean, which autoboxes to a non-null
     * Boolean. success is therefore true whenever no exception was thrown. The agreement answer
     * itself is the result, and a false result is still a successful call.
     */
    public Response<Boolean> userAgreement(String accessToken, String[] ids) {
        Response<Boolean> response = new Response<>();
        Boolean result = null;
        try {
            result = YunApiHolder.userAgreement(accessToken, ids);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }

    /**
     * Only a non-null string is required here, so unlike the token methods an empty string still
     * counts as success.
     */
    public Response<String> acceptedAgreement(String accessToken, String[] ids) {
        Response<String> response = new Response<>();
        String result = null;
        try {
            result = YunApiHolder.acceptedAgreement(accessToken, ids);
        } catch (QingException e) {
            handleException(response, e);
        }
        response.setSuccess(result != null);
        response.setResult(result);
        return response;
    }

    /**
     * Chosen for catch blocks typed QingException. A QingApiError's result code and message are
     * copied as they are. Any other QingException becomes "netError" with the localized no-network
     * string. The stack trace is logged only when SdkAgent.isDebug is true. success is left
     * untouched, and callers set it afterwards.
     */
    private void handleException(Response response, QingException e) {
        if (SdkAgent.isDebug()) {
            WLog.debugErrorLog("login-YunApi", WExceptionUtils.Companion.getStackTrace(e));
        }
        if (e instanceof QingApiError) {
            QingApiError qe = (QingApiError) e;
            response.setErrorCode(qe.getResult());
            response.setErrorMsg(qe.getMsg());
        } else {
            response.setErrorCode("netError");
            response.setErrorMsg(SdkAgent.getContext().getString(R.string.wpsyunsdk_no_network));
        }
    }

    /**
     * Same mapping for failures on the Retrofit path, keyed on WCommonError instead of
     * QingApiError.
     */
    private void handleException(Response response, Exception e) {
        if (SdkAgent.isDebug()) {
            WLog.debugErrorLog("login-YunApi", WExceptionUtils.Companion.getStackTrace(e));
        }
        if (e instanceof WCommonError) {
            WCommonError qe = (WCommonError) e;
            response.setErrorCode(qe.getResult());
            response.setErrorMsg(qe.getMsg());
        } else {
            response.setErrorCode("netError");
            response.setErrorMsg(SdkAgent.getContext().getString(R.string.wpsyunsdk_no_network));
        }
    }

    /**
     * Copies the headers from KsoSpecSignHelper into a new HashMap, keeping only entries whose key
     * and value are both non-null and non-empty. For example, {A=1, B=null} becomes {A=1}.
     * Changing the returned map does not affect the helper's map.
     */
    public Map<String, String> getKsoSpecHeaders() {
        Map<String, String> sharedHeaders = KsoSpecSignHelper.getKsoSpecHeaders();
        Map<String, String> headers = new HashMap<>();
        //去掉空字符串
        for (Map.Entry<String, String> entry : sharedHeaders.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

}
