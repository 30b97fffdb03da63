/*
 * Bridges calls from a web page to native features: QR or barcode scanning, contact picking,
 * sharing a message in-app or to WeChat, screen rotation and group-chat creation. Each public
 * method marked with a BridgeMethod name receives a parsed invocation parameter and usually a
 * Callback, and answers through callback.call with a status string or through callback.error with
 * a common error code. Most paths first read the host activity from mBridgeable and quietly return
 * without answering when it is gone. Contact picking hops from a disk-IO thread (id mapping) to
 * the main thread (picker UI) and back to disk IO (mapping the chosen ids), so its callback can
 * fire off the main thread.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.api.KUserIdMappingService;
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback;
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService;
import com.velberia.kim.kit.contacts.service.ShareCallback;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.Department;
import com.velberia.kim.kit.contacts.service.model.SyncMessageData;
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel;
import com.velberia.kim.kit.contacts.service.model.share.ShareMarkdownModel;
import com.velberia.kim.kit.contacts.service.model.share.ShareTemplateCardModel;
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel;
import com.velberia.kim.sdk.webapp.IWebAppCallback;
import com.velberia.kim.sdk.webapp.KWebApp;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.callback.ChooseContactCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.callback.ScanCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.callback.ShareMessageCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.ChooseContactInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.RotateUIParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.ScanInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.share.ShareMessageInvParam;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.koa.BaseFragment;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.share.util.WxShareUtils;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.browser.util.RotateUtil;
import com.norvavio.woa.sdk.browser.web.browser.BaseBrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every bridge method reads the page's activity and app info fresh from the Bridgeable kept by
 * BaseBridge rather than caching them, so each call sees the current page state.
 */
@NativeBridge
public class BusinessBridge extends BaseBridge {

    /**
     * Used as the log tag and also passed to the contact picker as its tag.
     */
    public static final String TAG = "BusinessBridge";

    public BusinessBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Request codes that tell native result flows apart; REQUEST_CODE_CONTACT is the one handed to
     * the contact picker below.
     */
    private static final int REQUEST_CODE_CREATE_GROUP_CHAT = 1;
    /** 分享 */
    private static final int REQUEST_CODE_FORWARD = 2;
    private static final int REQUEST_CODE_SCAN = 3;
    /** 选人 */
    private static final int REQUEST_CODE_CONTACT = 4;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 5;

    /**
     * Starts scanning at once when the camera permission is already held; otherwise it asks for it
     * with a rationale and a denied prompt, and only a grant goes on to goScan.
     */
    @BridgeMethod(name = "scan")
    public void scan(final ScanInvParam invParam, final Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        // With no activity the call ends here and the page gets no callback at all.
        if (activity == null) {
            return;
        }
        boolean hasCameraPermission = WPermission.INSTANCE.hasPermissions(activity,
                android.Manifest.permission.CAMERA);
        if (hasCameraPermission) {
            goScan(activity, invParam, callback);
        } else {
            WPermission.INSTANCE.with(activity)
                    .permissions(android.Manifest.permission.CAMERA)
                    .rationale(R.string.permission_rationale_scanner)
                    .deniedPrompt(WResourcesUtil
                            .getStringWithAppName(R.string.permission_denied_prompt_scanner))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> permissions) {
                            // The permission request is asynchronous, so the activity is read
                            // again, since the page may have closed while the dialog was shown.
                            FragmentActivity act = mBridgeable.getActivity();
                            if (act == null) {
                                return;
                            }
                            goScan(act, invParam, callback);
                        }

                        // A denial does nothing, so the page's callback is never answered on this
                        // path.
                        @Override
                        public void onPermissionsDenied(List<String> permissions) {

                        }
                    })
                    .request();
        }
    }

    /**
     * When the page did not ask for a result, scanCallback stays null and the scanner is opened
     * without anything being reported back to the page.
     */
    private void goScan(FragmentActivity activity, ScanInvParam invParam, Callback callback) {
        IWebAppCallback.ScanCallback scanCallback = null;
        if (invParam.isNeedResult()) {
            scanCallback = (scanType, scanResult) -> {
                ScanCbParam scanCbParam = new ScanCbParam();
                // An empty result still answers "success", with a ScanCbParam whose scanType and
                // text are left unset.
                if (!TextUtils.isEmpty(scanResult)) {
                    try {
                        scanCbParam.scanType = scanType;
                        // The text is form-URL-encoded before it crosses the bridge; for example
                        // "a b&c" becomes "a+b%26c".
                        scanCbParam.text = URLEncoder.encode(scanResult, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }
                }
                callback.call("success", scanCbParam);
            };
        }
        KWebApp.webappCallback.scanQrcode(activity, invParam.getFormats(), invParam.getBarCodeInput(), invParam.getOnlyFromCamera(),
                scanCallback);
    }

    /**
     * Converts the page's preselected and data-source user ids, opens the native picker with the
     * page's options, and maps the chosen users' ids back before answering.
     */
    @BridgeMethod(name = "chooseContact")
    public void chooseContact(final ChooseContactInvParam invParam, final Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null) {
            return;
        }
        // Id mapping runs on the disk-IO executor; the picker itself is opened afterwards on the
        // main thread, because Android UI must be built there.
        ThreadManager.getInstance().diskIO().execute(() -> {
            if (invParam.pickedUsers != null) {
                // Mapped ids are appended to any ids the page already sent; for example
                // pickedXzUsers [5] with pickedUsers [100, 200] and a mapping {100→7} gives [5,
                // 7], and 200 is dropped because it has no mapping.
                invParam.pickedXzUsers = toLongArray(invParam.pickedUsers,
                        KUserIdMappingService.INSTANCE.getWoaUid(invParam.pickedUsers),
                        invParam.pickedXzUsers);
            }
            if (invParam.dataSourceUsers != null) {
                invParam.dataSourceXZUsers = toLongArray(invParam.dataSourceUsers,
                        KUserIdMappingService.INSTANCE.getWoaUid(invParam.dataSourceUsers),
                        invParam.dataSourceXZUsers);
            }
            ThreadManager.getInstance().mainThreadHandler().post(() -> {
                KIMISdkContactsService contactsService = KIM.getService()
                        .getLinkUpService(KIMISdkContactsService.class);
                // Without the contacts service the picker cannot open, and the page receives no
                // callback.
                if (contactsService == null) {
                    return;
                }
                KIMISdkContactsService.OpenContactSelectParam param = new KIMISdkContactsService.OpenContactSelectParam();
                param.setTitle(invParam.title != null ? invParam.title : null);
                // The picker's single mode is the inverse of the page's multiple flag.
                param.setSingleMode(!invParam.multiple);
                param.setIncludeDefaultUser(false);
                param.setReturnUserOnly(invParam.returnUserOnly);
                param.setMaxSelectCount(invParam.maxUsers);
                param.setFuncType(2);
                param.setPickedUsers(invParam.pickedXzUsers);
                param.setPickedDepartments(invParam.pickedDepartments);
                param.setDataSource(invParam.dataSourceXZUsers);
                param.setOkButtonText(R.string.start_group_chat_ok);
                param.setShowRecent(invParam.showRecentEntrance);
                param.setShowExternalContactEntrance(invParam.showExternalContactEntrance);
                param.setShowGroupEntrance(invParam.showGroupEntrance);
                param.setRecentChatType(invParam.recentChatType);
                param.setSupportSelectDepartment(invParam.isSupportSelectDepartment);
                param.setSupportSelectGroupMember(invParam.isSupportSelectGroupMember);
                // REQUEST_CODE_CONTACT and TAG travel with the request and come back through the
                // callback.
                param.setRequestCode(REQUEST_CODE_CONTACT);
                param.setTag(TAG);
                param.setPrivilegeModel(invParam.executive);
                param.setRelatedOrganizations(invParam.relatedOrganizations);
                contactsService.openContactsPickerWithDataSource(activity, param,
                        new ContactsSelectCallback<ContactUser, Department>() {
                            // Fragment-based finish: the picker fragment is closed first, with the
                            // no-argument finishFragment() unless the fragment reports
                            // isSmallSize(), in which case finishFragment(false) is used. Then the
                            // result is built and mapped.
                            @Override
                            public void onSelectedFinish(Fragment myFragment,
                                                         Fragment currentFragment,
                                                         Class<? extends Fragment> clazz,
                                                         ContactUser[] users,
                                                         Department[] contactDepartments,
                                                         SyncMessageData syncMessageData) {
                                if (myFragment instanceof BaseFragment) {
                                    BaseFragment baseFragment = (BaseFragment) myFragment;
                                    if (baseFragment.isSmallSize()) {
                                        baseFragment.finishFragment(false);
                                    } else {
                                        baseFragment.finishFragment();
                                    }
                                }
                                ChooseContactCbParam chooseContactCbParam =
                                        getSelectedContact(users, contactDepartments);
                                handleChooseContact(invParam, chooseContactCbParam, callback);
                            }

                            @Override
                            public void onSelectedFinish(int requestCode, int resultCode,
                                                         Fragment fragment,
                                                         ContactUser[] users,
                                                         Department[] contactDepartments,
                                                         SyncMessageData syncMessageData) {
                                // A cancelled picker reports common error "0006"; any other result
                                // code is treated as a finished selection, even if nothing was
                                // chosen.
                                if (resultCode == Activity.RESULT_CANCELED) {
                                    callback.error(ErrorConst.getCommonError("0006"));
                                    return;
                                }
                                ChooseContactCbParam chooseContactCbParam =
                                        getSelectedContact(users, contactDepartments);
                                handleChooseContact(invParam, chooseContactCbParam, callback);
                            }

                        });
            });
        });
    }

    /**
     * Splits picker output into users (chatType 1) and groups (any other chatType), and copies any
     * chosen departments with their ids turned into strings.
     */
    private ChooseContactCbParam getSelectedContact(ContactUser[] users,
                                                    Department[] contactDepartments) {
        ChooseContactCbParam chooseContactCbParam = new ChooseContactCbParam();
        if (users != null && users.length > 0) {
            for (ContactUser item : users) {
                if (item.chatType == 1) {
                    ChooseContactCbParam.User user = new ChooseContactCbParam.User();
                    user.userId = item.userId;
                    user.avatar = item.avatar;
                    user.userName = item.name;
                    user.companyId = item.corpid;
                    // The departments list is created along with the first user, so a result with
                    // users but no departments carries an empty list rather than null; with
                    // nothing chosen at all, every list stays null.
                    if (chooseContactCbParam.users == null) {
                        chooseContactCbParam.users = new ArrayList<>();
                    }
                    if (chooseContactCbParam.departments == null) {
                        chooseContactCbParam.departments = new ArrayList<>();
                    }
                    chooseContactCbParam.users.add(user);
                } else {
                    ChooseContactCbParam.Group group = new ChooseContactCbParam.Group();
                    group.chatId = item.userId;
                    group.chatName = item.name;
                    if (chooseContactCbParam.groups == null) {
                        chooseContactCbParam.groups = new ArrayList<>();
                    }
                    chooseContactCbParam.groups.add(group);
                }
            }
        }
        if (contactDepartments != null && contactDepartments.length > 0) {
            // 如果选择了部门
            chooseContactCbParam.departments = new ArrayList<>();
            for (Department department : contactDepartments) {
                ChooseContactCbParam.Department resultDepartment =
                        new ChooseContactCbParam.Department();
                resultDepartment.companyId = department.companyId;
                resultDepartment.departmentId = String.valueOf(department.departmentId);
                resultDepartment.departmentName = department.name;
                chooseContactCbParam.departments.add(resultDepartment);
            }
        }
        return chooseContactCbParam;
    }


    /**
     * 处理woa和wps的uid映射
     */
    private void handleChooseContact(ChooseContactInvParam invParam,
                                     ChooseContactCbParam cbParam,
                                     Callback callback) {
        // With no users there is nothing to map, so the result goes back at once on the calling
        // thread.
        if (cbParam.users == null || cbParam.users.size() == 0) {
            callback.call("success", cbParam);
            return;
        }

        // The mapping lookup runs on the disk-IO executor, so the callback below is called from
        // that background thread, not from the main thread.
        ThreadManager.getInstance().diskIO().execute(() -> {
            List<Long> wuids = new ArrayList<>(cbParam.users.size());
            for (int i = 0; i < cbParam.users.size(); i++) {
                wuids.add(cbParam.users.get(i).userId);
            }
            Map<Long, Long> idMap = KUserIdMappingService.INSTANCE.getWpsUid(wuids);
            // Each user id is replaced with its entry from getWpsUid, or with 0 when there is
            // none; for example ids [11, 12] with idMap {11→900} become [900, 0].
            for (int i = 0; i < cbParam.users.size(); i++) {
                ChooseContactCbParam.User user = cbParam.users.get(i);
                // The original id is copied into xzUserId before it is overwritten, so this step
                // must stay ahead of the replacement below.
                if (invParam.returnXzUserId) {
                    user.xzUserId = user.userId;
                }
                // 如果没有拿到uid,返回userId为0
                if (idMap.get(user.userId) != null) {
                    user.userId = idMap.get(user.userId);
                } else {
                    user.userId = 0L;
                }
            }
            callback.call("success", cbParam);
        });
    }

    /**
     * 把wps的userid映射为woa的id,并追加到已有的列表后
     *
     * @param pickedUids  已经选中的wps的userid
     * @param woaUidMap   woaid映射列表
     * @param pickedXzUsers 已有的woa id列表
     * @return 追加后的列表,没有可追加的id时返回原列表
     */
    private long[] toLongArray(List<Long> pickedUids,
                               Map<Long, Long> woaUidMap,
                               long... pickedXzUsers) {
        // A null or empty input returns the existing array unchanged, which may itself be null.
        if (pickedUids == null || pickedUids.size() == 0) {
            return pickedXzUsers;
        }
        List<Long> tmp = new ArrayList<>();
        // Ids with no mapping are skipped, and duplicates are not removed, so the result can
        // repeat an id that was already present.
        for (Long uid : pickedUids) {
            Long xzId = woaUidMap.get(uid);
            if (xzId != null) {
                tmp.add(xzId);
            }
        }
        // If none of the ids had a mapping, the existing array is returned unchanged.
        if (tmp.size() == 0) {
            return pickedXzUsers;
        }
        long[] res;
        int originStartLoc = 0;
        if (pickedXzUsers == null) {
            res = new long[tmp.size()];
        } else {
            originStartLoc = pickedXzUsers.length;
            // The old entries keep their positions and the new ones follow them; an array of
            // length 2 plus 3 mapped ids gives length 5, with the new ids at indices 2 to 4.
            res = Arrays.copyOf(pickedXzUsers, pickedXzUsers.length + tmp.size());
        }
        for (int i = 0; i < tmp.size(); i++) {
            res[originStartLoc + i] = tmp.get(i);
        }
        return res;
    }

    /**
     * Without app info the call returns with no callback; the activity is passed on unchecked
     * because the static overload handles null and finishing activities.
     */
    @BridgeMethod(name = "shareMessage")
    public void shareMessage(final ShareMessageInvParam invParam, final Callback callback) {
        WebAppInfo webAppInfo = mBridgeable.getWebAppInfo();
        if (webAppInfo == null) {
            return;
        }
        shareMessage(mBridgeable.getActivity(), invParam, webAppInfo, callback);
    }

    /**
     * Returns "fail" when the orientation is empty or RotateUtil cannot apply it. On success it
     * stores the converted orientation in the activity's Intent under "Orientation" and in a
     * BaseBrowserActivity's own state.
     */
    @BridgeMethod(name = "rotateScreenView")
    public void rotateScreenView(final RotateUIParam invParam, final Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        String orientation = invParam.orientation;
        boolean isRotateRes =
                !TextUtils.isEmpty(orientation) && RotateUtil.INSTANCE.rotate(activity, orientation);
        if (!isRotateRes) {
            callback.call("fail", null);
        } else {
            int transformRes = RotateUtil.INSTANCE.transformToOrientation(orientation);
            Intent intent = activity.getIntent();
            intent.putExtra("Orientation", transformRes);
            activity.setIntent(intent);
            if (activity instanceof BaseBrowserActivity) {
                ((BaseBrowserActivity) activity).setOrientation(transformRes);
            }
            callback.call("success", null);
        }
    }

    /**
     * 分享到woa/微信
     */
    public static void shareMessage(FragmentActivity activity,
                                    final ShareMessageInvParam invParam,
                                    WebAppInfo webAppInfo,
                                    Callback callback) {
        // Also callable from outside this bridge with a null callback. A missing or finishing
        // activity ends the call with no answer.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Without a message type neither share channel can build content, so the page is told
        // "fail".
        if (invParam.type == null) {
            if (callback != null) {
                callback.call("fail", null);
            }
            return;
        }
        // channelType可能为空指针
        if (invParam.channelType != null && invParam.channelType.length > 0
                && Objects.equals(invParam.channelType[0], WX_CHANNEL_TYPE)) {
            // Only the first element of channelType decides the route; "wx" goes to WeChat, and
            // anything else, including a null or empty array, goes to the in-app share.
            shareByWX(invParam, callback);
        } else {
            shareByWoa(activity, invParam, webAppInfo, callback);
        }
    }

    /**
     * Compared with Objects.equals, so a null first element simply falls through to the in-app
     * route.
     */
    private static final String WX_CHANNEL_TYPE = "wx";

    /**
     * Passes channelObject unchanged to WxShareUtils for the matching type and reports "success"
     * or "fail" from its return value, with an empty string as data.
     */
    private static void shareByWX(final ShareMessageInvParam invParam, Callback callback) {
        // A missing type or an empty channelObject is reported as common error "0004".
        if (invParam.type == null || TextUtils.isEmpty(invParam.channelObject)) {
            if (callback != null) {
                callback.error(ErrorConst.getCommonError("0004"));
            }
            return;
        }
        boolean isSuccess = false;
        // A type outside the listed cases leaves isSuccess false and so ends in "fail", not in a
        // parameter error.
        switch (invParam.type) {
            case "text":
                isSuccess = WxShareUtils.INSTANCE.shareWXText(invParam.channelObject);
                break;
            case "miniProgram":
                isSuccess = WxShareUtils.INSTANCE.shareWXMiniProgram(invParam.channelObject);
                break;
            case "webPage":
                isSuccess = WxShareUtils.INSTANCE.shareWXWebpage(invParam.channelObject);
                break;
            case "markdown":
                // markdown不分享到微信,当作参数错误处理
                WLog.log(TAG, "shareByWX param_error markdown");
                if (callback != null) {
                    callback.error(ErrorConst.getCommonError("0004"));
                }
                return;
        }
        WLog.log(TAG, "shareByWX isSuccess = " + isSuccess);
        if (callback != null) {
            callback.call(isSuccess ? "success" : "fail", "");
        }
    }

    /**
     * Builds the share model from the message type, then opens the contacts service's share flow
     * and turns its result into the page's callback.
     */
    private static void shareByWoa(FragmentActivity activity,
                                   final ShareMessageInvParam invParam,
                                   WebAppInfo webAppInfo,
                                   Callback callback) {
        BaseShareModel shareModel = null;
        // The public caller has already checked the type, so this check only matters for other
        // callers; it logs and gives no callback.
        if (invParam.type == null) {
            WLog.log(TAG, "shareByWoa param.type is null");
            return;
        }
        // A type outside these three cases leaves shareModel null, and that null is still passed
        // to the share call below.
        switch (invParam.type) {
            case "text":
                shareModel = new ShareTextModel(invParam.content.text);
                break;
            case "webPage":
                ShareTemplateCardModel.ShareWebPage shareWebPage =
                        new ShareTemplateCardModel.ShareWebPage();
                // The page URL gets this app's id added unless it already carries one, so the
                // shared card links back to the same app.
                shareWebPage.url = appendAppIdToUrl(invParam.content.url, webAppInfo.appId);
                shareWebPage.text = invParam.content.text;
                shareWebPage.title = invParam.content.title;
                shareWebPage.image = invParam.content.image;
                shareModel =
                        new ShareTemplateCardModel(webAppInfo.appId, webAppInfo.appName, shareWebPage);
                break;
            case "markdown":
                // The markdown text is sent along with a summary that MarkdownContentUtil derives
                // from it.
                shareModel = new ShareMarkdownModel(invParam.content.text,
                        MarkdownContentUtil.getMarkWonSummary(invParam.content.text));
                break;
        }

        KIMISdkContactsService service = KIM.getService()
                .getLinkUpService(KIMISdkContactsService.class);
        // Without the contacts service no share happens and the callback is never called.
        if (service != null) {
            KIMISdkContactsService.OpenContactSelectParam contactsSelectParam =
                    new KIMISdkContactsService.OpenContactSelectParam();
            contactsSelectParam.setShareModel(shareModel);
            service.share(activity, contactsSelectParam, false, new ShareCallback() {
                @Override
                public void onShareResult(List<ContactUser> successList,
                                          List<ContactUser> failureList) {
                    // Recipients from both the success and the failure lists go into the same
                    // users and groups lists, and the page is told "success" either way. Entries
                    // whose chatType is neither 1 nor 2 are left out.
                    ShareMessageCbParam shareCbParam = new ShareMessageCbParam();
                    for (ContactUser item : successList) {
                        if (item.chatType == 1) {
                            ShareMessageCbParam.User user = new ShareMessageCbParam.User();
                            user.avatar = item.avatar;
                            user.userId = item.userId;
                            user.name = item.name;
                            user.companyid = item.corpid;
                            shareCbParam.users.add(user);
                        } else if (item.chatType == 2) {
                            ShareMessageCbParam.Group group = new ShareMessageCbParam.Group();
                            group.chatid = item.userId;
                            group.name = item.name;
                            shareCbParam.groups.add(group);
                        }
                    }
                    for (ContactUser item : failureList) {
                        if (item.chatType == 1) {
                            ShareMessageCbParam.User user = new ShareMessageCbParam.User();
                            user.avatar = item.avatar;
                            user.userId = item.userId;
                            user.name = item.name;
                            user.companyid = item.corpid;
                            shareCbParam.users.add(user);
                        } else if (item.chatType == 2) {
                            ShareMessageCbParam.Group group = new ShareMessageCbParam.Group();
                            group.chatid = item.userId;
                            group.name = item.name;
                            shareCbParam.groups.add(group);
                        }
                    }
                    if (callback != null) {
                        callback.call("success", shareCbParam);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.error(ErrorConst.getCommonError("0006"));
                    }
                }
            });
        }
    }

    /**
     * 追加appId(如果没有的话)
     */
    private static String appendAppIdToUrl(String url, String appId) {
        // An empty URL yields "" instead of a URL carrying only the app id.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String urlAppId = uri.getQueryParameter("app_id");
        // An existing, non-blank app_id keeps the URL exactly as given; a blank value such as " "
        // still gets a second app_id appended.
        if (urlAppId != null && !TextUtils.isEmpty(urlAppId.trim())) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("app_id", appId).build().toString();
    }

    /**
     * Opens native group creation with default picker settings. The page hears "success" only when
     * a group id comes back while the page is still open; otherwise a toast is shown and the
     * callback is never called.
     */
    @BridgeMethod(name = "createGroupChat")
    public void createGroupChat(final Callback callback) {
        FragmentActivity activity = mBridgeable.getActivity();
        // Both this check and the service check below return without answering the page.
        if (activity == null) {
            return;
        }
        KIMISdkContactsService contactsService = KIM.getService()
                .getLinkUpService(KIMISdkContactsService.class);
        if (contactsService == null) {
            return;
        }
        contactsService.createGroupChat(activity,
                new KIMISdkContactsService.OpenContactSelectParam(),
                groupId -> {
                    if (mBridgeable.getActivity() != null && groupId != null) {
                        callback.call("success", null);
                    } else {
                        // 页面已关闭,或返回null(用户未进群或者建群失败)
                        WToastUtil.show(R.string.kim_ui_jsapi_create_group_failed);
                    }
                });
    }
}
