/*
 * Shows one user's profile card in a dialog container and runs the actions it offers: chat, call,
 * schedule, adding or approving a contact, copying fields, and opening a department or the leader.
 * The static show methods pack the user, chat and apply ids into arguments and pick a host.
 * onCreateView reads the arguments, inflates the binding and wires the clicks, and onViewCreated
 * starts loading. Each summary from the view model goes to changeUI, which sets row and button
 * visibility from the relation string and then fills each field. A separate contacts-service
 * fetch, repeated on every resume, shows the unknown-user or retry layout only while no summary
 * has arrived.
 */
package com.velberia.kim.kit.userinfo.ui.userdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.kim.api.calendar.KIMISdkCalendarService;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.UrlRouter;
import com.velberia.kim.kit.api.KIMGroupMember;
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService;
import com.velberia.kim.kit.contacts.service.model.ContactSummary;
import com.velberia.kim.kit.contacts.service.model.CustomField;
import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg;
import com.velberia.kim.kit.contacts.service.model.JumpDepartmentMsg;
import com.velberia.kim.kit.contacts.service.model.UrlModel;
import com.velberia.kim.kit.contacts.service.model.UserInfo;
import com.velberia.kim.kit.info.KIMGroupNameManager;
import com.velberia.kim.kit.info.KIMUserInfoManager;
import com.velberia.kim.kit.meeting.service.KIMISdkMeetingService;
import com.velberia.kim.kit.settings.KIMSetting;
import com.velberia.kim.kit.ui.BaseFragmentClassExtKt;
import com.velberia.kim.kit.userinfo.KIMSdkUserInfoServiceImpl;
import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.WoaConstant;
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService;
import com.velberia.kim.kit.userinfo.api.model.ApproveContactReqParam;
import com.velberia.kim.kit.userinfo.api.model.PhoneInfo;
import com.velberia.kim.kit.userinfo.container.FragmentContainerActivity;
import com.velberia.kim.kit.userinfo.databinding.KimUiFragmentUserDetailBinding;
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService;
import com.velberia.kim.kit.userinfo.service.UserOnlineStatus;
import com.velberia.kim.kit.userinfo.service.UserP2PPrivilege;
import com.velberia.kim.kit.userinfo.service.model.WorkStatus;
import com.velberia.kim.kit.userinfo.stat.StatUtil;
import com.velberia.kim.kit.userinfo.timezone.TimezoneTextView;
import com.velberia.kim.kit.userinfo.timezone.TimezoneUtil;
import com.velberia.kim.kit.userinfo.ui.KIMWorkStatusSettingFragment;
import com.velberia.kim.kit.userinfo.ui.markname.KIMEditMarkNameFragment;
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewCustomField;
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewCustomFieldUrl;
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.ICustomField;
import com.velberia.kim.kit.userinfo.util.AppUtil;
import com.velberia.kim.kit.userinfo.util.KDepartmentUtil;
import com.velberia.kim.kit.userinfo.util.UserDetailUtilKt;
import com.velberia.kim.kit.userinfo.viewmodel.UserDetailViewModel;
import com.velberia.kim.kit.userinfo.widget.SelectableTextView2;
import com.velberia.kim.kit.userinfo.widget.department.KimUiUserDetailDepartmentItemView;
import com.velberia.kim.kit.userinfo.widget.department.OnDepartmentViewClickListener;
import com.velberia.kim.kit.utils.PrivateUtil;
import com.velberia.kim.widgets.SlideBackLayout;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.MockedBaseDialogFragment;
import com.norvavio.koa.SupportDialogAbility;
import com.norvavio.koa.frames.MultiFrameHelper;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.LaunchMode;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.koa.multiscreen.frame.FrameAbility;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WBase64Util;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseViewBindingRecyclerAdapter;
import com.norvavio.woa.lib.wui.dialog.PermissionDialog;
import com.norvavio.woa.lib.wui.util.KTagUtils;
import com.norvavio.woa.lib.wui.widget.tags.helper.TagViewHelper;
import com.norvavio.woa.sdk.browser.KimBrowser;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagepreview.WImagePreviewer;
import com.norvavio.woa.sdk.login.LoginDataProvider;
import com.norvavio.woa.sdk.login.internal.model.CommonResult;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.sticker.manager.EmojiManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The container annotation and the getContainerIndex and getTabIndex overrides near the end report
 * the same dialog container with no tab, so a change to one should be matched in the others.
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
public class KIMUserDetailFragment extends MockedBaseDialogFragment {

    /**
     * TAG is the log tag used in initDatas and handlePhoneNo, and it holds the same string as
     * PAGE_NAME.
     */
    public static final String TAG = "KIMUserDetailFragment";

    /**
     * Parsed from the summary in handleWorkStatus and passed as "work_status" to the work status
     * settings page. It stays null until a summary arrives whose status parses, or when the status
     * bar is hidden.
     */
    private WorkStatus mWorkStatus;

    /**
     * Created in onCreateView and dereferenced by every handler below, so no handler may run
     * before onCreateView has returned.
     */
    private KimUiFragmentUserDetailBinding mViewBinding;

    /**
     * Built in onCreateView from a factory that holds the logged-in user id. It supplies the
     * summary, chat member, online status and leader detail streams.
     */
    private UserDetailViewModel mViewModel;
    /**
     * Argument keys read in onCreateView. The Context show overloads fill only the user, chat and
     * apply ids, so the assumer id, normal-call flag and request key come only from callers that
     * pass their own Bundle to show(Fragment, Bundle).
     */
    public static final String KEY_USER_ID = "detail_user_id";
    public static final String KEY_CHAT_ID = "chat_id";
    public static final String KEY_ASSUMER_ID = "assumerId";
    public static final String KEY_APPLY_ID = "apply_id";
    public static final String KEY_REQUEST_KEY = "requestKey";
    public static final String KEY_NICK_NAME = "nick_name";
    /**
     * These defaults stay in place when the fragment has no arguments. A chat id of 0 skips the
     * group-nickname observer, because initDatas requires a positive chat id.
     */
    private long mUserId = 0;
    private long mChatId = 0;
    private String mAssumerId = "";
    /**
     * changeUI overwrites mCorpId and mApplyId from each summary. The apply id read from the
     * arguments therefore lasts only until the first summary, and agreeAddContact uses the
     * summary's value.
     */
    private long mCorpId = 0;
    private long mApplyId = 0;
    /**
     * When true, back navigation posts a fragment result instead of finishing, and the flag is
     * passed on to department jumps.
     */
    private boolean mUseNormalCall = Boolean.FALSE;
    /**
     * The result key used by requestBack. onCreateView reads it with getString and no default, so
     * it becomes null when the caller omits it.
     */
    private String mRequestKey = "";
    /**
     * The bundle key that requestBack puts into the fragment result, always with the value
     * "finish".
     */
    public static final String KEY_OPERATE_KEY = "operate";
    public static final String KEY_NORMAL_CALL = "normalCall";

    public static final String DEPT_VISIBLE_PERMISSION = "1";
    public static final String NO_DEPT_VISIBLE_PERMISSION = "2";

    /**
     * 已是同一企业的联系人，发送请求无效
     */
    private static final String RESULT_ALREADY_CONTACT = "AlreadyContact";
    /**
     * 申请id过期
     */
    private static final String RESULT_APPLY_ID_INVALID = "ApplyIDInvalid";
    /**
     * 企业是免费版本
     */
    private static final String RESULT_CORP_PACKAGE_IS_BASIC = "CorpPackageIsBasic";
    /**
     * 用户不存在
     */
    private static final String RESULT_USER_NOT_EXISTS = "UserNotExists";

    /**
     * Looked up by id in the inflated root. fetchContactSummary makes the error view visible with
     * a retry action on failure, and changeUI hides it again once a summary arrives.
     */
    private View mErrorView;
    private TextView mRetryView;

    /**
     * hintColor keeps the remark view's original hint color. transparentHintColor is the same
     * color with alpha 102 of 255, about 40 percent opacity, and it is used for the remark hint
     * and for the hidden-phone text.
     */
    private int hintColor;
    private int transparentHintColor;
    private TextView mRemarkHintView;

    /**
     * Created in initCustomFieldRecyclerView and refilled on every changeUI with the result of
     * mapCustomFields.
     */
    private BaseViewBindingRecyclerAdapter customFieldAdapter;

    /**
     * Opens the card with no chat and no apply id, so both arrive as 0.
     */
    public static void show(Context context, long userId) {
        show(context, userId, 0, 0);
    }

    public static final String PAGE_NAME = "KIMUserDetailFragment";

    /**
     * Starts a new instance on the caller's own fragment stack with the caller's Bundle. If the
     * fragment is not a BaseFragment, the call does nothing and raises no error.
     */
    public static void show(Fragment fragment, Bundle args) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).startFragment(KIMUserDetailFragment.class, LaunchMode.NEW, args);
        }
    }

    /**
     * Passes an apply id of 0, which means the page was not opened for a contact request.
     */
    public static void show(Context context, long userId, long chatId) {
        show(context, userId, chatId, 0);
    }

    /**
     * @param userId  要跳转的用户id
     * @param chatId  聊天id
     * @param applyId 申请id 有此参数表示是通知列表打开此页
     */
    public static void show(Context context, long userId, long chatId, final long applyId) {
        // A null context returns without opening anything.
        if (context == null) {
            return;
        }
        // The user, chat and apply ids are always written, so the fragment reads 0 for any id that
        // was left out.
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CHAT_ID, chatId);
        bundle.putLong(KEY_USER_ID, userId);
        bundle.putLong(KEY_APPLY_ID, applyId);
        // Hosts are tried in order: a multi-frame or sub-chat-frame context starts the fragment
        // through its FrameAbility, a SupportDialogAbility gets a ready-made instance, and any
        // other context opens the container activity. The first branch casts the context, so it
        // needs a context that implements FrameAbility whenever either frame check passes.
        if (MultiFrameHelper.isMultiFrameType(context) || MultiFrameHelper.hasSubChatFrame(context)) {
            ((FrameAbility) context).startFragment(KIMUserDetailFragment.class, LaunchMode.NEW, bundle);
        } else if (context instanceof SupportDialogAbility) {
            KIMUserDetailFragment kimUserDetailFragment = new KIMUserDetailFragment();
            kimUserDetailFragment.setArguments(bundle);
            ((SupportDialogAbility) context).startFragment(kimUserDetailFragment);
        } else {
            // Only the activity route adds the "padding" flag to the arguments before launching
            // FragmentContainerActivity.
            bundle.putBoolean("padding", true);
            FragmentContainerActivity.Companion.startActivity(context, bundle, KIMUserDetailFragment.class, 0);
        }
    }

    /**
     * Reads the arguments, inflates the view, builds the view model and wires every click, but
     * requests no data. Loading starts in onViewCreated, where getViewLifecycleOwner is available
     * for the observers.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUserId = arguments.getLong(KEY_USER_ID);
            mChatId = arguments.getLong(KEY_CHAT_ID);
            mAssumerId = arguments.getString(KEY_ASSUMER_ID, "");
            mApplyId = arguments.getLong(KEY_APPLY_ID);
            mUseNormalCall = arguments.getBoolean(KEY_NORMAL_CALL);
            // getString without a default, unlike the assumer id above, so a missing key leaves
            // null here.
            mRequestKey = arguments.getString(KEY_REQUEST_KEY);
        }
        mViewBinding = KimUiFragmentUserDetailBinding.inflate(inflater);
        mErrorView = mViewBinding.getRoot().findViewById(R.id.errorView);
        mRetryView = mViewBinding.getRoot().findViewById(R.id.error_view_retry);
        mRemarkHintView = mViewBinding.getRoot().findViewById(R.id.remark);
        // The hint color is read before it is replaced, so hintColor keeps the original and only
        // the displayed hint becomes translucent.
        hintColor = mRemarkHintView.getCurrentHintTextColor();
        transparentHintColor = ColorUtils.setAlphaComponent(hintColor, 102);
        mRemarkHintView.setHintTextColor(transparentHintColor);
        // The adapter must exist before the first changeUI, because changeUI submits the custom
        // field list to it.
        initCustomFieldRecyclerView();
        // Wraps the tag container. changeUI and updateUIVisible use it to add or remove the
        // external tag and the dimission tag.
        mTagViewHelper = new TagViewHelper(mViewBinding.llTagContainer);
        // 初始化数据
        long currentId = LoginDataProvider.getUserId();
        // The factory gets the logged-in user id so the view model can tell this user from the one
        // being shown.
        UserDetailViewModel.Factory factory = new UserDetailViewModel.Factory(requireActivity().getApplication(), currentId);
        // ViewModelProvider scoped to this fragment returns the same instance for as long as the
        // fragment's ViewModelStore lives, so views created again reuse its data.
        mViewModel = new ViewModelProvider(this, factory).get(UserDetailViewModel.class);
        // Gives the work status bar its default edit icon and text before any status is loaded.
        mViewBinding.workstatusBar.setDefaultData(R.drawable.userinfo_ic_workstatus_edit,R.string.config_workstatus);
        // Tap-to-copy is set on six text views. Each string is the label passed to the clipboard
        // helper with the copied text.
        setViewClipboardAction(mViewBinding.tvAccountId, "accountId");
        setViewClipboardAction(mViewBinding.tvEmployeeId, "employeeId");
        setViewClipboardAction(mViewBinding.userName, "userName");
        setViewClipboardAction(mViewBinding.groupNick, "groupnick");
        setViewClipboardAction(mViewBinding.remark, "remark");
        setViewClipboardAction(mViewBinding.mail, "mail");
        // Every profile gets this listener, but it acts only on the user's own card and only when
        // the config enables work status. On any other card a tap does nothing.
        mViewBinding.workstatusBar.setOnClickListener(v -> {
            // 目前只允许设置自己的工作状态
            if (mUserId == LoginDataProvider.getUserId() &&
                    KIMSdkUserInfoServiceImpl.config != null &&
                    KIMSdkUserInfoServiceImpl.config.isEnableWorkStatus()
            ) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("work_status", mWorkStatus);
                // Opens the work status settings page by its page name and passes the current
                // status, which may still be null.
                KIM.getService().goPage(
                        BaseFragmentClassExtKt.getPageName(KIMWorkStatusSettingFragment.class),
                        getContext(),
                        bundle);
            }
        });

        // 备注名
        mViewBinding.layerRemark.setOnClickListener(v -> {
            // Opens the remark-name editor for the user shown, with this fragment as the caller.
            KIMEditMarkNameFragment.gotoEditRemarkName(KIMUserDetailFragment.this, mUserId);
        });
        // 群昵称
        mViewBinding.layerGroupNick.setVisibility(View.GONE);
        // Only the app bar item at position 0 goes back. Taps on other positions are ignored.
        mViewBinding.appbar.setClickListener((positionInContainer, view) -> {
            if (positionInContainer == 0) {
                requestBack();
            }
        });
        // Debounced so repeated taps do not open several chats. The checks run in order: network
        // first, then the relation check in cannotToChat, and only then the chat with the assumer
        // id and user id.
        WClickDebounceUtil.debounce(mViewBinding.clSendMsg, v -> {
            if (!WNetworkUtil.isNetworkAvailable()) {
                WToastUtil.show(R.string.userinfo_network_error);
                return;
            }

            if (cannotToChat()) {
                WToastUtil.show(R.string.userinfo_can_not_chat);
                return;
            }
            UserDetailUtilKt.startChatWith(requireActivity(), mAssumerId, mUserId);
        });
        // The meeting button goes through showBottomMenu's checks. The add, agree, schedule and
        // leader taps go to the handlers of those names.
        mViewBinding.clMeet.setOnClickListener(this::showBottomMenu);
        mViewBinding.clApplyAdd.setOnClickListener(this::applyAddContact);
        mViewBinding.clApplyAgree.setOnClickListener(this::agreeAddContact);
        mViewBinding.tvSchedule.setOnClickListener(this::openSchedule);
        // The leader row's click reads the UserInfo that handleLeader stores in this view's tag.
        mViewBinding.contentLeader.setOnClickListener(this::openUserDetail);

        // Debounced here with no action. The retry action is attached only when
        // fetchContactSummary shows the error layout.
        WClickDebounceUtil.debounce(mRetryView);
        mErrorView.setBackground(null);
        // The root is wrapped in a SlideBackLayout, and the wrapper becomes the fragment's view.
        return SlideBackLayout.wrap(mViewBinding.getRoot());
    }

    private TagViewHelper mTagViewHelper;

    /**
     * Loading starts here, after the view exists, so the observers in initDatas can bind to the
     * view lifecycle.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        fetchContactSummary();
    }

    /**
     * Set by the summary observer: true after a non-null summary, and false again if the stream
     * later emits null. fetchContactSummary reads it to ignore errors while data is shown. Being
     * volatile, a read from any thread sees the latest write.
     */
    private volatile boolean hasUserSummaryDbCache = false;

    /**
     * Registers every observer on the view lifecycle and triggers the matching requests. The
     * summary observer drives changeUI, and the online status observer drives the status icon.
     */
    private void initDatas() {
        // The group nickname is loaded only for a positive chat id. With no chat the row stays
        // hidden, as set in onCreateView.
        if (mChatId > 0) {
            mViewModel.chatMemberLiveData(mChatId, mUserId).observe(getViewLifecycleOwner(), this::handleGroupNickName);
        }
        // 请求logname nickname mail avatar等
        fetchContactSummary();

        // A null summary only clears the flag and draws nothing, which leaves any error layout
        // from fetchContactSummary in place. A non-null summary updates the cached name and avatar
        // and then redraws the card.
        mViewModel.contactSummaryLiveData(mUserId).observe(getViewLifecycleOwner(), contactSummary -> {
            hasUserSummaryDbCache = contactSummary != null;
            if (contactSummary == null) {
                return;
            }
            // The name and avatar are written to the user-info manager on the disk IO executor,
            // and only when both are non-empty, so a summary missing either value leaves the
            // stored pair unchanged.
            ThreadManager.getInstance().diskIO().execute(() -> {
                String userName = contactSummary.getName();
                String avatar = contactSummary.getAvatar();
                if (userName != null && !userName.isEmpty() && avatar != null && !avatar.isEmpty()) {
                    WLog.log(TAG, "update username = " + userName + ", avatar = " + avatar);
                    KIMUserInfoManager.Companion.getInstance().updateNameAndAvatar(String.valueOf(mUserId), avatar, userName);
                }
            });
            changeUI(contactSummary);
        });
        // The summary observer is registered before the fetch is triggered.
        mViewModel.fetchUserSummary(mUserId);

        // 请求在线状态
        mViewModel.getUserOnlineStatusLiveData().observe(getViewLifecycleOwner(), featureStatus -> {
            // Only the onlineStatus value is passed on. handleUserOnlineStatus ignores it while
            // the icon is hidden.
            handleUserOnlineStatus(featureStatus.onlineStatus());
        });
        mViewModel.fetchUserOnlineStatus(mUserId);
    }

    /**
     * Returns the cached corp setting "kim_privilege_mode_switch" only when one of the two
     * PrivateUtil deployment checks passes, and false otherwise. A false result makes
     * showBottomMenu call without checking privileges.
     */
    private boolean privilegeModeSwitch(){
        if (PrivateUtil.isPublic() || PrivateUtil.INSTANCE.isV7() ){
           return KIM.getControl().getCacheCropSetting("kim_privilege_mode_switch",false);
        }
        return false;
    }

    /**
     * Checks run in order and each can stop the call: silent mode shows a toast, a relation that
     * cannot chat shows a toast, and a missing or finishing activity returns quietly. The call
     * then starts at once or after a privilege check.
     */
    private void showBottomMenu(View v) {
        if (KIMSetting.getInstance().isSilentByUser()) {
            WToastUtil.show(R.string.userinfo_message_meeting_call_mute_error);
            return;
        }

        if (cannotToChat()) {
            showToast(R.string.userinfo_can_not_chat);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        KIMISdkUserInfoService userInfoService = KIM.getService().getLinkUpService(KIMISdkUserInfoService.class);
        if (userInfoService != null && privilegeModeSwitch()) {
            // The privilege lookup runs on the network executor. Whenever createChatDeny is true,
            // both branches show the same long toast and stop, whatever applyChatDeny says. Null
            // privileges, or privileges without that denial, go on to the call.
            ThreadManager.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    UserP2PPrivilege userKimPrivileges = userInfoService.getUserP2PPrivileges(mUserId);
                    if (null != userKimPrivileges){
                        if (userKimPrivileges.getCreateChatDeny() && userKimPrivileges.getApplyChatDeny()){
                            WToastUtil.showLong(R.string.chat_privileges_disabled_call);
                            return;
                        }else if (userKimPrivileges.getCreateChatDeny() && !userKimPrivileges.getApplyChatDeny()){
                            WToastUtil.showLong(R.string.chat_privileges_disabled_call);
                            return;
                        }
                    }
                    // The call is posted back to the main thread, since it starts UI from the
                    // activity and the tapped view.
                    ThreadManager.getInstance().mainThread().execute(()-> voip(activity, v));
                }
            });
        }else {
            voip(activity, v);
        }
    }

    private void voip(FragmentActivity activity, View v) {
        // With no meeting service registered nothing happens. Otherwise a single outgoing call
        // starts with the assumer id, the user id and the flag true.
        KIMISdkMeetingService serviceMeeting=getKIMISdkMeetingService();
        if (serviceMeeting!=null){
            serviceMeeting.startSingleCallOut(activity, v, mAssumerId, mUserId, true);
        }
    }

    private void requestBack() {
        // In normal-call mode the result {operate: "finish"} is posted under mRequestKey for the
        // caller to act on, and this fragment does not finish itself.
        if (mUseNormalCall) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_OPERATE_KEY, "finish");
            FragmentKt.setFragmentResult(this, mRequestKey, bundle);
        } else {
            finishFragment();
        }
    }

    /**
     * 处理头像
     */
    private void handleAvatar(String avatar) {
        // Shows the placeholder while the image loads, then attaches the full-size preview when
        // there is an avatar URL.
        WImageLoader.loadImage(this, avatar, R.drawable.userinfo_bg_image_placeholder, mViewBinding.avatar);
        setAvatarListener(avatar, mUserId + "");
    }

    /**
     * 处理用户名
     */
    private void handleUserName(String name) {
        mViewBinding.userName.setText(name);
    }

    /**
     * 处理login name
     */
    private void handleLoginName(String loginName) {
        // TextUtils.isEmpty treats null and "" alike, so the account row shows only for a real
        // login name. The employee id row below follows the same rule.
        if (TextUtils.isEmpty(loginName)) {
            setAccountIdLayerVisibility(View.GONE);
        } else {
            setAccountIdLayerVisibility(View.VISIBLE);
            mViewBinding.tvAccountId.setText(loginName);
        }
    }

    /**
     * 处理EmployeeId
     */
    private void handleEmployeeId(String employeeId) {
        if (TextUtils.isEmpty(employeeId)) {
            setEmployeeIdLayerVisibility(View.GONE);
        } else {
            setEmployeeIdLayerVisibility(View.VISIBLE);
            mViewBinding.tvEmployeeId.setText(employeeId);
        }
    }

    /**
     * 处理apply remark
     */
    private void handleApplyRemark(String applyRemark) {
        // An empty remark hides the row. A non-empty one only sets the text, so the row is visible
        // only where updateUIVisible showed it, which is the "ext_corp_applying" relation.
        if (TextUtils.isEmpty(applyRemark)) {
            setApplyRemarkLayerVisibility(View.GONE);
        } else {
            mViewBinding.applyRemark.setText(applyRemark);
        }
    }


    /**
     * 处理部门显示
     */
    private void handleDepartment(ContactSummary contactSummary) {
        // The single-department row and the multi-department list exclude each other. In multi
        // mode this row is hidden, and handleMultiDepartment draws the list.
        if (isShowMultiDepartmentUI(contactSummary)) {
            // 隐藏单部门UI
            setDepartmentLayerVisibility(View.GONE);
        } else {
            // Uses mCorpId and cropName, which changeUI assigns before it calls this method.
            // Calling it earlier would build paths from the previous summary or the defaults.
            List<JumpDepartmentMsg> dpts = contactSummary.getJumpDepartmentMsg(mCorpId, cropName, LoginDataProvider.getCompanyId());
            invalidateDept(dpts);
        }
    }

    /**
     * 处理多部门显示
     */
    private void handleMultiDepartment(ContactSummary contactSummary) {
        // Built with the same corp id, corp name and company id as the single-department path, so
        // both modes see the same departments.
        List<DepartmentDetailMsg> departmentDetailList = contactSummary.getDepartmentDetailList(mCorpId, cropName, LoginDataProvider.getCompanyId());
        // The list shows only in multi mode with at least one department. An empty list hides the
        // row even in multi mode.
        if (isShowMultiDepartmentUI(contactSummary) && departmentDetailList != null && departmentDetailList.size() != 0) {
            setMultiDepartmentLayerVisibility(View.VISIBLE);
            List<KimUiUserDetailDepartmentItemView.DepartmentRelationMsg> departmentRelationMsgList = new ArrayList<>();
            for (DepartmentDetailMsg md : departmentDetailList) {
                // Each department is wrapped in the item view's relation message type before it is
                // handed to the view.
                departmentRelationMsgList.add(new KimUiUserDetailDepartmentItemView.DepartmentRelationMsg(md));
            }
            mViewBinding.multiDepartmentView.setDepartments(departmentRelationMsgList);
            mViewBinding.multiDepartmentView.setOnDepartmentClickListener(new OnDepartmentViewClickListener() {
                // Title taps are ignored on purpose. Only department taps navigate.
                @Override
                public void onTitleClick(DepartmentDetailMsg departmentDetailMsg) {
                    // do nothing
                }

                @Override
                public void onDepartmentClick(DepartmentDetailMsg departmentDetailMsg) {
                    JumpDepartmentMsg jumpDepartmentMsg = departmentDetailMsg.getJumpDepartmentMsg();
                    // A department without a jump target does nothing when tapped.
                    if (jumpDepartmentMsg != null) {
                        clickDepartment(jumpDepartmentMsg);
                    }
                }
            });
        } else {
            setMultiDepartmentLayerVisibility(View.GONE);
            // The listener is cleared when the list is hidden, so a list left from an earlier
            // summary cannot still navigate.
            mViewBinding.multiDepartmentView.setOnDepartmentClickListener(null);
        }
    }


    /**
     * 构造部门路径的文本view
     */
    private void constructDepartmentTextViews(LinearLayoutCompat parent,
                                              List<JumpDepartmentMsg> departments) {
        // Clearing first stops repeated changeUI calls from stacking copies of the paths.
        parent.removeAllViews();
        // j counts the views added so far. Only the first gets no top margin: three departments
        // get 0, 8dp and 8dp.
        for (int i = 0, j = 0; i < departments.size(); i++) {
            LinearLayoutCompat.LayoutParams txtParams = null;
            final JumpDepartmentMsg dpt = departments.get(i);
            String path = dpt.path;
            // Each path becomes a selectable 16sp brand-colored text view with a generated id, so
            // the text can be both selected and tapped.
            SelectableTextView2 tv = new SelectableTextView2(parent.getContext());
            tv.setTextSize(16);
            tv.setId(View.generateViewId());
            tv.setClickable(true);
            tv.setFocusable(true);
            tv.setTextIsSelectable(true);
            tv.setTextColor(getResources().getColor(R.color.kd_color_text_brand));
            tv.setText(path);
            txtParams = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            if (j++ > 0)
                txtParams.topMargin = WDisplayUtil.dip2px(8);
            parent.addView(tv, txtParams);
            // dpt is final for each pass of the loop, so each view jumps to its own department.
            tv.setOnClickListener(v -> {
                clickDepartment(dpt);
            });

        }

    }

    private void clickDepartment(JumpDepartmentMsg dpt) {

        // Passes this fragment and the normal-call flag, so the jump can follow the same host
        // rules as back navigation.
        KDepartmentUtil.jump2Department(dpt, this, mUseNormalCall);
    }


    /**
     * 处理邮箱
     */
    private void handleMail(String mail) {
        // The text is set even when empty, and an empty mail only hides the row. It is never shown
        // again here, because updateUIVisible resets the row's visibility before each pass.
        mViewBinding.mail.setText(mail);
        if (TextUtils.isEmpty(mail)) {
            setEmailLayerVisibility(View.GONE);
        }
    }

    // 处理公司信息
    private void handleCompany(String corpName) {
        // The text is always set. Whether the company row shows depends on the relation in
        // updateUIVisible.
        mViewBinding.company.setText(corpName);
    }

    private void handleWorkStatus(String str) {
        // 没有启用工作状态
        if (KIMSdkUserInfoServiceImpl.config == null || !KIMSdkUserInfoServiceImpl.config.isEnableWorkStatus()) {
            return;
        }
        // 只有自己的工作状态可编辑
        boolean isSelf = (mUserId == LoginDataProvider.getUserId());
        // 工作状态栏不可见时不处理
        if (mViewBinding.workstatusBar.getVisibility() != View.VISIBLE ) {
            // updateUIVisible runs first in changeUI, so for relations that hide the bar the
            // status is not parsed and mWorkStatus keeps its earlier value.
            return;
        }

        // changeUI serializes the summary's status object to JSON, and it is parsed back here. A
        // result that is null or fails to parse clears the bar with icon -1 and no text.
        mWorkStatus = WJsonUtil.fromJson(str, WorkStatus.class);
        if (mWorkStatus != null) {
            // The emoji name is resolved to a static drawable resource, which goes to the bar with
            // the status text.
            int res = EmojiManager.getStaticEmojiByName(mWorkStatus.emoji);
            mViewBinding.workstatusBar.setContent(res, mWorkStatus.text, isSelf);
        } else {
            mViewBinding.workstatusBar.setContent(-1, null, isSelf);
        }
    }


    /**
     * 展示用户的本地时间及时区
     */
    private void handleShowTimezone(String userId) {
        // 默认先隐藏时区展示
        mViewBinding.layoutTimezone.setVisibility(View.GONE);
        // The row is hidden first and shown only when TimezoneUtil approves. A user id of 0 is
        // passed as null rather than "0".
        if (!TimezoneUtil.needShowTimezoneContent(userId, mUserId == 0 ? null : String.valueOf(mUserId))) {
            return;
        }
        // The view's own date format is ignored. The time comes from TimezoneUtil with an empty
        // first argument and is wrapped in the local-time string resource.
        mViewBinding.timezone.customDisplayContent(new TimezoneTextView.ICustomDisplayContent() {
            @Override
            public void onUpdateText(@NonNull TimezoneTextView view,long timeTamp, @NonNull String userId, @NonNull SimpleDateFormat dateFormat) {
                String time= TimezoneUtil.formatDisplayTime("",timeTamp,userId);
                String text = WResourcesUtil.getString(R.string.userinfo_timezone_local_time, time);
                view.setText(text);
            }
        });
        mViewBinding.timezone.setTimezone(userId);
        // The row becomes visible only after the text callback and the zone are both set.
        mViewBinding.layoutTimezone.setVisibility(View.VISIBLE);
    }

    /**
     * 处理备注名
     */
    private void handleRemark(String remark) {
        // A missing mark arrives as "". Making the view clickable only when it has text keeps the
        // copy listener from onCreateView from copying an empty remark.
        mViewBinding.remark.setText(remark);
        mViewBinding.remark.setClickable(!TextUtils.isEmpty(remark));
    }

    private void handleGroupNickName(@Nullable KIMGroupMember groupMember) {
        // The group setting for this assumer and chat is read once for each member emission.
        LiveData<Boolean> liveData = KIMGroupNameManager.Companion.getInstance().groupSetting(mAssumerId, String.valueOf(mChatId));
        liveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // The observer removes itself before it acts, so only the first value is used and
                // later changes to the setting are ignored until the member changes.
                liveData.removeObserver(this);
                // The unboxed setting, a null member or an empty group name each hide the row.
                if (!show || groupMember == null || TextUtils.isEmpty(groupMember.getGroupName())) {
                    setGroupNickLayerVisibility(View.GONE);
                    return;
                }
                String groupNickname = groupMember.getGroupName();
                if (TextUtils.isEmpty(groupNickname)) {
                    setGroupNickLayerVisibility(View.GONE);
                } else {
                    setGroupNickLayerVisibility(View.VISIBLE);
                    mViewBinding.groupNick.setText(groupNickname);
                }
            }
        });
    }

    /**
     * 处理分机号
     */
    private void handleTelephoneNo(String telephoneNo) {
        // Returns while the fragment is not attached, because getResources below needs an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(telephoneNo)) {
            mViewBinding.telephoneGroup.setVisibility(View.GONE);
        } else {
            mViewBinding.telephoneGroup.setVisibility(View.VISIBLE);
            TextView tvTelNo = mViewBinding.tvTelephoneNo;
            tvTelNo.setTextColor(getResources().getColor(R.color.mui_sysBlue));
            tvTelNo.setText(telephoneNo);
            // A tap dials whatever text is shown, through the call helper in getTelephoneAndDial.
            tvTelNo.setOnClickListener(v -> {
                getTelephoneAndDial();
            });
        }
    }

    /**
     * 拨打分机号
     */
    private void getTelephoneAndDial() {
        TextView tvTelNo = mViewBinding.tvTelephoneNo;
        // Dials the extension text as displayed, then records the dial event.
        AppUtil.call(requireActivity(), tvTelNo.getText().toString());
        StatUtil.trackDialPhone();
    }


    /**
     * 处理手机号
     */
    private void handlePhoneNo(int phoneStatus, boolean userSetPhoneStatus) {
        // Returns while the fragment is not attached, because both branches read colors from
        // resources.
        if (!isAdded()) {
            return;
        }
        WLog.log(TAG, "handlePhoneNo phoneStatus:" + phoneStatus + "userSetPhoneStatus" + userSetPhoneStatus);
        // Status 1 makes a blue tappable call link with no number shown. Status 2 shows greyed
        // hidden-info text. Any other value hides the phone row. userSetPhoneStatus is only
        // logged.
        switch (phoneStatus) {
            case 1:
                TextView tvPhoneNo = mViewBinding.tvPhoneNo;
                tvPhoneNo.setTextColor(getResources().getColor(R.color.mui_sysBlue));
                tvPhoneNo.setText(R.string.userinfo_call_phone);
                tvPhoneNo.setOnClickListener(v -> {
                    // The self check runs at tap time against the current login id, so tapping
                    // one's own card shows a toast instead of dialing.
                    long currentId = LoginDataProvider.getUserId();
                    if (mUserId == currentId) {
                        showToast(R.string.userinfo_can_not_dial_to_self);
                        return;
                    }
                    getPhoneAndDial(mUserId);
                });
                break;
            case 2:
                tvPhoneNo = mViewBinding.tvPhoneNo;
                // Uses the translucent hint color, with one message for the user's own card and
                // another for other users.
                tvPhoneNo.setTextColor(transparentHintColor);
                if (mUserId == LoginDataProvider.getUserId()) {
                    tvPhoneNo.setText(R.string.userinfo_is_hide_self);
                } else {
                    tvPhoneNo.setText(R.string.userinfo_info_is_hide);
                }

                break;
            default:
                setPhoneLayerVisibility(View.GONE);
                break;
        }

    }

    /**
     * 请求拨打电话接口并拨打
     */
    private void getPhoneAndDial(long userId) {
        TextView tvPhone = mViewBinding.tvPhoneNo;
        // The tag caches a number fetched earlier, so later taps dial at once without a network
        // request.
        if (tvPhone.getTag() != null && !TextUtils.isEmpty(tvPhone.getTag().toString())) {
            AppUtil.call(requireActivity(), tvPhone.getTag().toString());
            StatUtil.trackDialPhone();
        } else {
            UserInfoRequestService.INSTANCE.fetchPhoneInfo(userId)
                    .subscribe(getViewLifecycleOwner(), new WResult.Callback<PhoneInfo>() {
                        @Override
                        public void onSuccess(PhoneInfo result) {
                            String phone = result.phone;
                            if (!TextUtils.isEmpty(phone)) {
                                // The number is cached before dialing. A blank number is treated
                                // as hidden and only shows a toast.
                                tvPhone.setTag(phone);
                                UserDetailUtilKt.call(requireActivity(), phone);
                                StatUtil.trackDialPhone();
                            } else {
                                showToast(R.string.userinfo_info_is_hide);
                            }
                        }

                        @Override
                        public void onFailure(WCommonError error) {
                            // The "RequestReachMaxLimit" code gets its own limit message. Any
                            // other failure shows the error's localized text.
                            if (error.isError("RequestReachMaxLimit")) {
                                showToast(R.string.userinfo_request_phone_limit_error);
                            } else {
                                showToast(error.getLocalString());
                            }
                        }
                    });
        }
    }

    /**
     * 处理性别
     */
    private void handleUserGender(String gender) {
        // 性别图标不可见时不处理
        if (mViewBinding.genderIv.getVisibility() != View.VISIBLE) {
            // updateUIVisible hides the icon for some relations, and this early return keeps such
            // an icon hidden.
            return;
        }
        // "male", "female" and "secrecy" each pick their own drawable. Any other value, null
        // included, hides the icon and clears its image.
        if ("male".equals(gender)) {
            mViewBinding.genderIv.setVisibility(View.VISIBLE);
            mViewBinding.genderIv.setImageResource(R.drawable.userinfo_ic_gender_male);
        } else if ("female".equals(gender)) {
            mViewBinding.genderIv.setVisibility(View.VISIBLE);
            mViewBinding.genderIv.setImageResource(R.drawable.userinfo_ic_gender_female);
        } else if ("secrecy".equals(gender)) {
            mViewBinding.genderIv.setVisibility(View.VISIBLE);
            mViewBinding.genderIv.setImageResource(R.drawable.userinfo_ic_gender_security);
        } else {
            // 其他值隐藏性别图标
            mViewBinding.genderIv.setVisibility(View.GONE);
            mViewBinding.genderIv.setImageDrawable(null);
        }
    }

    /**
     * 处理在线状态
     */
    private void handleUserOnlineStatus(int status) {
        // A hidden icon is left alone, so status updates for relations without the icon change
        // nothing.
        if (mViewBinding.onlineStatusIv.getVisibility() != View.VISIBLE) {
            return;
        }
        // The value picks a drawable: 1 is the pc icon, 2 the phone icon, 0 the offline icon, and
        // 3 the pc temporary-leave icon. -1 and every other value clear the image.
        if (1 == status) {
            mViewBinding.onlineStatusIv.setImageResource(R.drawable.userinfo_ic_online_pc);
        } else if (2 == status) {
            mViewBinding.onlineStatusIv.setImageResource(R.drawable.userinfo_ic_online_phone);
        } else if (0 == status) {
            mViewBinding.onlineStatusIv.setImageResource(R.drawable.userinfo_ic_online_offline);
        } else if (3 == status) {
            mViewBinding.onlineStatusIv.setImageResource(R.drawable.userinfo_ic_online_pc_temp_leave);
        } else if (-1 == status) {
            mViewBinding.onlineStatusIv.setImageDrawable(null);
        } else {
            mViewBinding.onlineStatusIv.setImageDrawable(null);
        }
    }

    /**
     * 处理地址
     */
    private void handleWorkPlace(String workPlace) {
        // Follows the same rule as mail: the text is always set, and an empty value only hides the
        // row.
        mViewBinding.workPlace.setText(workPlace);
        if (TextUtils.isEmpty(workPlace)) {
            setWorkPlaceLayerVisibility(View.GONE);
        }
    }

    /**
     * 处理日程可见性
     */
    private void handleCalender(boolean calendarShow) {
        // When the config is missing or lacks schedule support, the schedule row keeps its layout
        // visibility and calendarShow is ignored.
        if (KIMSdkUserInfoServiceImpl.config == null || !KIMSdkUserInfoServiceImpl.config.isSupportSchedule()) {
            return;
        }
        mViewBinding.layerSchedule.setVisibility(calendarShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理别名显示
     */
    private void handleAlias(String alias) {
        // A non-empty alias only sets the text. The row's visibility comes from the relation in
        // updateUIVisible.
        if (alias == null || alias.isEmpty()) {
            setAliasLayerVisibility(View.GONE);
        } else {
            mViewBinding.alias.setText(alias);
        }
    }

    /**
     * 处理上级显示
     */
    private void handleLeader(String leader_userid) {

        // With no leader id the row is hidden and no detail request is made.
        if (leader_userid == null || leader_userid.isEmpty()) {
            setLeaderLayerVisibility(View.GONE);
            return;
        }
        // The id string is parsed with 0 as the fallback, and 0 is treated the same as having no
        // leader.
        long leaderId = WConvertUtil.parseLong(leader_userid, 0L);
        if (leaderId == 0) {
            setLeaderLayerVisibility(View.GONE);
        } else {
            // Observes the leader's detail on the view lifecycle. The binding check guards a
            // callback that arrives after the view is gone.
            mViewModel.fetchUserDetail(leaderId).observe(getViewLifecycleOwner(), userInfo -> {
                if (mViewBinding == null || mViewBinding.layerLeader == null) {
                    return;
                }
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getName())) {
                        mViewBinding.layerLeader.setVisibility(View.GONE);
                    } else {
                        mViewBinding.contentLeader.setText(userInfo.getName());
                        // The UserInfo is kept in the tag so openUserDetail can open the leader's
                        // own card when the row is tapped.
                        mViewBinding.contentLeader.setTag(userInfo);
                    }
                } else {
                    mViewBinding.layerLeader.setVisibility(View.GONE);
                }
            });
        }

    }

    private void setAvatarListener(String avatarUrl, final String idText) {
        // Without an avatar URL no preview listener is set.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        mViewBinding.avatar.setOnClickListener(v -> {
            // The preview opens with the same URL that was loaded into the small avatar.
            WImagePreviewer.newCreator().startPreview(requireActivity(), avatarUrl);
        });
    }

    /**
     * 处理部门显示
     *
     * @param departments 部门
     */
    private void invalidateDept(List<JumpDepartmentMsg> departments) {
        // A null or empty list hides the department row. Otherwise one text view per path goes
        // into the comp container.
        if (departments == null || departments.size() == 0) {
            // 为空隐藏该控件
            setDepartmentLayerVisibility(View.GONE);
            return;
        }
        constructDepartmentTextViews(mViewBinding.comp, departments);
    }


    private void setViewClipboardAction(TextView textView, String label) {
        textView.setOnClickListener(v -> {
            // The text is read and trimmed at tap time, so later updates to the view are what gets
            // copied.
            String text = textView.getText().toString().trim();
            AppUtil.clipboard(getActivity(), text, label);
        });
    }

    //设置UI
    private void changeUI(ContactSummary user) {
        // Returns when the fragment is detached or has no context. A summary that arrives at such
        // a time is dropped without drawing.
        if (isDetached() || getContext() == null) {
            return;
        }
        // Hides the error view and shows the content and buttons, undoing the error layout from
        // fetchContactSummary.
        mErrorView.setVisibility(View.GONE);
        mViewBinding.contentRoot.setVisibility(View.VISIBLE);
        mViewBinding.containerBtns.setVisibility(View.VISIBLE);

        // 赋值数据
        mCorpId = user.getCorpId();
        // These assignments have to come before the handlers below, which read the relation, corp
        // id and corp name. The add and approve actions also read the corp id, apply id and
        // relation.
        mApplyId = user.getApplyId();
        relation = user.getRelation();
        userName = user.getName();
        cropName = user.getCorpName();

        //设置发消息文字内容
        mViewBinding.tvSendMsg.setText("personal_p2p_exists".equals(relation) ? R.string.userinfo_view_historical_messages : R.string.userinfo_public_send_message);

        //设置各个布局的显隐性
        updateUIVisible(relation);
        //设置外部标签
        KTagUtils.showExternalTagByRelation(user.getRelation(), mTagViewHelper);
        //设置离职标签
        mTagViewHelper.displayDimissionTagView(user.isDimission());
        // A former employee's content block is made INVISIBLE, not GONE, so it keeps its space.
        // The field handlers below still fill the hidden views.
        if (user.isDimission()) {
            // 离职的用户不显示其他信息
            mViewBinding.layerContent.setVisibility(View.INVISIBLE);
        }

        //设置头像
        handleAvatar(user.getAvatar());

        //设置姓名
        handleUserName(userName);

        //设置账号ID
        handleLoginName(user.getLoginName());

        //设置员工ID
        handleEmployeeId(user.getEmployeeId());

        //展示用户的本地时间及时区
        handleShowTimezone(user.getShowTimezone());

        //设置工作状态信息
        handleWorkStatus(WJsonUtil.toJson(user.getWorkStatus()));

        //设置备注名
        handleRemark(user.getMark() == null ? "" : user.getMark().getName());

        //设置手机号
        handlePhoneNo(user.getPhoneStatus(), user.getUserSetPhoneStatus());

        //设置性别
        handleUserGender(user.getGender());

        //设置工作地址
        handleWorkPlace(user.getWorkPlace());

        //设置邮箱
        handleMail(user.getEmail());

        //设置分机号
        handleTelephoneNo(user.getTelephone());

        //设置公司 / 组织
        handleCompany(user.getCorpName());

        //设置申请备注
        handleApplyRemark(user.getNote());

        //设置日程显示
        handleCalender(user.getCalendarShow());

        //设置别名
        handleAlias(user.getAlias());

        //设置直属上级
        handleLeader(user.getLeader());

        //设置部门
        handleDepartment(user);

        //设置职位
        handleTitle(user);

        //设置多部门
        handleMultiDepartment(user);

        //设置自定义展示
        customFieldAdapter.submitList(mapCustomFields((user.getCustomFields())));
    }

    private boolean isShowMultiDepartmentUI(ContactSummary contactSummary) {
        // Multi-department mode needs both the title-show flag and more than one department in the
        // summary. Department, title and multi-department display all branch on this result.
        return contactSummary.getTitleShow() &&
                contactSummary.isMultiDepartments();
    }

    /**
     * 设置职位显示
     */
    private void handleTitle(ContactSummary contactSummary) {
        // Multi mode hides the job title. Otherwise the title shows only when it is non-empty.
        boolean isShowMultiDepartmentUI = isShowMultiDepartmentUI(contactSummary);
        // 如果展示多部门模式，那么不展示职位
        if (isShowMultiDepartmentUI) {
            setTitleLayerVisibility(View.GONE);
        } else {
            String title = contactSummary.getJob();
            mViewBinding.title.setText(title);
            setTitleLayerVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * relation starts as "self" until the first summary, so cannotToChat returns false and the add
     * checks see "self" before data arrives.
     */
    private String userName = "";
    private String cropName = "";
    @WoaConstant.ContactRelation
    private String relation = "self";

    /**
     * 请求联系人概要信息，失败时展示错误页
     */
    private void fetchContactSummary() {
        // Returns when called before onCreateView has created the view model, for example by an
        // early resume.
        if (mViewModel == null) {
            return;
        }
        // With no contacts service registered there is no fetch and no error layout.
        KIMISdkContactsService contactsService = KIM.getService().getLinkUpService(KIMISdkContactsService.class);
        if (contactsService == null) {
            return;
        }
        contactsService.getContactSummary(mUserId, errorCode -> {
            // The callback can come after the view is gone, so it checks the views it will touch
            // first.
            if (mViewBinding == null || mErrorView == null || mRetryView == null) {
                return;
            }

            // Once any summary has been drawn, errors are ignored and the card keeps its data.
            if (hasUserSummaryDbCache) {
                return;
            }
            // "UserNotExists" shows the unknown-user name and the default avatar with no fields
            // and no buttons, and no retry option.
            if (RESULT_USER_NOT_EXISTS.equals(errorCode)) {
                // 错误码
                mErrorView.setVisibility(View.GONE);
                mViewBinding.containerBtns.setVisibility(View.GONE);
                mViewBinding.layerContent.setVisibility(View.GONE);
                mViewBinding.contentRoot.setVisibility(View.VISIBLE);
                mViewBinding.userName.setText(R.string.userinfo_unknown_user);
                mViewBinding.avatar.setImageResource(R.drawable.userinfo_default_single_avatar);
            } else {
                // Any other error, including a null code, shows the retry layout. Retry runs this
                // same method again.
                mErrorView.setVisibility(View.VISIBLE);
                mViewBinding.contentRoot.setVisibility(View.GONE);
                mViewBinding.containerBtns.setVisibility(View.GONE);
                mRetryView.setOnClickListener(v -> {
                    fetchContactSummary();
                });
            }
        });
    }

    /**
     * The format takes the base URL, the user id, the corp id and the channel code, in that order.
     */
    private static final String APPLY_ADD_CONTACT_URL =
            "%s/page/contact/invite?origin=user_card&userid=%d&corpid=%d&channel=%s";

    /**
     * 申请添加成为联系人
     */
    private void applyAddContact(View v) {
        // The "apply" event is tracked before any check, so taps that are later refused are
        // counted too.
        StatUtil.trackingPersonalCard("apply");

        // In a public deployment with the basic corp plan, adding is refused with a toast.
        if (PrivateUtil.isPublic() && isCompanyPayBasic()) {
            showToast(R.string.userinfo_user_hint_external_contact_basic_limit);
            return;
        }
        // Personal users with no contact, or with only an existing one-to-one chat, get a toast
        // naming the app instead of the invite page.
        if ("personal_none".equals(relation) ||
                "personal_p2p_exists".equals(relation)) {
            showToast(String.format(WAppRuntime.getApplication().getString(R.string.userinfo_not_support_to_add_contact_hint),
                    WAppRuntime.getAppName()));
            return;
        }

        // A trailing slash is removed because the path starts with "/". A base "B/" becomes "B",
        // giving "B/page/contact/invite?...".
        String baseUrl = WpsServiceEntry.INSTANCE.woa().baseUrl();
        // 移除 baseUrl 末尾的 "/" 避免双斜杠
        if (baseUrl != null && baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0,baseUrl.length()-1);
        }

        long userId = mUserId;
        long corpId = mCorpId;
        // The channel code is read from the static config with no null check.
        String channel = KIMSdkUserInfoServiceImpl.config.getChannelCode();
        // With user 42, corp 7 and channel C, the query ends in "userid=42&corpid=7&channel=C".
        String url = String.format(APPLY_ADD_CONTACT_URL, baseUrl, userId, corpId, channel);
        KimBrowser.from(getContext()).start(url);
    }

    /**
     * 申请通过成为联系人
     */
    private void agreeAddContact(View v) {

        // The same basic-plan check as adding, made before any request is sent.
        if (PrivateUtil.isPublic() && isCompanyPayBasic()) {
            showToast(R.string.userinfo_user_hint_external_contact_basic_limit);
            return;
        }
        // mApplyId comes from the latest summary, since changeUI replaces the argument value.
        long applyId = mApplyId;
        // Approves the request with ApproveContactReqParam(1). The callback is bound to the view
        // lifecycle owner.
        UserInfoRequestService.INSTANCE.approveContactApply(applyId, new ApproveContactReqParam(1))
                .subscribe(getViewLifecycleOwner(), new WResult.Callback<CommonResult>() {
                    @Override
                    public void onSuccess(CommonResult result) {
                        // Only a result whose ok() is true shows success and refetches, so the
                        // card can switch to the new relation.
                        if (result.ok()) {
                            WToastUtil.show(R.string.userinfo_has_add_success_hint);
                            fetchContactSummary();
                        }
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        // "AlreadyContact" counts as success and also refetches. An expired apply
                        // id and the basic plan get their own messages, and any other failure gets
                        // a generic one.
                        if (RESULT_APPLY_ID_INVALID.equals(error.getResult())) {
                            WToastUtil.show(R.string.userinfo_apply_invalid);
                        } else if (RESULT_ALREADY_CONTACT.equals(error.getResult())) {
                            WToastUtil.show(R.string.userinfo_has_add_success_hint);
                            fetchContactSummary();
                        } else if (RESULT_CORP_PACKAGE_IS_BASIC.equals(error.getResult())) {
                            WToastUtil.show(R.string.userinfo_user_hint_external_contact_basic_limit);
                        } else {
                            WToastUtil.show(R.string.userinfo_public_failed);
                        }
                    }
                });

        // The "add" event is tracked when the request is sent, before its result is known.
        StatUtil.trackingPersonalCard("add");
    }

    /**
     * 进入日程
     */
    private void openSchedule(View v) {
        // Does nothing without a calendar service or a context.
        KIMISdkCalendarService calendarService = KIM.getService().getLinkUpService(KIMISdkCalendarService.class);
        if (calendarService != null && getContext() != null) {
            // The decimal user id is Base64 encoded in URL-safe form before it goes after
            // "userId=".
            String userIdStr = WBase64Util.encodeUrlSafe(String.valueOf(mUserId));
            String jumpUrl = calendarService.getCalendarUrl() + "userId=" + userIdStr;
            // The whole calendar URL is URL-encoded and appended to the calendar deep link, so it
            // travels as one parameter.
            String link = calendarService.getCalendarDeeplink() + WUrlUtil.encode(jumpUrl);
            Bundle bundle = new Bundle();
            // The chat id is passed as a string, and chatType is always "1".
            bundle.putString("chatId", String.valueOf(mChatId));
            bundle.putString("chatType", String.valueOf(1));
            UrlRouter.Companion.with(getContext()).bundle(bundle).url(link).start(false);
        }
    }

    private void openUserDetail(View view) {
        Object tag = view.getTag();
        // Opens a new card only when the tag holds a UserInfo. Before the leader has loaded, the
        // tap does nothing.
        if (tag instanceof UserInfo) {
            KIMUserDetailFragment.show(getActivity(), ((UserInfo) tag).getUserid());
        }
    }

    /********* 设置对应的显隐性 ***********/
    private boolean cannotToChat() {
        // A missing config never blocks chat. With external contacts disabled, only
        // "ext_corp_none", "ext_corp_applying" and "personal_none" block it, so "ext_corp" with
        // the feature disabled can still chat.
        return KIMSdkUserInfoServiceImpl.config != null && (!KIMSdkUserInfoServiceImpl.config.isEnableExternalContact() &&
                ("ext_corp_none".equals(relation) ||
                        "ext_corp_applying".equals(relation) ||
                        "personal_none".equals(relation)));
    }

    private boolean isCompanyPayBasic() {
        // Reads the cached corp setting "kim_company_pay_basic" with true as the second argument.
        return KIM.getControl().getCacheCropSetting("kim_company_pay_basic", true);
    }

    private boolean meetingEntranceSwitch() {
        // The corp setting read by setMeetBtnVisibility. When it is off, the meeting entry is
        // hidden for every relation.
        return KIM.getControl().getCacheCropSetting("kim_meeting_entrance_switch", true);
    }

    private boolean isMeetEnable() {
        // In kit mode the meeting entry also needs a registered meeting service. Outside kit mode
        // only the config flag counts. The config is used without a null check.
        if (KIMSdkUserInfoServiceImpl.config.isKit()) {
            boolean isShow = KIMSdkUserInfoServiceImpl.config.isShowMeeting();
            return isShow && getKIMISdkMeetingService() != null;
        }
        return KIMSdkUserInfoServiceImpl.config.isShowMeeting();
    }

    /**
     * Each relation sets the visibility of the buttons, rows and external tag. The field handlers
     * then only hide rows or skip hidden views. Any relation not listed hides everything.
     */
    private void updateUIVisible(@WoaConstant.ContactRelation String relation) {
        switch (relation) {
            // The user's own card: no add, approve, meeting or remark, but the full profile and a
            // send button.
            case "self":
                // 自己
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                setMeetBtnVisibility(View.GONE);
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.GONE);
                setDepartmentLayerVisibility(View.VISIBLE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.VISIBLE);
                setPhoneLayerVisibility(View.VISIBLE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.VISIBLE);
                setLeaderLayerVisibility(View.VISIBLE);
                setCustomFieldLayerVisibility(View.VISIBLE);
                break;
            // A colleague shown by default: the full profile, with meetings when isMeetEnable
            // allows them.
            case "corp_in_default":
                // 默认展示的同一个企业的联系人
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                setMeetBtnVisibility(isMeetEnable() ? View.VISIBLE : View.GONE);
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.GONE);
                setDepartmentLayerVisibility(View.VISIBLE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.VISIBLE);
                setPhoneLayerVisibility(View.VISIBLE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.VISIBLE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.VISIBLE);
                setLeaderLayerVisibility(View.VISIBLE);
                setCustomFieldLayerVisibility(View.VISIBLE);
                break;
            // A colleague not shown by default: the company row replaces the department. With a
            // null config the meeting button keeps its previous visibility.
            case "corp_not_in_default":
                // 同企业，但不是默认展示的
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                if (KIMSdkUserInfoServiceImpl.config != null) {
                    setMeetBtnVisibility(KIMSdkUserInfoServiceImpl.config.isShowMeeting() ? View.VISIBLE : View.GONE);
                }
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.VISIBLE);
                setPhoneLayerVisibility(View.VISIBLE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.VISIBLE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.VISIBLE);
                setLeaderLayerVisibility(View.VISIBLE);
                setCustomFieldLayerVisibility(View.VISIBLE);
                break;
            // A company partner: the company, email, gender and status only, with no phone,
            // workplace, alias, leader or custom fields.
            case "company_partners":
                // 企业合作伙伴
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                if (KIMSdkUserInfoServiceImpl.config != null) {
                    setMeetBtnVisibility(KIMSdkUserInfoServiceImpl.config.isShowMeeting() ? View.VISIBLE : View.GONE);
                }
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.VISIBLE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // A personal user with no contact: no action buttons and no profile fields beyond the
            // company. The external tag is removed only when external contacts are disabled.
            case "personal_none":
                // 未添加为联系人的个人用户
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                setMeetBtnVisibility(View.GONE);
                setSendMsgBtnVisibility(View.GONE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.GONE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.GONE);
                setWorkStatusLayerVisibility(View.GONE);
                if (KIMSdkUserInfoServiceImpl.config != null && !KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()) {
                    mTagViewHelper.removeExternalTagView();
                }
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;

            // A contact from a partner company: the same visibility as a company partner.
            case "partners":
                // 合作企业的联系人
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                if (KIMSdkUserInfoServiceImpl.config != null) {
                    setMeetBtnVisibility(KIMSdkUserInfoServiceImpl.config.isShowMeeting() ? View.VISIBLE : View.GONE);
                }
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.VISIBLE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // A hidden partner-company contact: only the add button and the company row remain.
            case "partners_invisible":
                // 不可见的合作企业联系人，只能申请添加
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.VISIBLE);
                setMeetBtnVisibility(View.GONE);
                setSendMsgBtnVisibility(View.GONE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.GONE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.GONE);
                setWorkStatusLayerVisibility(View.GONE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // While a request is pending and external contacts are enabled, only approve shows and
            // meeting and send are hidden. With the feature disabled or no config, approve hides
            // and meeting and send show.
            case "ext_corp_applying":
                // 申请添加中，展示申请备注和同意按钮
                setAgreeBtnVisibility(KIMSdkUserInfoServiceImpl.config != null &&
                        KIMSdkUserInfoServiceImpl.config.isEnableExternalContact() ? View.VISIBLE : View.GONE);

                setAddBtnVisibility(View.GONE);

                setMeetBtnVisibility(KIMSdkUserInfoServiceImpl.config != null &&
                        KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()
                        ? View.GONE : View.VISIBLE);

                setSendMsgBtnVisibility(KIMSdkUserInfoServiceImpl.config != null &&
                        KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()
                        ? View.GONE : View.VISIBLE);

                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.GONE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.VISIBLE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.GONE);
                setWorkStatusLayerVisibility(View.GONE);

                if (KIMSdkUserInfoServiceImpl.config != null &&
                        !KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()) {
                    mTagViewHelper.removeExternalTagView();
                }
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // A contact in another company: messaging and the company, email, gender and status
            // rows. The meeting button follows the config.
            case "ext_corp":
                // 不同企业的联系人
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                if (KIMSdkUserInfoServiceImpl.config != null) {
                    setMeetBtnVisibility(KIMSdkUserInfoServiceImpl.config.isShowMeeting() ? View.VISIBLE : View.GONE);
                }
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.VISIBLE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                if (KIMSdkUserInfoServiceImpl.config != null &&
                        !KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()) {
                    mTagViewHelper.removeExternalTagView();
                }
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // An external contact not yet added: with the feature enabled only the add button
            // shows, and with it disabled or no config, meeting and send show instead.
            case "ext_corp_none":
                // 未添加的外部联系人
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(KIMSdkUserInfoServiceImpl.config != null &&
                        KIMSdkUserInfoServiceImpl.config.isEnableExternalContact() ? View.VISIBLE : View.GONE);

                setMeetBtnVisibility(KIMSdkUserInfoServiceImpl.config != null &&
                        KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()
                        ? View.GONE : View.VISIBLE);

                setSendMsgBtnVisibility(KIMSdkUserInfoServiceImpl.config != null &&
                        KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()
                        ? View.GONE : View.VISIBLE);

                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.GONE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.GONE);
                setWorkStatusLayerVisibility(View.GONE);
                if (KIMSdkUserInfoServiceImpl.config != null &&
                        !KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()) {
                    mTagViewHelper.removeExternalTagView();
                }
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // A personal user with an existing one-to-one chat: only send, which changeUI relabels
            // as view history, and the company row.
            case "personal_p2p_exists":
                // 已存在个人单聊
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                setMeetBtnVisibility(View.GONE);
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.GONE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.GONE);
                setWorkStatusLayerVisibility(View.GONE);

                if (KIMSdkUserInfoServiceImpl.config != null && !KIMSdkUserInfoServiceImpl.config.isEnableExternalContact()) {
                    mTagViewHelper.removeExternalTagView();
                }
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
            // An external contact: the full profile, like a default colleague but with the company
            // row instead of the department.
            case "ext_contact":
                // 外部联系人
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                setMeetBtnVisibility(isMeetEnable() ? View.VISIBLE : View.GONE);
                setSendMsgBtnVisibility(View.VISIBLE);
                setCompanyLayerVisibility(View.VISIBLE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.VISIBLE);
                setWorkPlaceLayerVisibility(View.VISIBLE);
                setPhoneLayerVisibility(View.VISIBLE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.VISIBLE);
                setGenderVisibility(View.VISIBLE);
                setWorkStatusLayerVisibility(View.VISIBLE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.VISIBLE);
                setLeaderLayerVisibility(View.VISIBLE);
                setCustomFieldLayerVisibility(View.VISIBLE);
                break;
            // Unknown relation strings hide every button and row and drop the external tag.
            default:
                setAgreeBtnVisibility(View.GONE);
                setAddBtnVisibility(View.GONE);
                setMeetBtnVisibility(View.GONE);
                setSendMsgBtnVisibility(View.GONE);
                setCompanyLayerVisibility(View.GONE);
                setDepartmentLayerVisibility(View.GONE);
                setEmailLayerVisibility(View.GONE);
                setWorkPlaceLayerVisibility(View.GONE);
                setPhoneLayerVisibility(View.GONE);
                setApplyRemarkLayerVisibility(View.GONE);
                setRemarkLayerVisibility(View.GONE);
                setGenderVisibility(View.GONE);
                setWorkStatusLayerVisibility(View.GONE);
                mTagViewHelper.removeExternalTagView();
                setAliasLayerVisibility(View.GONE);
                setLeaderLayerVisibility(View.GONE);
                setCustomFieldLayerVisibility(View.GONE);
                break;
        }
    }

    private void setAgreeBtnVisibility(int visibility) {
        mViewBinding.clApplyAgree.setVisibility(visibility);
        // The icon is always hidden, so only the container and the text follow the requested
        // visibility. The add button below does the same.
        mViewBinding.ivApplyAgree.setVisibility(View.GONE);
        mViewBinding.tvApplyAgree.setVisibility(visibility);
    }

    private void setAddBtnVisibility(int visibility) {
        mViewBinding.clApplyAdd.setVisibility(visibility);
        mViewBinding.ivApplyAdd.setVisibility(View.GONE);
        mViewBinding.tvApplyAdd.setVisibility(visibility);
    }

    private void setSendMsgBtnVisibility(int visibility) {
        // The container, icon and text all follow the requested value together.
        mViewBinding.clSendMsg.setVisibility(visibility);
        mViewBinding.ivSendMsg.setVisibility(visibility);
        mViewBinding.tvSendMsg.setVisibility(visibility);
    }

    private void setMeetBtnVisibility(int visibility) {
        // When the corp meeting switch is off, the requested visibility is ignored and the entry
        // stays hidden.
        if (!meetingEntranceSwitch()) {
            mViewBinding.clMeet.setVisibility(View.GONE);
            mViewBinding.tvPhone.setVisibility(View.GONE);
            mViewBinding.ivPhone.setVisibility(View.GONE);
            return;
        }
        mViewBinding.clMeet.setVisibility(visibility);
        mViewBinding.tvPhone.setVisibility(visibility);
        mViewBinding.ivPhone.setVisibility(visibility);
    }

    private void setWorkStatusLayerVisibility(int visibility) {
        mViewBinding.workstatusBar.setVisibility(visibility);
    }

    private void setApplyRemarkLayerVisibility(int visibility) {
        mViewBinding.layerApplyRemark.setVisibility(visibility);
    }

    /**
     * 设置部门显隐性
     */
    private void setDepartmentLayerVisibility(int visibility) {
        mViewBinding.layerComp.setVisibility(visibility);
    }

    /**
     * 设置多部门显隐性
     */
    private void setMultiDepartmentLayerVisibility(int visibility) {
        mViewBinding.layerMultiDepartment.setVisibility(visibility);
    }

    private void setAccountIdLayerVisibility(int visibility) {
        mViewBinding.layerAccountId.setVisibility(visibility);
    }

    private void setEmployeeIdLayerVisibility(int visibility) {
        mViewBinding.layerEmployeeId.setVisibility(visibility);
    }

    private void setTitleLayerVisibility(int visibility) {
        mViewBinding.layerTitle.setVisibility(visibility);
    }

    private void setCompanyLayerVisibility(int visibility) {
        mViewBinding.layerCompany.setVisibility(visibility);
    }

    private void setEmailLayerVisibility(int visibility) {
        mViewBinding.layerMail.setVisibility(visibility);
    }

    /**
     * 手机号显隐藏
     */
    private void setPhoneLayerVisibility(int visibility) {
        mViewBinding.phoneGroup.setVisibility(visibility);
    }

    private void setGroupNickLayerVisibility(int visibility) {
        mViewBinding.layerGroupNick.setVisibility(visibility);
    }

    /**
     * 性别显隐藏
     */
    private void setGenderVisibility(int visibility) {
        mViewBinding.genderIv.setVisibility(visibility);
    }

    /**
     * 工作地点显隐藏
     */
    private void setWorkPlaceLayerVisibility(int visibility) {
        mViewBinding.layerWorkPlace.setVisibility(visibility);
    }

    /**
     * 备注名显隐藏
     */
    private void setRemarkLayerVisibility(int visibility) {
        mViewBinding.layerRemark.setVisibility(visibility);
    }

    /**
     * 别名显隐藏
     */
    private void setAliasLayerVisibility(int visibility) {
        mViewBinding.layerAlias.setVisibility(visibility);
    }

    /**
     * 上级显隐藏
     */
    private void setLeaderLayerVisibility(int visibility) {
        mViewBinding.layerLeader.setVisibility(visibility);
    }

    private void setCustomFieldLayerVisibility(int visibility) {
        mViewBinding.fieldContent.setVisibility(visibility);
    }

    private KIMISdkMeetingService getKIMISdkMeetingService() {
        // The service is looked up on every call and may be null. voip and isMeetEnable check for
        // that.
        return KIM.getService().getLinkUpService(KIMISdkMeetingService.class);
    }

    /**
     * The permission request code tested in the granted callback below.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 10001;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions with callbacks written inline.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                if (REQUEST_CODE_RECORD_AUDIO == requestCode) {
                    perms.size();
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                // Any denial, whatever the request code, shows the dialog with the microphone
                // permission message for calls.
                PermissionDialog.requireDeniedPermission(requireActivity(), R.string.userinfo_needs_mirco_phone_permissions_to_voip);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

            }
        });
    }

    @Override
    public ContainerIndex getContainerIndex() {
        // Matches the class annotation: the dialog container.
        return ContainerIndex.INDEX_DIALOG;
    }

    @Override
    public TabIndex getTabIndex() {
        // Matches the class annotation: no tab.
        return TabIndex.TAB_NONE;
    }

    private void initCustomFieldRecyclerView() {
        // A vertical linear layout manager built from the fragment's context.
        mViewBinding.fieldContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items count as the same when their ids are equal, and as unchanged when Objects.equals
        // holds, which also handles nulls. Changed fields are redrawn in place instead of being
        // replaced.
        customFieldAdapter = new BaseViewBindingRecyclerAdapter(new DiffUtil.ItemCallback<ICustomField>() {
            @Override
            public boolean areItemsTheSame(@NonNull ICustomField oldItem, @NonNull ICustomField newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull ICustomField oldItem, @NonNull ICustomField newItem) {
                return Objects.equals(oldItem, newItem);
            }
        });
        // One binder for text items and one for URL items, chosen by item type.
        customFieldAdapter.register(new BindViewCustomField());
        customFieldAdapter.register(new BindViewCustomFieldUrl());
        mViewBinding.fieldContent.setAdapter(customFieldAdapter);
        // Removing the item animator stops change animations each time a new summary resubmits the
        // list.
        mViewBinding.fieldContent.setItemAnimator(null);
    }

    private List<ICustomField> mapCustomFields(List<CustomField> customFields) {
        // A null input gives an empty list, which clears the custom fields already shown.
        List<ICustomField> icFields = new ArrayList<>();
        if (customFields == null) {
            return icFields;
        }
        for (CustomField data : customFields) {
            // A text field is kept only when both its name and value are non-empty. For example,
            // name "Room" with value "" is dropped.
            if ("text".equals(data.getType())) {
                if (!TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getValue())) {
                    icFields.add(new BindViewCustomField.Item(data.getId(), data.getName(), data.getValue(),
                            false));
                }
            }
            // A URL field needs a name and a URL object with both a title and a link. Any type
            // other than "text" and "url" is skipped.
            if ("url".equals(data.getType())) {
                UrlModel urlValue = data.getUrl();
                if (!TextUtils.isEmpty(data.getName()) &&
                        urlValue != null && !TextUtils.isEmpty(urlValue.getTitle()) &&
                        !TextUtils.isEmpty(urlValue.getLink())) {
                    icFields.add(new BindViewCustomFieldUrl.UrlItem(
                            data.getId(),
                            false,
                            data.getName(),
                            urlValue.getTitle(),
                            urlValue.getLink()
                    ));
                }
            }
        }
        return icFields;
    }

    @Override
    public String watermarkGroup() {
        // The watermark group name this page reports.
        return "group_contacts";
    }
}
