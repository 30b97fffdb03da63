/*
 * Shows the signed-in user's own profile in a dialog container and sends each editable row to its
 * edit page. onCreateView builds the view model for the login user id, binds the views and sets up
 * the custom-field list. onViewCreated then calls subUI, which requests the exam avatar URL and
 * observes the user summary. Each non-empty summary passes through the handle methods, which fill
 * the rows and set click handlers that open edit pages. Three things ask for a fresh summary: a
 * pushed profile-change message naming this user, a KEditDeptTitleEvent for this user, and any
 * KProfileEditedEvent. As the image-preview callback, it also supplies the save and modify-avatar
 * menu for avatar previews.
 */
package com.velberia.kim.kit.userinfo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.kim.core.api.KIMCore;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.api.KIMKitLinkupService;
import com.velberia.kim.kit.contacts.service.model.Department2;
import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg;
import com.velberia.kim.kit.contacts.service.model.DepartmentRelation;
import com.velberia.kim.kit.contacts.service.model.JumpDepartmentMsg;
import com.velberia.kim.kit.info.KIMUserInfoManager;
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate;
import com.velberia.kim.kit.talk.KIMEvent;
import com.velberia.kim.kit.talk.KIMTalkManager;
import com.velberia.kim.kit.talk.KIMTalkReceiver;
import com.velberia.kim.kit.ui.BaseFragmentClassExtKt;
import com.velberia.kim.kit.userinfo.KIMSdkUserInfoServiceImpl;
import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.databinding.FragmentAccountInfoDetailBinding;
import com.velberia.kim.kit.userinfo.event.KEditDeptTitleEvent;
import com.velberia.kim.kit.userinfo.event.KProfileEditedEvent;
import com.velberia.kim.kit.userinfo.service.model.UserSummary;
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig;
import com.velberia.kim.kit.userinfo.ui.param.AccountAvatarPreviewParam;
import com.velberia.kim.kit.userinfo.ui.title.KIMEditDeptTitleFragment;
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewFieldText;
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewFieldUrl;
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.ICustomField;
import com.velberia.kim.kit.userinfo.util.AppUtil;
import com.velberia.kim.kit.userinfo.util.AvatarLoaderUtil;
import com.velberia.kim.kit.userinfo.util.AvatarPickerUtil;
import com.velberia.kim.kit.userinfo.util.ImageSaver;
import com.velberia.kim.kit.userinfo.util.KDepartmentUtil;
import com.velberia.kim.kit.userinfo.viewmodel.AccountInfoDetailViewModel;
import com.velberia.kim.kit.userinfo.websocket.UserProfileEvent;
import com.velberia.kim.kit.userinfo.websocket.UserProfileEvents;
import com.velberia.kim.kit.userinfo.widget.department.KimUiUserAccountMultiDepartmentItemView;
import com.velberia.kim.kit.userinfo.widget.department.KimUiUserAccountNormalDepartmentItemView;
import com.velberia.kim.kit.userinfo.widget.department.OnDepartmentViewClickListener;
import com.velberia.kim.kit.websocket.CmdWrapper;
import com.velberia.kim.widgets.SlideBackLayout;
import com.velberia.kim.widgets.utils.image.loader.KImageLoader;
import com.norvavio.koa.MockedBaseDialogFragment;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseViewBindingRecyclerAdapter;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment;
import com.norvavio.woa.module.userinfo.ext.UserSummaryExt;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagepreview.IPreviewEventCallback;
import com.norvavio.woa.sdk.imagepreview.PreviewCreator;
import com.norvavio.woa.sdk.imagepreview.WImagePreviewer;
import com.norvavio.woa.sdk.login.LoginDataProvider;
import com.norvavio.woa.sdk.login.internal.LoginDataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The annotation's container and tab values match what getContainerIndex and getTabIndex return,
 * so both paths place this page in the dialog container with no tab.
 */
@Container(
        containerIndex = ContainerIndex.INDEX_DIALOG,
        tabIndex = TabIndex.TAB_NONE
)
public class KIMAccountInfoFragment extends MockedBaseDialogFragment implements KIMTalkReceiver, IPreviewEventCallback {
    /**
     * Assigned in onCreateView and read by every handler and observer below; the observers check
     * it for null before touching views.
     */
    private FragmentAccountInfoDetailBinding mAccountInfoBinding;

    /**
     * Scoped to this fragment and created with the login user id; it supplies the summary,
     * exam-avatar and phone LiveData that drive the UI.
     */
    private AccountInfoDetailViewModel mViewModel;

    private ImageView mAvatar;
    private TextView mAccountName;
    private TextView mMail;
    /**
     * Holds ICustomField items built by mapCustomFields; created in initCustomFieldRecyclerView,
     * which runs before any summary can be submitted.
     */
    private BaseViewBindingRecyclerAdapter customFieldAdapter;

    /**
     * Created on the first modifyAvatar call from that activity's base context and reused for
     * later calls.
     */
    private AvatarPickerUtil mAvatarPicker;

    /**
     * Set from the login user id in onCreateView. It is compared against pushed profile events and
     * KEditDeptTitleEvent user ids, used to fetch the summary, and passed to the edit-title pages;
     * it is zero until then.
     */
    private long mUserId = 0;

    /**
     * Reset and re-parsed from the summary's leader string by handleLeader. The leader-info
     * observer and the leader click handler read it, and the observer does nothing while it is
     * zero.
     */
    private volatile long mLeaderId = 0;

    /**
     * Kept only while a preview started by previewAvatar exists, so onDestroyView can detach this
     * fragment as its callback.
     */
    private PreviewCreator mPreviewer = null;

    /**
     * Target value inside a pushed CmdWrapper that marks a profile change; any other target is
     * ignored by the transparent-message listener.
     */
    private static final String EVENT = "user_profile_change";

    private static final String CMD = "cmd";

    private static final int REQUEST_SAVE_IMAGE = 1001;

    /**
     * URL of the avatar currently shown. The exam-avatar observer uses it to skip reloading an
     * unchanged URL, and each summary binds the avatar click handler with it.
     */
    private String mUserInfoUrl = "";
    /**
     * Lets only the first summary emission load the summary's avatar, so a later summary does not
     * overwrite an avatar already set from the exam URL.
     */
    private boolean isAlreadySetUserAvatar = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A tap outside the dialog area dismisses it.
        setCanceledOnTouchOutside(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is wrapped in SlideBackLayout before it is
        // returned.
        mAccountInfoBinding = FragmentAccountInfoDetailBinding.inflate(inflater,container, false);
        long loginUserId = LoginDataProvider.getUserId();
        // ViewModelProvider keyed to this fragment returns the same instance across configuration
        // changes, so the Factory arguments only matter on first creation.
        mViewModel = new ViewModelProvider(
                this,
                new AccountInfoDetailViewModel.Factory(requireActivity().getApplication(), loginUserId)
        ).get(AccountInfoDetailViewModel.class);
        mAvatar = mAccountInfoBinding.avatar;
        mAccountName = mAccountInfoBinding.accountName;
        mMail = mAccountInfoBinding.mail;
        // Work-status row exists only when the global feature flag is on; handleWorkStatus still
        // binds its text and click either way.
        mAccountInfoBinding.cslWorkstatus.setVisibility(
                WorkStatusConfig.ENABLE_WORKSTATUS_FUNCTION ? View.VISIBLE : View.GONE
        );
        // Must be set here, before onViewCreated, because subUI passes it to userSummaryLiveData
        // and the listeners compare incoming ids against it.
        mUserId = LoginDataProvider.getUserId();
        // The adapter has to exist before the summary observer in subUI calls submitList on it.
        initCustomFieldRecyclerView();
        // The wrapped layout is the view that onViewCreated receives.
        return SlideBackLayout.wrap(mAccountInfoBinding.getRoot());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached to the view lifecycle owner, so they stop when the view is
        // destroyed.
        subUI();
        // Paired with unRegisterReceiver in onDestroyView, so onReceiveEvent only fires while the
        // view exists.
        KIMTalkManager.INSTANCE.registerReceiver(this);
        initEventListener();
    }


    private void initEventListener() {
        // Tied to the view lifecycle owner, so pushed messages are handled only while the view is
        // alive. The payload bytes are read as a JSON CmdWrapper, and its data as a
        // UserProfileEvents list. One fetch is made when any entry names this user. For example,
        // entries for users 5 and 42 with mUserId 42 stop the loop at 42 and fetch once.
        KIMCoreMsgReceiveDelegate.INSTANCE.addOnReceiveTransparentMessageListener(getViewLifecycleOwner(), (cmd, bytes) -> {
            if ("cmd".equals(cmd) && bytes != null) {
                CmdWrapper cmdWrapper = WJsonUtil.fromJson(new String(bytes), CmdWrapper.class);
                if (!EVENT.equals(cmdWrapper.getTarget())) {
                    return;
                }
                UserProfileEvents userProfileEvents = WJsonUtil.fromJson(cmdWrapper.getData(), UserProfileEvents.class);
                if (userProfileEvents.getUserProfileList().isEmpty()) {
                    return;
                }
                boolean needUpdateSelfEvent = false;
                for (final UserProfileEvent userProfile : userProfileEvents.getUserProfileList()) {
                    // The id is boxed, so the null check prevents an unboxing NullPointerException
                    // before the comparison with the long field.
                    if (userProfile.getUserId() != null && userProfile.getUserId() == this.mUserId) {
                        needUpdateSelfEvent = true;
                        break;
                    }
                }
                if (needUpdateSelfEvent) {
                    mViewModel.fetchUserSummary(this.mUserId);
                }
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the callback keeps an open preview from calling back into this fragment after
        // its view is gone.
        if (null != mPreviewer) {
            mPreviewer.setPreviewEventCallback(null);
            mPreviewer = null;
        }
        KIMTalkManager.INSTANCE.unRegisterReceiver(this);
    }

    @Override
    public void changeToSmallSize(boolean isSmallSize) {
        super.changeToSmallSize(isSmallSize);
        configTitleBar();
    }

    private void requestBack() {
        finishFragment();
    }

    /**
     * Small size shows appbar, where the item at position 0 closes the page. Otherwise appbar2 is
     * shown, and its first action text button closes the page.
     */
    private void configTitleBar() {
        if (isSmallSize()) {
            mAccountInfoBinding.appbar.setVisibility(View.VISIBLE);
            mAccountInfoBinding.appbar2.setVisibility(View.GONE);
            mAccountInfoBinding.appbar.setClickListener((position, item) -> {
                if (0 == position) {
                    requestBack();
                }
            });
        } else {
            mAccountInfoBinding.appbar.setVisibility(View.GONE);
            mAccountInfoBinding.appbar2.setVisibility(View.VISIBLE);

            TextView cancel = mAccountInfoBinding.appbar2.findViewById(R.id.appbar2_action_text_btn1);
            cancel.setOnClickListener(view -> requestBack());
        }
    }

    private void subUI() {
        // These config-based states hold only until the first summary, because handleUserGender
        // and handleWorkPlace set the same rows' visibility from the summary on every emission.
        mAccountInfoBinding.cslGender.setVisibility(KIMSdkUserInfoServiceImpl.config.isSupportGender() ? View.VISIBLE : View.GONE);
        mAccountInfoBinding.cslWorkPlace.setVisibility(KIMSdkUserInfoServiceImpl.config.isSupportWorkPlace() ? View.VISIBLE : View.GONE);
        // The result arrives through getExamAvatarUrl, observed just below.
        mViewModel.reqExamAvatarUrl("", LoginDataCache.getSid());
        mViewModel.getExamAvatarUrl().observe(
                getViewLifecycleOwner(),
                url -> {
                    // Reloads only when the URL changes. The avatar click handler is not rebound
                    // here; the next summary emission rebinds it with the updated mUserInfoUrl.
                    if (!mUserInfoUrl.equals(url)) {
                        mUserInfoUrl = url;
                        WImageLoader.loadImage(
                                KIMAccountInfoFragment.this, url, R.drawable.userinfo_bg_image_placeholder, mAvatar
                        );
                    }
                }
        );
        mViewModel.userSummaryLiveData(mUserId).observe(
                getViewLifecycleOwner(),
                userSummary -> {
                    // Null summaries and summaries with userId 0 are ignored, so the rows keep
                    // their previous content.
                    if (null != userSummary && 0 != userSummary.userId) {
                        // The ItemCallback in initCustomFieldRecyclerView diffs by id and
                        // equality, so only changed field rows rebind.
                        customFieldAdapter.submitList(
                                mapCustomFields(userSummary.customFields)
                        );
                        if (!isAlreadySetUserAvatar) {
                            mUserInfoUrl = userSummary.avatar;
                            isAlreadySetUserAvatar = true;
                            WImageLoader.loadImage(
                                    KIMAccountInfoFragment.this,
                                    userSummary.avatar,
                                    R.drawable.userinfo_bg_image_placeholder,
                                    mAvatar
                            );
                        }
                        // Rebound on every emission with the current mUserInfoUrl, which may come
                        // from the exam URL rather than this summary.
                        setAvatarListener(mUserInfoUrl,userSummary.userId + "");
                        handleWorkStatus(userSummary);
                        setPhoneNo(userSummary);
                        handleUsername(userSummary);
                        handleEmail(userSummary);
                        handleAlias(userSummary);
                        handleJob(userSummary);
                        handleTelephone(userSummary);
                        handleLeader(userSummary);
                        handleEmployeeNo(userSummary);
                        handleAccount(userSummary);
                        handleWorkPlace(userSummary);
                        // Must run before handleMultiDepartment, which reads the gender row's
                        // visibility to size its divider.
                        handleUserGender(userSummary);
                        handleID(userSummary);
                        handleNormalDepartment(userSummary);
                        handleMultiDepartment(userSummary);
                    }
                }
        );
    }

    /**
     * When true, the job row and the single department block are hidden, and per-department titles
     * are shown in the multi-department block instead.
     */
    private boolean isShowMultiDepartmentUI(UserSummary userSummary) {
        return userSummary.jobShow && userSummary.isMultiDepartments;
    }

    /**
     * An empty URL leaves any earlier listener in place, so a tap still opens the options for the
     * previous URL.
     */
    private void setAvatarListener(String userInfoUrl,String userId) {
        if (TextUtils.isEmpty(userInfoUrl)) {
            return;
        }
        mAccountInfoBinding.cslAvatar.setOnClickListener(v -> showAvatarOptionsDialog(userInfoUrl, userId));
    }

    private void handleWorkStatus(UserSummary userSummary) {
        // With no work status or an empty emoji, the hint text is shown in the label4 color;
        // otherwise the text is cleared.
        if (userSummary.workStatus == null || TextUtils.isEmpty(userSummary.workStatus.emoji)) {
            mAccountInfoBinding.contentWorkstatus.setText(R.string.userinfo_edit_workstatus_hint);
            mAccountInfoBinding.contentWorkstatus.setTextColor(getResources().getColor(R.color.mui_label4));
        } else {
            mAccountInfoBinding.contentWorkstatus.setText("");
        }
        mAccountInfoBinding.cslWorkstatus.setOnClickListener(v -> {
            // The setting page is always opened with a bundle built from null, not from the
            // current status.
            Bundle worksatusBundle = KIMWorkStatusSettingFragment.getBundle(null);
            KIM.getService().goPage(
                    com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMWorkStatusSettingFragment.class),
                    getContext(),
                    worksatusBundle
            );
        });
    }

    private void showAvatarOptionsDialog(String userInfoUrl,String userId) {
        // Preview is always offered. Modify is added only when the SDK config allows it, and
        // cancel comes last.
        WBottomSheetDialogFragment.Builder builder = new WBottomSheetDialogFragment.Builder()
                .addButton(getString(R.string.userinfo_avatar_preview), 0, -1, (dialog, which) -> {
                    previewAvatar(userInfoUrl);
                })
                .setDividerItemDecoration(R.color.kd_color_line_light);
        if (KIMSdkUserInfoServiceImpl.config.isSupportModifyAvatar()) {
            builder.addButton(
                    getString(com.velberia.kim.kit.userinfo.R.string.userinfo_account_avatar_editor),
                    0,
                    -1,
                    (dialog, which) -> modifyAvatar(getActivity(), false)
            );
        }
        builder.setCancelButton(getString(R.string.wui_common_dialog_btn_cancel), -1, null)
                .create().show(getParentFragmentManager(), null);

    }

    /**
     * Stores the creator in mPreviewer so onDestroyView can detach it. The
     * AccountAvatarPreviewParam extra is what makes showOptionMenus offer the save and modify menu
     * for this preview.
     */
    private void previewAvatar(String userInfoUrl) {
        if(TextUtils.isEmpty(userInfoUrl)){
            return;
        }
        mPreviewer = WImagePreviewer.newCreator();
        mPreviewer.setOptionParams(new AccountAvatarPreviewParam(LoginDataProvider.getUserId()+ ""))
                .setPreviewEventCallback(this)
                .startPreview(getActivity(), userInfoUrl, watermarkGroup());
    }

    private void setPhoneNo(UserSummary userSummary) {
        // Status 1 and 2 show the row and anything else hides it. With status 1, a per-user cached
        // choice under the login user id (default -1) decides, but only if the user has set a
        // phone status. Cached 0 fetches the number; any other cached value shows the hidden text
        // and sets status to 2. For example, status 1, userSetPhoneStatus true and cached 1 show
        // hidden text, and the click handler then passes status 2.
        if (userSummary.phoneStatus == 1 || userSummary.phoneStatus == 2) {
            mAccountInfoBinding.cslPhoneNo.setVisibility(View.VISIBLE);
            if (userSummary.phoneStatus == 1) {
                int hidePhone = WSharedPreferences
                        .get("cache_config_phone_check_file")
                        .getInt("" + LoginDataProvider.getUserId(), -1);
                //个人隐藏了手机号
                if (userSummary.userSetPhoneStatus && hidePhone != -1) {
                    //显示手机号
                    if (hidePhone == 0) {
                        showPhone();
                    } else {
                        //隐藏
                        mAccountInfoBinding.tvPhoneNo.setTag(null);
                        mAccountInfoBinding.tvPhoneNo.setTextColor(getResources().getColor(R.color.mui_label4));
                        mAccountInfoBinding.tvPhoneNo.setText(R.string.userinfo_is_hide_self);
                        // Mutates the summary object the click handler below captures, so the
                        // settings page receives status 2.
                        userSummary.phoneStatus = 2;
                    }
                } else {
                    showPhone();
                }
            } else {
                mAccountInfoBinding.tvPhoneNo.setTag(null);
                mAccountInfoBinding.tvPhoneNo.setTextColor(getResources().getColor(R.color.kd_color_text_tertiary));
                mAccountInfoBinding.tvPhoneNo.setText(R.string.userinfo_is_hide_self);
            }

            mAccountInfoBinding.cslPhoneNo.setOnClickListener(v -> {
                // The displayed text is passed only while the tag is non-null, meaning a fetch is
                // in flight; otherwise an empty string is sent. phoneEditable 1 marks the number
                // as editable.
                Bundle bundle2 = KIMPhoneNoSettingFragment.getBundle(
                        mAccountInfoBinding.tvPhoneNo.getTag() != null ? mAccountInfoBinding.tvPhoneNo.getText().toString() : "",
                        userSummary.phoneStatus, userSummary.phoneEditable == 1);
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMPhoneNoSettingFragment.class),
                        getContext(), bundle2);
            });
        } else {
            // Clearing the tag keeps a later showPhone from returning early as if a fetch were
            // running.
            mAccountInfoBinding.tvPhoneNo.setTag(null);
            mAccountInfoBinding.cslPhoneNo.setVisibility(View.GONE);
        }

    }

    private void showPhone() {
        // The tag is the in-flight flag: "" while fetching, null once the result arrives, so
        // overlapping summary emissions start only one fetch.
        if (mAccountInfoBinding.tvPhoneNo.getTag() != null) {//正在获取中
            return;
        }
        mAccountInfoBinding.tvPhoneNo.setTag("");
        mViewModel.fetchSelfPhoneInfo().observe(getViewLifecycleOwner(), phoneInfo -> {
            // The result may arrive after the view is torn down, so the binding is checked before
            // use.
            if (mAccountInfoBinding == null || mAccountInfoBinding.tvPhoneNo == null) {
                return;
            }
            mAccountInfoBinding.tvPhoneNo.setTag(null);
            if (phoneInfo != null) {
                setTextView(mAccountInfoBinding.tvPhoneNo, phoneInfo.phone, -1);
            } else {
                // A null phone result falls back to the empty-value placeholder.
                setTextView(mAccountInfoBinding.tvPhoneNo, "", -1);
            }
        });
    }

    private void handleUserGender(UserSummary userSummary) {
        mAccountInfoBinding.cslGender.setVisibility(
                userSummary.genderShow ? View.VISIBLE : View.GONE
        );
        String gender = null;
        // Only "female" and "male" map to labels; any other or missing value leaves null, which
        // setTextView shows as the placeholder.
        if ("female".equals(userSummary.gender)) {
            gender = getString(R.string.userinfo_gender_female);
        } else if ("male".equals(userSummary.gender)) {
            gender = getString(R.string.userinfo_gender_male);
        }
        setTextView(mAccountInfoBinding.accountGender, gender, -1);
    }

    private void handleID(UserSummary userSummary) {
        KIMKitLinkupService.ChatService linkupService = KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService.class);
        // Prefers the id from the chat linkup service and falls back to KIMCore when that service
        // is not available.
        String wpsId = linkupService != null ? linkupService.getWpsUserId() : KIMCore.instance().getWpsUserId();
        setTextView(mAccountInfoBinding.userid, wpsId, -1);
    }

    private void handleUsername(UserSummary userSummary) {
        setTextView(mAccountName, userSummary.name, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initCustomFieldRecyclerView() {
        mAccountInfoBinding.fieldContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows match by field id and compare contents by equals, so a resubmitted list redraws
        // only fields whose values changed.
        customFieldAdapter = new BaseViewBindingRecyclerAdapter(new DiffUtil.ItemCallback<ICustomField>() {
            @Override
            public boolean areItemsTheSame(
                    @NonNull final ICustomField oldItem,
                    @NonNull final ICustomField newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(
                    @NonNull final ICustomField oldItem,
                    @NonNull final ICustomField newItem) {
                return Objects.equals(oldItem, newItem);
            }
        });
        // One binder for text items and one for URL items; mapCustomFields produces only these two
        // item kinds.
        customFieldAdapter.register(new BindViewFieldText());
        customFieldAdapter.register(new BindViewFieldUrl());
        mAccountInfoBinding.fieldContent.setAdapter(customFieldAdapter);
        // With no animator, rows refreshed after each summary update in place without a change
        // animation.
        mAccountInfoBinding.fieldContent.setItemAnimator(null);
        customFieldAdapter.setOnItemClickLitener((view, position, item) -> {
            // Non-editable fields, or items of any other class, ignore clicks. Editable text items
            // open the text field setting page, and editable URL items open the URL setting page.
            if (((ICustomField) item).getEditable() && item instanceof BindViewFieldText.Item) {
                Bundle bundle = KIMAccountFieldSettingFragment.bundleWithCustomField(((BindViewFieldText.Item) item));
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMAccountFieldSettingFragment.class),
                        getContext(), bundle
                );
            }
            if (((ICustomField) item).getEditable() && item instanceof BindViewFieldUrl.UrlItem) {
                Bundle bundle = KIMAccountFieldUrlSettingFragment.bundleWithCustomField(((BindViewFieldUrl.UrlItem) item));
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMAccountFieldUrlSettingFragment.class),
                        getContext(), bundle
                );
            }
        });
    }

    private void handleEmail(UserSummary userSummary) {
        // The row is shown or hidden from emailShow, and the value uses the tertiary color instead
        // of the default.
        mAccountInfoBinding.cslMail.setVisibility(
                userSummary.emailShow ? View.VISIBLE : View.GONE
        );
        setTextView(mMail, userSummary.email, R.color.kd_color_text_tertiary);
        // Empty email shows the placeholder, which is made non-selectable.
        if (TextUtils.isEmpty(userSummary.email)) {
            mMail.setTextIsSelectable(false);
        } else {
            mMail.setTextIsSelectable(true);
        }
        //0 不可编辑，1 可编辑
        if (userSummary.emailEditable == 0) {
            mAccountInfoBinding.ivEmailArrow.setVisibility(View.GONE);
            mAccountInfoBinding.cslMail.setOnClickListener(null);
            mAccountInfoBinding.mail.setOnClickListener(null);
        } else {
            mAccountInfoBinding.ivEmailArrow.setVisibility(View.VISIBLE);
            // The same handler is set on both the text view and the row, so taps on the selectable
            // text also open the setting page with type 1 and the email bound at this emission.
            mAccountInfoBinding.mail.setOnClickListener(v -> {
                Bundle bundle = KIMAccountFieldSettingFragment.bundleWithContent(1, userSummary.email);
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMAccountFieldSettingFragment.class),
                        getContext(), bundle
                );
            });
            mAccountInfoBinding.cslMail.setOnClickListener(v -> {
                Bundle bundle = KIMAccountFieldSettingFragment.bundleWithContent(1, userSummary.email);
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMAccountFieldSettingFragment.class),
                        getContext(), bundle
                );
            });
        }
    }

    private void handleAlias(UserSummary userSummary) {
        mAccountInfoBinding.cslAlias.setVisibility(
                userSummary.aliasNameShow ? View.VISIBLE : View.GONE
        );
        setTextView(mAccountInfoBinding.tvAlias, userSummary.alias, -1);
        // aliasNameEditable 0 removes the arrow and the click. Any other value opens the field
        // setting page with type 2 and the alias from this emission.
        if (userSummary.aliasNameEditable == 0) {
            mAccountInfoBinding.ivAliasArrow.setVisibility(View.GONE);
            mAccountInfoBinding.cslAlias.setOnClickListener(null);
        } else {
            mAccountInfoBinding.ivAliasArrow.setVisibility(View.VISIBLE);
            mAccountInfoBinding.cslAlias.setOnClickListener(v -> {
                Bundle bundle = KIMAccountFieldSettingFragment.bundleWithContent(2, userSummary.alias);
                KIM.getService().goPage(
                        BaseFragmentClassExtKt.getPageName(KIMAccountFieldSettingFragment.class),
                        getContext(), bundle
                );
            });
        }
    }

    private void handleJob(UserSummary userSummary) {
        // In multi-department mode the job row is always hidden. Otherwise jobShow decides, and
        // editability adds the arrow and a click that opens the title editor.
        if (isShowMultiDepartmentUI(userSummary)) {
            mAccountInfoBinding.cslJob.setVisibility(View.GONE);
        } else if (userSummary.jobShow) {
            mAccountInfoBinding.cslJob.setVisibility(View.VISIBLE);
            setTextView(mAccountInfoBinding.tvJob, userSummary.job, -1);
            final boolean editable = userSummary.isJobEditable();
            // Department ids and the job id are captured now, so a tap uses this emission's values
            // even if a newer summary has not yet rebound the row.
            final String departmentIds = userSummary.getAllDepartmentIds();
            if (editable) {
                mAccountInfoBinding.ivJobArrow.setVisibility(View.VISIBLE);
                mAccountInfoBinding.cslJob.setOnClickListener(v -> gotoEditJob(departmentIds, userSummary.jobId));
            } else {
                mAccountInfoBinding.ivJobArrow.setVisibility(View.GONE);
                mAccountInfoBinding.cslJob.setOnClickListener(null);
            }
        } else {
            mAccountInfoBinding.cslJob.setVisibility(View.GONE);
        }
    }

    private void handleNormalDepartment(UserSummary userSummary) {
        final List<UserSummary.Dept> departments = userSummary.departments;
        // Hidden, with the click listener cleared, in multi-department mode or when there are no
        // departments.
        if (isShowMultiDepartmentUI(userSummary) || departments == null || departments.size() <= 0) {
            mAccountInfoBinding.cslNormalDepartment.setVisibility(View.GONE);
            mAccountInfoBinding.normalDepartmentView.setOnDepartmentClickListener(null);
            return;
        }
        mAccountInfoBinding.cslNormalDepartment.setVisibility(View.VISIBLE);
        // 部门信息
        final List<DepartmentDetailMsg> departmentDetailList = UserSummaryExt.getUserSummaryDepartmentDetailList(
                userSummary,
                userSummary.companyId,
                userSummary.corpName,
                LoginDataProvider.getCompanyId());
        final List<KimUiUserAccountNormalDepartmentItemView.DepartmentMsg> list = new ArrayList<>();
        for (DepartmentDetailMsg departmentDetailMsg : departmentDetailList) {
            list.add(new KimUiUserAccountNormalDepartmentItemView.DepartmentMsg(departmentDetailMsg));
        }
        mAccountInfoBinding.normalDepartmentView.setDepartments(list);
        // Title taps here always go to the title editor; gotoEditDepartmentTitle alone decides
        // whether it opens.
        mAccountInfoBinding.normalDepartmentView.setOnDepartmentClickListener(new OnDepartmentViewClickListener() {
            @Override
            public void onDepartmentClick(DepartmentDetailMsg dept) {
                jump2Department(dept);
            }

            @Override
            public void onTitleClick(DepartmentDetailMsg dept) {
                gotoEditDepartmentTitle(dept);
            }
        });
    }

    private void handleMultiDepartment(UserSummary userSummary) {
        // The list is built before the mode check, and it is shown only in multi-department mode
        // with at least one entry.
        final List<DepartmentDetailMsg> deptList = UserSummaryExt.getUserSummaryDepartmentDetailList(
                userSummary,
                userSummary.companyId,
                userSummary.corpName,
                LoginDataProvider.getCompanyId());
        if (!isShowMultiDepartmentUI(userSummary) || deptList == null || deptList.size() <= 0) {
            mAccountInfoBinding.cslMultiDepartment.setVisibility(View.GONE);
            mAccountInfoBinding.multiDepartmentView.setOnDepartmentClickListener(null);
            return;
        }
        final boolean isJobEditable = userSummary.isJobEditable();
        // 当有性别这一栏时，需要在上面增加5dp的divide
        final ViewGroup.LayoutParams layoutParams = mAccountInfoBinding.multiDepartmentDivideLine.getLayoutParams();
        // The divider is 5dp tall when the gender row is visible and 0 otherwise, which depends on
        // handleUserGender having run first.
        if (mAccountInfoBinding.cslGender.getVisibility() == View.VISIBLE) {
            layoutParams.height = WDisplayUtil.dip2px(5f);
        } else {
            layoutParams.height = 0;
        }
        mAccountInfoBinding.multiDepartmentDivideLine.setLayoutParams(layoutParams);
        mAccountInfoBinding.cslMultiDepartment.setVisibility(View.VISIBLE);
        // Each entry carries the job-editable flag, so the view can reflect whether titles can be
        // edited.
        List<KimUiUserAccountMultiDepartmentItemView.DepartmentRelationMsg> list = new ArrayList<>();
        for (DepartmentDetailMsg dept : deptList) {
            list.add(new KimUiUserAccountMultiDepartmentItemView.DepartmentRelationMsg(dept, userSummary.isJobEditable()));
        }
        mAccountInfoBinding.multiDepartmentView.setDepartments(list);
        mAccountInfoBinding.multiDepartmentView.setOnDepartmentClickListener(new OnDepartmentViewClickListener() {
            @Override
            public void onDepartmentClick(DepartmentDetailMsg dept) {
                jump2Department(dept);
            }

            @Override
            public void onTitleClick(DepartmentDetailMsg dept) {
                // Title taps do nothing unless the job is editable, as captured when this summary
                // was bound.
                if (isJobEditable) {
                    gotoEditDepartmentTitle(dept);
                }
            }
        });
    }

    private void handleTelephone(UserSummary userSummary) {
        // telephoneEditable 0 removes the arrow and the click. Any other value opens the field
        // setting page with type 5 and the telephone from this emission.
        mAccountInfoBinding.cslTelephone.setVisibility(
                userSummary.telephoneShow ? View.VISIBLE : View.GONE
        );
        setTextView(mAccountInfoBinding.tvTelephone, userSummary.telephone, -1);
        if (userSummary.telephoneEditable == 0) {
            mAccountInfoBinding.ivTelephoneArrow.setVisibility(View.GONE);
            mAccountInfoBinding.cslTelephone.setOnClickListener(null);
        } else {
            mAccountInfoBinding.ivTelephoneArrow.setVisibility(View.VISIBLE);
            mAccountInfoBinding.cslTelephone.setOnClickListener(v -> {
                Bundle bundle = KIMAccountFieldSettingFragment.bundleWithContent(5, userSummary.telephone);
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMAccountFieldSettingFragment.class),
                        getContext(), bundle
                );
            });
        }
    }

    private void handleEmployeeNo(UserSummary userSummary) {
        // Display-only rows: visibility comes from the show flag and the value from setTextView,
        // with no click handler.
        mAccountInfoBinding.cslEmployeeNo.setVisibility(
                userSummary.employeeIdShow ? View.VISIBLE : View.GONE
        );
        setTextView(mAccountInfoBinding.employeeNo, userSummary.employeeId, -1);
    }

    private void handleAccount(UserSummary userSummary) {
        // Display-only, shown according to loginNameShow.
        mAccountInfoBinding.cslAccount.setVisibility(
                userSummary.loginNameShow ? View.VISIBLE : View.GONE
        );
        setTextView(mAccountInfoBinding.account, userSummary.loginName, -1);
    }

    private void handleWorkPlace(UserSummary userSummary) {
        // Display-only; this overrides the config-based visibility set in subUI.
        mAccountInfoBinding.cslWorkPlace.setVisibility(
                userSummary.workPlaceShow ? View.VISIBLE : View.GONE
        );
        setTextView(mAccountInfoBinding.accountWorkPlace, userSummary.workPlace, -1);
    }

    private void handleLeader(UserSummary userSummary) {
        mAccountInfoBinding.cslLeader.setVisibility(
                userSummary.leaderShow ? View.VISIBLE : View.GONE
        );
        // When hidden, the text, tag, arrow and click handler keep whatever an earlier emission
        // set.
        if (!userSummary.leaderShow) {
            return;
        }
        // Reset first so a missing or unparsable leader leaves 0. For example, "12ab" throws
        // NumberFormatException, is logged, and the row shows the placeholder.
        mLeaderId = 0;
        if (userSummary.leader != null && !userSummary.leader.isEmpty()) {
            try {
                mLeaderId = Long.parseLong(userSummary.leader);
            } catch (Exception e) {
                e.printStackTrace();
                WLog.debugErrorLog("123456", "summary.leader is not number string");
            }
            if (0 != mLeaderId) {
                // The observer re-checks mLeaderId, so a later summary that clears the leader
                // makes earlier lookups stop writing the name.
                KIMUserInfoManager.Companion.getInstance().getUserInfo(String.valueOf(mLeaderId), true).observe(
                        getViewLifecycleOwner(),
                        userInfo -> {
                            if (0 == mLeaderId) {
                                return;
                            }
                            if (null == userInfo) {
                                return;
                            }
                            if (null == mAccountInfoBinding) {
                                return;
                            }
                            setTextView(mAccountInfoBinding.tvLeader, userInfo.getName(), -1);
                            // The tag holds the loaded user info, which the click handler reads
                            // for the name and avatar.
                            mAccountInfoBinding.tvLeader.setTag(userInfo);
                        }
                );
            } else {
                setTextView(mAccountInfoBinding.tvLeader, null, -1);
                mAccountInfoBinding.tvLeader.setTag(null);
            }
        } else {
            setTextView(mAccountInfoBinding.tvLeader, null, -1);
            mAccountInfoBinding.tvLeader.setTag(null);
        }
        // 0 不可编辑，1 可编辑
        if (userSummary.leaderEditable == 0) {
            mAccountInfoBinding.ivLeaderArrow.setVisibility(View.GONE);
            mAccountInfoBinding.cslLeader.setOnClickListener(null);
        } else {
            mAccountInfoBinding.ivLeaderArrow.setVisibility(View.VISIBLE);
            mAccountInfoBinding.cslLeader.setOnClickListener(v -> {
                String name = "";
                String avatar = "";
                // The name and avatar are sent only when the tag is a UserSummary; otherwise empty
                // strings go with the id read at tap time.
                if (mAccountInfoBinding.tvLeader.getTag() instanceof UserSummary) {
                    name = ((UserSummary) mAccountInfoBinding.tvLeader.getTag()).name;
                    avatar = ((UserSummary) mAccountInfoBinding.tvLeader.getTag()).avatar;
                }
                Bundle bundle = KIMLeaderSettingFragment.getBundle(mLeaderId, name, avatar);
                KIM.getService().goPage(
                        com.velberia.kim.kit.ui.BaseFragmentClassExtKt.getPageName(KIMLeaderSettingFragment.class),
                        getContext(), bundle
                );
            });
        }
    }

    /**
     * A null view is ignored. Empty text shows the placeholder string in the faint color.
     * Non-empty text uses colorRes, or the tertiary color when colorRes is -1.
     */
    private void setTextView(TextView textView, String text, int colorRes) {
        if (null == textView) {
            return;
        }
        final boolean isEmpty = TextUtils.isEmpty(text);
        textView.setTextColor(WResourcesUtil.getColor(
                isEmpty ? R.color.calendar_color_3D0C0F17 : R.color.wui_color_940C0F17));
        if (isEmpty) {
            textView.setTextColor(WResourcesUtil.getColor(R.color.calendar_color_3D0C0F17));
            textView.setText(R.string.userinfo_null_value);
        } else {
            textView.setText(text);
            if(colorRes != -1){
                textView.setTextColor(WResourcesUtil.getColor(colorRes));
            }else{
                textView.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary));
            }
        }
    }

    /**
     * Null input gives an empty list. Only "text" fields, and "url" fields with a non-empty name,
     * become items; any other type is dropped. For example, text A, a url with an empty name and a
     * "date" field give one item. A missing URL model gives empty title and link, and editable is
     * true only for 1.
     */
    private List<ICustomField> mapCustomFields(List<UserSummary.CustomField> customFields) {
        List<ICustomField> ret = new ArrayList<>();
        if (null == customFields) {
            return ret;
        }
        for (UserSummary.CustomField field : customFields) {
            //文本
            if ("text".equals(field.type)) {
                BindViewFieldText.Item item = new BindViewFieldText.Item(
                        field.id,
                        field.editable == 1,
                        field.name,
                        field.value
                );
                ret.add(item);
            }
            //超链接
            if ("url".equals(field.type)) {
                UserSummary.UrlModel url = field.getUrl();
                if (TextUtils.isEmpty(field.name)) {
                    continue;
                } else {
                    BindViewFieldUrl.UrlItem item = new BindViewFieldUrl.UrlItem(
                            field.id,
                            field.editable == 1,
                            field.name,
                            url != null ? url.getTitle() : "",
                            url != null ? url.getLink() : ""
                    );
                    ret.add(item);
                }

            }
        }
        return ret;
    }

    private void jump2Department(final DepartmentDetailMsg departmentDetailMsg) {
        // Departments without jump data ignore the tap.
        final JumpDepartmentMsg jumpDepartmentMsg = departmentDetailMsg.getJumpDepartmentMsg();
        if (jumpDepartmentMsg == null) {
            return;
        }
        KDepartmentUtil.jump2Department(jumpDepartmentMsg, this, false);
    }

    private void gotoEditJob(final String departmentIds, final String jobId) {
        // No department ids means no editor. An empty job id is sent as "-1002"; for example, ids
        // "7,9" with an empty job id open the editor with title id "-1002".
        if (TextUtils.isEmpty(departmentIds)) {
            return;
        }
        final String titleId = TextUtils.isEmpty(jobId) ? "-1002" : jobId;
        KIMEditDeptTitleFragment.Companion.showEditTitlePage(getActivity(), String.valueOf(mUserId), departmentIds, titleId);
    }

    private void gotoEditDepartmentTitle(DepartmentDetailMsg dept) {
        // Opens only when the shown user is the current login user. The original title comes from
        // the relation, or "" without one, and nothing opens without a department.
        if (mUserId != LoginDataProvider.getUserId()) {
            return;
        }
        final Department2 department = dept.getDepartment();
        final DepartmentRelation departmentRelation = dept.getDepartmentRelation();
        String originTitleId = "";
        if (departmentRelation != null) {
            originTitleId = departmentRelation.getTitleId();
        }
        if (department != null) {
            KIMEditDeptTitleFragment.Companion.showEditTitlePage(getActivity(), String.valueOf(mUserId), department.id, originTitleId);
        }
    }

    @Override
    public ContainerIndex getContainerIndex() {
        return ContainerIndex.INDEX_DIALOG;
    }

    @Override
    public TabIndex getTabIndex() {
        return TabIndex.TAB_NONE;
    }

    @Override
    public void onReceiveEvent(@NonNull KIMEvent event) {
        // Title edits refresh only when the event's user id string matches this user, while any
        // profile edit always refreshes.
        if (event instanceof KEditDeptTitleEvent) {
            if (String.valueOf(mUserId).equals(((KEditDeptTitleEvent) event).getUserId())) {
                mViewModel.fetchUserSummary(mUserId);
            }
        } else if (event instanceof KProfileEditedEvent) {
            mViewModel.fetchUserSummary(mUserId);
        }
    }

    @Override
    public String watermarkGroup() {
        // Watermark group used for both avatar previews opened from this page.
        return "group_person_center";
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, @Nullable Parcelable extra) {
        // Images inside the preview load through KImageLoader with the default single-avatar
        // placeholder.
        KImageLoader.INSTANCE.load(url, imageView, context, R.drawable.kim_ui_default_single_avatar);
    }

    @Override
    public void showOptionMenus(Activity activity, @NonNull String url, @Nullable Parcelable extra) {
        // Only previews started with an AccountAvatarPreviewParam extra, as previewAvatar does,
        // get the save and modify menu; other previews get none.
        if (extra instanceof AccountAvatarPreviewParam) {

            WBottomSheetDialog.showMenu(
                    activity,
                    new Pair<>(
                            getString(R.string.userinfo_save_picture),
                            (View.OnClickListener) view -> saveImage(activity, url)
                    ),
                    new Pair<>(
                            getString(com.velberia.kim.kit.userinfo.R.string.userinfo_account_avatar_editor),
                            (View.OnClickListener) view -> {
                                // modifyAvatar needs a FragmentActivity, so other activity types
                                // ignore the modify choice. Passing true opens a preview of the
                                // new avatar once it is set.
                                if (activity instanceof FragmentActivity) {
                                    modifyAvatar((FragmentActivity) activity, true);
                                }
                            }
                    )
            );
        }
    }

    private void modifyAvatar(FragmentActivity activity, boolean showPreview) {
        if (null == mAvatarPicker) {
            // Built once from the first activity's base context and reused for later calls.
            mAvatarPicker = new AvatarPickerUtil(activity.getBaseContext());
        }
        // The new URL rebinds the avatar click and loads into the avatar view. mUserInfoUrl itself
        // is not changed here.
        mAvatarPicker.modifyAvatar(activity, avatarUrl -> {
            setAvatarListener(avatarUrl,mUserId+"");
            AvatarLoaderUtil.autoLoad(avatarUrl, mAvatar);
            if (showPreview) {
                WImagePreviewer.newCreator().startPreview(
                        activity,
                        avatarUrl,
                        watermarkGroup()
                );
            }
        });
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data, @Nullable Parcelable extra) {

    }

    @Override
    public void saveImageLocal(@Nullable String url) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        saveImage(requireActivity(), url);
    }

    private void saveImage(Activity activity, final String downloadUrl) {
        // Downloads at once when write permission is held. Otherwise it requests permission,
        // unless the activity is finishing, and downloads only if permission is granted; a denial
        // does nothing.
        if (AppUtil.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doDownLoadImage(downloadUrl);
        } else {

            if(activity.isFinishing()){
                return;
            }
            WPermission.INSTANCE.with(activity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_save_media)
                    .deniedPrompt(com.velberia.kim.kit.utils.AppUtil.getFormatStringWithAppName(
                            R.string.kim_userinfo_write_permission_save_picture
                    ))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<String> grantedPermissions) {
                            doDownLoadImage(downloadUrl);
                        }

                        @Override
                        public void onPermissionsDenied(@NonNull List<String> deniedPermissions) {
                        }
                    })
                    .request();
        }
    }


    private void doDownLoadImage(String downloadUrl) {
        // Saving runs on the disk I/O executor, and the toast reports whether ImageSaver returned
        // success.
        ThreadManager.getInstance().diskIO().execute(() -> {
            WToastUtil.show(
                    new ImageSaver().save(downloadUrl) ? R.string.save_success : R.string.save_fail
            );
        });

    }
}
