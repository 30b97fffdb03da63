/*
 * Keeps the login token, account, app version and beta switch in static fields, and copies them to
 * a private SharedPreferences file named by SP_NAME. It also opens URLs, either in the in-app web
 * page or through the system. init loads the stored values into the fields once; after that the
 * getters read only the fields, while the setters write both the field and the file. Every helper
 * that goes through sp() needs appContext, so init has to run before them. setBeta takes its own
 * Context and does not need init.
 */
package cn.edu.elvevel.taskcenter.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.edu.elvevel.taskcenter.R;

import com.google.gson.Gson;

import java.text.Collator;
import java.util.Locale;

/**
 * 全局数据：登录令牌、账号、版本、测试开关和服务地址，保存在 SharedPreferences 中。
 */
public class Global {
    private static final String SP_NAME = "global";
    private static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String KEY_USER_ACCOUNT = "USER_ACCOUNT";
    private static final String KEY_BETA = "BETA";
    private static final String KEY_SERVER_URL = "SERVER_URL";
    private static final String DEFAULT_SERVER_URL = "https://api.service.example/";

    public static final Gson gson = new Gson();
    /**
     * Compares strings by Chinese collation rules rather than by raw char codes.
     */
    public static final Collator collator = Collator.getInstance(Locale.CHINA);

    public static String version = "";
    public static boolean isBeta;
    public static String userAccount = "";

    private static String accessToken = "";
    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, so this static field never holds on to an
        // Activity.
        appContext = context.getApplicationContext();
        SharedPreferences sp = sp();
        accessToken = sp.getString(KEY_ACCESS_TOKEN, "");
        userAccount = sp.getString(KEY_USER_ACCOUNT, "");
        isBeta = sp.getBoolean(KEY_BETA, false);
        try {
            // If the lookup throws, version keeps its current value.
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName can be null when no version name is set, so after init version is never
        // null.
        if (version == null) version = "";
    }

    private static SharedPreferences sp() {
        // Throws NullPointerException if init has not yet set appContext.
        return appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getUserAccount() {
        return userAccount;
    }

    public static String getVersion() {
        return version;
    }

    public static boolean isBeta() {
        return isBeta;
    }

    public static void setBeta(boolean beta, Context context) {
        isBeta = beta;
        // Uses the given context instead of sp(), so this works even before init.
        context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_BETA, beta).apply();
    }

    /**
     * 登录成功后保存令牌和账号。
     */
    public static void setLogin(String token, String account) {
        // Null is stored as "", so after this call the getters never return null.
        accessToken = token == null ? "" : token;
        userAccount = account == null ? "" : account;
        // apply writes to disk asynchronously; the fields are set first, so reads see the new
        // values at once.
        sp().edit().putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_USER_ACCOUNT, userAccount).apply();
    }

    public static boolean getBoolean(String key) {
        // Reads the same file as the fixed keys, so a key such as "BETA" returns that stored flag;
        // a missing key gives false.
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 应用服务器地址：设置项 SERVER_URL，未设置时为 DEFAULT_SERVER_URL。
     */
    public static String getServerUrl() {
        return sp().getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    /**
     * 退出登录：清除令牌和账号，隐私同意和测试开关保留。
     */
    public static void clear() {
        accessToken = "";
        userAccount = "";
        sp().edit().remove(KEY_ACCESS_TOKEN).remove(KEY_USER_ACCOUNT).apply();
    }

    /**
     * http(s) 地址在应用内网页打开，其它地址（如 taskcenter://）交给能处理它的页面。
     * 网页页面按类名启动，Global 不直接依赖网页页面类。
     */
    public static void jumpUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The address is trimmed, so surrounding spaces do not break the scheme check. A URI with
        // no scheme, such as "/a/b", yields null and goes to the ACTION_VIEW branch.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        Intent intent;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent();
            intent.setClassName(context, "cn.edu.elvevel.taskcenter.web.WebViewAct");
            intent.putExtra("URI", url.trim());
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("NAME", title);
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // Starting an Activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed activity handles the intent, for example a custom scheme
            // that no activity is registered for.
            Toast.makeText(context, R.string.uri_error, Toast.LENGTH_SHORT).show();
        }
    }
}
