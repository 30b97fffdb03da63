/*
 * Checks at startup whether the host app may use the SDK with the given app key, and reports the
 * result through a Callback. sign() picks a signing URL and starts a SignTask. The task reads sign
 * data from a four-hour preference cache, a bundled asset, or a network request, and parses it
 * into SignEntry items. It RSA-decrypts the first entry whose package pattern matches the app,
 * then checks its validity window, package and key hash. onPostExecute maps the returned Boolean
 * or Exception to onSuccess/onFailed and clears the cached sign data after a failure.
 */
package cn.norvavio.sign;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.norvavio.moffice.open.sdk.interf.Callback;
import cn.norvavio.moffice.open.sdk.interf.IPublicSignature;
import cn.norvavio.moffice.open.sdk.interf.IResponse;
import cn.norvavio.moffice.open.sdk.interf.Request;
import cn.norvavio.moffice.open.sdk.interf.RequestType;
import cn.norvavio.moffice.plugin.app.OkHttpHelper;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.util.MD5Util;
import cn.norvavio.moffice.plugin.app.util.PreferenceUtil;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;
import cn.norvavio.moffice.util.NetUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SignatureException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkSignature
    implements IPublicSignature {

    /**
     * Returns through the callback straight away, without a task, for builds that are not release
     * SDK builds and for an empty appKey. Otherwise the check runs off the main thread, and the
     * callback fires later from onPostExecute.
     */
    @Override
    public void sign(Context context, String appKey, Callback<Void> callback) {
        if (!CustomAppConfig.isBuildReleaseSDK()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFailed(null, new SignatureException("app_key is null, please check!"));
            }
            return;
        }
        // With a null context the URL stays empty.
        String signUrl = "";
        if (context != null) {
            if (CustomAppConfig.isDebugLogWork()) {
                signUrl = context.getString(R.string.kslite_sign_url_test);
            } else {
                signUrl = context.getString(R.string.kslite_sign_url);
                if (CustomAppConfig.isHuawei()) {
                    signUrl = context.getString(R.string.kslite_sign_url_v2);
                }
                // Fills the "flavor" placeholder with the flavor name minus "_inter", so a flavor
                // "abc_inter" gives the same URL as "abc". The test URL used in debug-log mode is
                // left as is.
                signUrl = signUrl.replace("flavor", CustomAppConfig.getFlavor().replace("_inter", ""));
            }
        }
        if (CustomAppConfig.isDebugLogWork()) {
            Log.d("WPS_LITE_TAG", "sign test url = " + signUrl);
        }
        // Only the latest task is kept in the field, so calling sign twice leaves the first task
        // beyond the reach of destroy().
        task = new SignTask(context, appKey, signUrl, callback);
        task.execute();
    }

    @Override
    public void destroy() {
        // Besides cancelling, the callback is nulled so that onPostExecute, which checks callback
        // for null, cannot report to a caller that has gone away.
        if( task != null ){
            task.cancel(true);
            task.callback = null;
            task = null;
        }
    }

    private SignTask task;
    /**
     * Static nested class, so it holds no reference to the outer SdkSignature. It stores only the
     * application context, not the caller's context.
     */
    private static class SignTask extends AsyncTask<Void, Void, Object> {
        private Context context;
        private Callback callback;
        private String appKey;
        private String url;
        SignTask(Context context, String appKey, String url, Callback callback) {
            this.context = context.getApplicationContext();
            this.callback = callback;
            this.appKey = appKey;
            this.url = url;
        }

        /**
         * Never throws: it returns Boolean true when a matching entry passes every check, and
         * otherwise an Exception, either built here or caught from the steps below. onPostExecute
         * relies on this contract.
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {
                // The cache uses two preference keys, the sign data and the time it was saved.
                // Both must be present for the cached data to count.
                String signData = PreferenceUtil.getString(context, "wps_config_preference_demo", "wps_lite_sdk_sign_key_name", null);
                boolean isNeedSaveLocal = true;
                boolean isSuc = !TextUtils.isEmpty(signData);
                if (isSuc) {
                    long time = PreferenceUtil.getLong(context, "wps_config_preference_demo", "wps_lite_sdk_sign_data", 0L);
                    if (time != 0) {
                        // Math.abs also treats a save time in the future as stale once it is
                        // 14400000 ms, that is 4 h × 3600000 ms, away from now.
                        long diff = Math.abs(time - System.currentTimeMillis());
                        // 缓存的签名数据4小时内有效
                        isSuc = diff < 14400000L;
                    } else {
                        isSuc = false;
                    }
                }
                if (!isSuc) {
                    if (CustomAppConfig.isSignLocal()) {
                        signData = readLocalSignData(context);
                    } else if (NetUtil.isUsingNetwork(context) && NetUtil.isValidNetAccess(context)) {
                        signData = requestSignData();
                    } else {
                        // When offline, isSuc is reused to mean that stale cached data exists.
                        // Only the special channel from CustomAppConfig may go on with that stale
                        // data; every other case ends as a NetworkErrorException.
                        isSuc = !TextUtils.isEmpty(signData);
                        if (!CustomAppConfig.isHuawei() || !isSuc) {
                            throw new NetworkErrorException("no network");
                        }
                        // Stale data is not saved again, so its old timestamp is kept and the next
                        // sign() still treats it as expired.
                        isNeedSaveLocal = false;
                    }
                    // Saving the data with a fresh timestamp starts a new four-hour window. Empty
                    // results are not cached.
                    if (!TextUtils.isEmpty(signData) && isNeedSaveLocal) {
                        //保存本地
                        PreferenceUtil.putString(context, "wps_config_preference_demo", "wps_lite_sdk_sign_key_name", signData);
                        PreferenceUtil.putLong(context, "wps_config_preference_demo", "wps_lite_sdk_sign_data", System.currentTimeMillis());
                    }
                }
                ArrayList<SignEntry> localSignList = parseSignList(signData);
                // Only the first entry whose package pattern matches decides the outcome, because
                // every path inside the if returns. Later matching entries are never tried.
                for (int i = 0; i < localSignList.size(); i++) {
                    SignEntry entry = localSignList.get(i);
                    if (entry != null && matchesPackage(entry.packageName, context.getPackageName())) {
                        // The entry's app_key field holds RSA-encrypted JSON. It is decrypted with
                        // the embedded public key into package_name, app_key, effect_time and
                        // expiry_time.
                        String jsResultStr = RSADecrypt.decrypt(entry.appKey,
                                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIA/QtSMeDukQXZQ+OngELarlI4LdZL0pphYrrhoDCIrsJgGfYGoCC7WJ7NpNV0vG3GSliVOqfdr7Y8X72hNniECAwEAAQ==");
                        if (TextUtils.isEmpty(jsResultStr)) {
                            return new Exception("sign error: RSA error");
                        }
                        JSONObject object = new JSONObject(jsResultStr);
                        String packageName = object.optString("package_name");
                        String jsAppKey = object.optString("app_key");
                        String effectTimeStr = object.optString("effect_time");
                        String expiryTimeStr = object.optString("expiry_time");
                        long effectTime = -1;
                        if (TextUtils.isEmpty(effectTimeStr)) {
                            return new Exception("sign error: effect_time is not valid");
                        } else {
                            effectTime = parseTime(effectTimeStr);
                            if (effectTime < 0) {
                                return new Exception("sign error: effect_time is not valid");
                            } else if(effectTime >= System.currentTimeMillis()) {
                                return new Exception("sign error: effect_time is not valid, effect_time is :" + effectTimeStr);
                            }
                        }
                        // An empty expiry_time means no expiry; otherwise it must be later than
                        // now.
                        if (TextUtils.isEmpty(expiryTimeStr)
                                || (parseTime(expiryTimeStr) > System.currentTimeMillis())) {
                            if (matchesPackage(packageName, context.getPackageName())) {
                                // The caller passes the MD5 of the key, so the decrypted plain key
                                // is hashed before comparing. On a match the plain key becomes the
                                // SDK channel.
                                if (TextUtils.equals(MD5Util.getMD5(jsAppKey), appKey)) {
                                    PluginApp.setSDKChannel(jsAppKey);
                                    return true;
                                } else {
                                    return new Exception("sign error: appkey is not valid, please check!");
                                }
                            } else {
                                return new Exception("sign error: service check packageName is not valid");
                            }
                        } else {
                            return new Exception("sign error: expiry_time is not valid, expiry_time is : " + expiryTimeStr);
                        }
                    }
                }
                // Reached when no entry matches the app's package, including when the data array
                // was empty or absent.
                return new Exception("sign error: appkey is not valid");
            } catch (Exception e) {
                return e;
            }
        }

        /**
         * Network errors get special handling. The special channel treats them as success so the
         * user is not interrupted, and other failures arrive wrapped in a SignatureException.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (o != null && callback != null) {
                if (o instanceof NetworkErrorException) {
                    if (CustomAppConfig.isHuawei()) {//网络不好时，华为渠道不打断用户操作。
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(null, (NetworkErrorException) o);
                        //清除缓存的签名数据，下次签名重新获取
                        PreferenceUtil.putString(context, "wps_config_preference_demo", "wps_lite_sdk_sign_key_name", null);
                    }
                } else if(o instanceof Exception) {
                    callback.onFailed(null, new SignatureException((Exception) o));
                    if (!CustomAppConfig.isHuawei()) {
                        //清除缓存的签名数据，下次签名重新获取
                        PreferenceUtil.putString(context, "wps_config_preference_demo", "wps_lite_sdk_sign_key_name", null);
                    }
                } else {
                    callback.onSuccess(null);
                }
            }
        }

        /**
         * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone, for example "2020-01-01
         * 00:00:00", and returns epoch milliseconds. An empty string gives -1, which the
         * effect_time check rejects.
         */
        private long parseTime(String expiryTimeStr) {
            long time = -1;
            if (!TextUtils.isEmpty(expiryTimeStr)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time = formatter.parse(expiryTimeStr, new ParsePosition(0)).getTime();
            }
            return time;
        }

        private String requestSignData() throws Exception {
            Request request = new Request();
            request.setRequestType(RequestType.GET);
            request.setUrl(url);
            IResponse response = new OkHttpHelper().connect(request);
            // HTTP 230 is treated as a network failure only for the special channel, so
            // onPostExecute reports success. For other channels it falls through to the isSuccess
            // check.
            if (response.getHttpCode() == 230 && CustomAppConfig.isHuawei()) {//网络不好时，华为渠道不打断用户操作。
                throw new NetworkErrorException("no network");
            } else if (!response.isSuccess()) {
                throw new Exception("sign error : http request error");
            } else {
                String data = response.getResult();
                if (TextUtils.isEmpty(data)) {
                    throw new Exception("sign error : service data error");
                } else {
                    return data;
                }
            }
        }

        /**
         * Lines are joined without separators, which is enough for JSON. Any read error yields
         * null, and parseSignList then turns that into "sign data is null".
         */
        private String readLocalSignData(Context context) {
            try {
                InputStream is = context.getAssets().open("wps_local/lite_local_s");
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String str = null;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                is.close();
                isr.close();
                br.close();
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Returns false for an empty pattern. Besides exact equality it supports two suffix
         * wildcards, ".**" and ".*".
         */
        private boolean matchesPackage(String allowedPackageName, String appPackageName) {
            if (!TextUtils.isEmpty(allowedPackageName)) {
                if (TextUtils.equals(allowedPackageName, appPackageName)) { // 完全相同的包名
                    return true;
                } else if (allowedPackageName.endsWith(".**")) { // 注册的通配符包名表达式
                    // 用".**"匹配以前缀开头的所有包名，
                    // 比如".**"表识com.example以及子目录下的所有包名
                    String s = allowedPackageName.substring(0, allowedPackageName.length() - 3);
                    // For "com.example.**" the prefix is "com.example", so "com.example.app.sub"
                    // matches. So does any name that only starts with those characters.
                    if (appPackageName.startsWith(s)) {
                        return true;
                    }
                } else if (allowedPackageName.endsWith(".*")) { // 注册的通配符包名表达式
                    // 用".*"匹配com.example本身以及上一级为com.example的包名
                    String allowedPackageNameNoExpression = allowedPackageName
                            .substring(0, allowedPackageName.length() - 2);
                    if (TextUtils.equals(allowedPackageNameNoExpression, appPackageName)) {
                        return true;
                    }

                    // For "com.example.*", "com.example.app" is cut to "com.example" and matches,
                    // while "com.example.app.sub" is cut to "com.example.app" and does not.
                    int lastPos = appPackageName.lastIndexOf(".");
                    if (lastPos > 0) {
                        appPackageName = appPackageName.substring(0, lastPos);
                        return TextUtils.equals(allowedPackageNameNoExpression, appPackageName);
                    }
                }
            }
            return false;
        }

        /**
         * Expects an object with "status" equal to 0 and a "data" array. A missing status makes
         * getInt throw. A missing array gives an empty list rather than an error.
         */
        private ArrayList<SignEntry> parseSignList(String jsonStr) throws Exception {
            if (TextUtils.isEmpty(jsonStr)) {
                throw new Exception("sign error, sign data is null");
            }
            JSONObject object = new JSONObject(jsonStr);
            JSONArray jsonArray = object.optJSONArray("data");
            if (object.getInt("status") != 0) {
                throw new Exception("sign error, data status is not ok");
            }
            ArrayList<SignEntry> signList = new ArrayList<SignEntry>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String pkg = jsonObject.optString("package_name");
                    final String key = jsonObject.optString("app_key");
                    // Items lacking either package_name or app_key are skipped silently.
                    if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(key)) {
                        final String finalPkg = pkg;
                        // An anonymous SignEntry subclass fills the public fields in an instance
                        // initializer. The locals are final so the initializer can capture them.
                        signList.add(new SignEntry() {
                            {
                                appKey = key;
                                packageName = finalPkg;
                            }
                        });
                    }
                }
            }
            return signList;
        }
    }

    /**
     * Plain holder for one parsed item. appKey is still encrypted at this point and is decrypted
     * only in doInBackground.
     */
    public static class SignEntry {
        public String packageName;
        public String appKey;
    }
}
