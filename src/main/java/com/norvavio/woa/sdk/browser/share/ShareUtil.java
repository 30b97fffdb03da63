/*
 * Turns a JSON share action into either an immediate share or the list of targets that ShareDialog
 * displays. getShareList parses the action into ShareBean; type 'woa' goes to
 * WBrowser.docsCallback, type 'more' opens the system chooser at once, and both return an empty
 * list. Any other type with all required fields gets the default list built by appendCommonBean
 * from installed plain-text send handlers, always ending with a 'more' entry. A tap in the dialog
 * then comes back through shareMore or shareOther, which need only shareUrlText plus, for direct
 * targets, the package and activity name.
 */
package com.norvavio.woa.sdk.browser.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.core.app.ShareCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.WBrowser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class ShareUtil {
    private static final String ICON_TYPE_INVITE = "icon_invite";
    //是小程序分享文档广播页(小程序)
    private static final String MINI_PROGRAM_SHARE_EDIT_REDIRECT_PAGE = "/pages/shareEditRedirect/shareEditRedirect";
    //是小程序分享文档页(小程序)
    private static final String MINI_PROGRAM_SHARE_PAGE = "/pages/share/share";
    //是小程序分享邀请团队页面页(小程序)
    private static final String MINI_PROGRAM_INVITE_PAGE = "/pages/invateteam/invateteam";
    private static final String FROM = "wpsdoc_android";

    /**
     * Never returns null: the list is empty whenever the action was handled here or rejected, and
     * a non-empty list always ends with the 'more' bean. JSON that parses to null yields an empty
     * list.
     */
    public static List<ShareAppBean> getShareList(String action, Activity activity) {
        List<ShareAppBean> appBeans = new ArrayList<>();
        ShareBean shareBean = WJsonUtil.fromJson(action, ShareBean.class);
        if (shareBean == null) {
            return appBeans;
        }
        // 'woa' skips the field checks below: a numeric fid shares the document, otherwise urlText
        // is shared as text, and both branches return an empty list so the caller gets no targets.
        if (ShareType.WOA.getType().equals(shareBean.type)) {
            if (!TextUtils.isEmpty(shareBean.fid)) {
                long fid = WConvertUtil.parseLong(shareBean.fid, -1L);
                // -1 is both the parse fallback and the reject value, so an unparsable fid such as
                // "abc" and a literal "-1" both return without sharing.
                if (fid == -1L) {
                    return appBeans;
                }
                if (!TextUtils.isEmpty(shareBean.fname)) {
                    // The event tag differs by branch: 'sent_chat' for a document id here,
                    // 'wpsfile' for the text path below; neither event fires when fname is empty.
                    WBrowser.docsCallback.createShareSentCloudFileEvent(shareBean.fname, "sent_chat");
                }
                WBrowser.docsCallback.shareDoc(activity, fid, shareBean.fname, shareBean.url);
            } else {
                if (TextUtils.isEmpty(shareBean.urlText)) {
                    return appBeans;
                }
                if (!TextUtils.isEmpty(shareBean.fname)) {
                    WBrowser.docsCallback.createShareSentCloudFileEvent(shareBean.fname, "wpsfile");
                }
                WBrowser.docsCallback.shareText(activity, shareBean.urlText);
            }
            return appBeans;
        }
        // Every non-woa type, 'more' included, needs all six fields non-empty; otherwise nothing
        // is shared and the list stays empty.
        if (TextUtils.isEmpty(shareBean.url) ||
                TextUtils.isEmpty(shareBean.title) ||
                TextUtils.isEmpty(shareBean.summary) ||
                TextUtils.isEmpty(shareBean.urlText) ||
                TextUtils.isEmpty(shareBean.sid) ||
                TextUtils.isEmpty(shareBean.fname)) {
            return appBeans;
        }
        //直达的类型特殊处理
        if (handleShareType(shareBean.type, shareBean.urlText, activity)) {
            return appBeans;
        }
        //默认分享
        appendCommonBean(appBeans, shareBean.urlText, activity);
        return appBeans;
    }



    /**
     * Returns true only when it performed the share itself, which here means type 'more' opening
     * the chooser; a null, empty or unrecognised type returns false and falls through to the
     * default list.
     */
    private static boolean handleShareType(String type, String shareUrlText, Activity activity) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (ShareType.MORE.getType().equals(type)) {
            shareMore(shareUrlText, activity);
            return true;
        }
        return false;
    }

    /**
     * 获取可分享的应用
     */
    private static void appendCommonBean(List<ShareAppBean> appBeans, String shareUrlText, Context context) {
        // Queries every activity that accepts a plain-text ACTION_SEND and keeps at most one bean
        // for each of two known packages, matched on both package and label so only the intended
        // entry of each app is used. If several activities match, the last one returned wins.
        // Resulting order: the first package, the second package, then 'more'.
        ShareAppBean dingding = null;
        ShareAppBean tim = null;
        PackageManager packageManager = WAppRuntime.getApplication().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resolveInfoList) {
            String packageName = info.activityInfo.packageName;
            String launcherName = info.activityInfo.name;
            // This is the activity's label as its resources resolve it, so the exact string
            // comparisons below only match where the label reads exactly as written.
            String appName = info.loadLabel(packageManager).toString();
            switch (packageName) {
                case "com.alibaba.android.rimet":
                    if (TextUtils.equals(appName, "钉钉")) {
                        dingding = create(packageName, launcherName, appName, R.string.public_dingding,
                                R.drawable.share_dingding, shareUrlText);
                    }
                    break;
                case "com.tencent.tim":
                    if ("发送给好友".equals(appName)) {
                        tim = create(packageName, launcherName, appName, R.string.public_tim,
                                R.drawable.share_tim, shareUrlText);
                    }
                    break;
                default:
                    break;
            }
        }
        if (dingding != null) {
            appBeans.add(dingding);
        }
        if (tim != null && appBeans.size() < 3) {
            appBeans.add(tim);
        }
        // Added unconditionally, so even with neither app installed the dialog still offers the
        // chooser.
        appBeans.add(createMore(shareUrlText));
    }

    /**
     * Carries no package or activity name; ShareDialog recognises it by nameId alone and routes
     * shareUrlText through shareMore.
     */
    private static ShareAppBean createMore(String shareUrlText) {
        ShareAppBean shareAppBean = new ShareAppBean();
        shareAppBean.nameId = R.string.public_more;
        shareAppBean.iconId = R.drawable.share_more;
        shareAppBean.shareUrlText = shareUrlText;
        return shareAppBean;
    }

    private static ShareAppBean create(String packageName, String launcherName, String appName,
                                       int nameId, int iconId, String shareUrlText) {
        ShareAppBean shareAppBean = new ShareAppBean();
        shareAppBean.packageName = packageName;
        shareAppBean.launcherName = launcherName;
        shareAppBean.appName = appName;
        shareAppBean.nameId = nameId;
        shareAppBean.iconId = iconId;
        shareAppBean.shareUrlText = shareUrlText;
        return shareAppBean;
    }

    /**
     * Percent-encodes using form encoding in UTF-8, so a space becomes '+' and '/' becomes '%2F'
     * (e.g. "a b/c" gives "a+b%2Fc"). Null or empty input comes back as given, and so does the
     * input if the charset is reported as unsupported.
     */
    private static String getEncodeStr(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return string;
        }
    }

    /**
     * Lets the user pick any plain-text target through the system chooser titled with
     * kim_ui_share; if the user cancels, nothing is sent.
     */
    public static void shareMore(String shareUrlText, Activity activity) {
        ShareCompat.IntentBuilder
                .from(activity)
                .setType("text/plain")
                .setChooserTitle(R.string.kim_ui_share)
                .setText(shareUrlText)
                .startChooser();
    }

    /**
     * Sends to exactly one activity via an explicit intent, so packageName and launcherName must
     * both be set. startActivity throws ActivityNotFoundException if that activity was removed
     * after the list was built.
     */
    public static void shareOther(ShareAppBean shareAppInfo, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName componentName = new ComponentName(shareAppInfo.packageName, shareAppInfo.launcherName);
        intent.setComponent(componentName);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareAppInfo.shareUrlText);
        context.startActivity(intent);
    }


    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds, e.g. type "img" at 12345 ms gives "img12345";
        // a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private interface SendType {
        String CARD = "card";
        String WXMINI = "wxmini";
    }

    private enum ShareType {
        /**
         * These values are compared with ShareBean.type by case-sensitive equals, so "WOA" would
         * not match and would fall into the default path.
         */
        WOA("woa"),
        MORE("more");
        private String type;

        ShareType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


    private static class ShareBean {
        /**
         * Gson names differ from the Java names: 'urltext' maps to urlText, 'description' to
         * summary, 'link' to url and 'text' to title, so renaming a field here leaves its JSON key
         * unchanged.
         */
        @SerializedName("fid")
        @Expose
        String fid;
        @SerializedName("fname")
        @Expose
        String fname;
        @SerializedName("urltext")
        @Expose
        String urlText;
        @SerializedName("type")
        @Expose
        String type;
        @SerializedName("description")
        @Expose
        String summary;
        @SerializedName("link")
        @Expose
        String url;
        @SerializedName("text")
        @Expose
        String title;
        @SerializedName("sid")
        @Expose
        String sid;
        @SerializedName("f")
        @Expose
        String f;
    }


    /**
     * 分享邀请好友的参数
     */
    private static class InviteTeamBean {
        /**
         * Uses the same lowercase 'urltext' and 'link' keys as ShareBean, and adds joinKey and
         * groupid, which ShareBean lacks.
         */
        @SerializedName("fname")
        @Expose
        String fname;
        @SerializedName("urltext")
        @Expose
        String urlText;
        @SerializedName("link")
        @Expose
        String url;
        @SerializedName("description")
        @Expose
        String summary;
        @SerializedName("joinKey")
        @Expose
        String joinKey;
        @SerializedName("groupid")
        @Expose
        String groupid;
        @SerializedName("type")
        @Expose
        String type;
        @SerializedName("text")
        @Expose
        String title;
    }


    /**
     * 分享 文档的 参数
     */
    private static class ShareLinkBean {
        /**
         * Unlike the other beans this one reads camel-case 'urlText' rather than 'urltext', and
         * its mini-program keys are 'wxminiPath', 'wxminiImage' and 'wxminiAppID'.
         */
        @SerializedName("thumbUrl")
        @Expose
        String thumbUrl;
        @SerializedName("thumbImage")
        @Expose
        String thumbImage;
        @SerializedName("text")
        @Expose
        String title;
        @SerializedName("link")
        @Expose
        String url;
        @SerializedName("type")
        @Expose
        String type;
        @SerializedName("urlText")
        @Expose
        String urlText;
        @SerializedName("description")
        @Expose
        String summary;
        @SerializedName("sendType")
        @Expose
        String sendType;
        @SerializedName("wxminiPath")
        @Expose
        String wxMiniPath;
        @SerializedName("wxminiImage")
        @Expose
        String wxMiniImage;
        @SerializedName("wxminiAppID")
        @Expose
        String wxminiAppID;
    }


    /**
     * 加入协作的参数
     */
    private static class JoinCooperationBean {
        /**
         * Adds sharer and leid, which the other beans lack; the remaining keys follow ShareBean
         * except url.
         */
        @SerializedName("fname")
        @Expose
        String fname;
        @SerializedName("urltext")
        @Expose
        String urlText;
        @SerializedName("url") //这里不是link
        @Expose
        String url;
        @SerializedName("description")
        @Expose
        String summary;
        @SerializedName("type")
        @Expose
        String type;
        @SerializedName("sharer")
        @Expose
        String sharer;
        @SerializedName("text")
        @Expose
        String title;
        @SerializedName("leid")
        @Expose
        String leid;
    }
}
