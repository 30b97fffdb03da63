/*
 * Caches the logged-in user's summary as JSON in a preferences file named per user id. It also
 * forwards work-status and avatar changes to the contacts service and the user-info manager. Each
 * cache call resolves the file from the current login id, so switching accounts switches files.
 */
package com.velberia.kim.kit.userinfo.util;

import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService;
import com.velberia.kim.kit.info.KIMUserInfoManager;
import com.velberia.kim.kit.userinfo.service.model.UserSummary;
import com.velberia.kim.kit.userinfo.service.model.WorkStatus;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.sdk.login.LoginDataProvider;

/**
 * 本地保存账号缓存数据
 */
public class AccountDataProvider {
    private static final String CACHE_NAME_PREFIX = "sp_account_data_";// 账户信息
    private static final String KEY_SUMMARY = "key_summary";

    public static void saveUserSummary(UserSummary userSummary) {
        // Ignores null summaries and summaries of other users, so the file only holds the current
        // user's data.
        if (userSummary == null || userSummary.userId != LoginDataProvider.getUserId()) {
            return;
        }
        getWSharedPreferences().edit().putString(KEY_SUMMARY, WJsonUtil.toJson(userSummary)).apply();
    }

    public static UserSummary getUserSummary() {
        // The empty default means no summary is cached yet, and in that case the method returns
        // null.
        String json = getWSharedPreferences().getString(KEY_SUMMARY, "");

        if (json.length() > 0) {
            UserSummary userSummary = WJsonUtil.fromJson(json, UserSummary.class);
            return userSummary;
        }
        return null;
    }

    public static void updateWorkStatus(long userId, WorkStatus workStatus) {
        KIMISdkContactsService kimiSdkContactsService = KIM.getService().getLinkUpService(KIMISdkContactsService.class);
        if (kimiSdkContactsService != null) {
            // Copies emoji and text into the contacts service's own WorkStatus type. workStatus
            // must be non-null, and nothing happens when the service is unavailable.
            kimiSdkContactsService.updateWorkStatus(userId, new com.velberia.kim.kit.contacts.service.model.WorkStatus(workStatus.emoji, workStatus.text));
        }
    }

    public static void updateAvatar(String avatarUrl) {
        // The current login id, as a string, identifies the user whose avatar is updated.
        String userid = String.valueOf(LoginDataProvider.getUserId());
        KIMUserInfoManager.Companion.getInstance().updateAvatar(userid, avatarUrl);
    }

    /*===========================================
     =            INNER METHOD                   =
     ===========================================*/

    private static WSharedPreferences getWSharedPreferences() {
        return WSharedPreferences.get(CACHE_NAME_PREFIX + LoginDataProvider.getUserId());
    }
}
