/*
 * Displays an about page for one app and, when the app has a chat, that chat's settings.
 * onCreateView builds a view model, reads the arguments, finds the views and registers click
 * listeners. It then observes an AppAbout LiveData, looked up by app id when one was passed and
 * otherwise by assumer id plus chat id. Each non-null emission is stored in mAppAbout and re-binds
 * every row through showInfo. The click handlers read mAppAbout when tapped and send chat-setting
 * changes through the chat delegate or RobotService. After a successful call they pass the new
 * value to the view model's update methods. Error codes from the view model arrive through an
 * integer LiveData and switch on a shared error panel.
 */
package com.velberia.kim.sdk.webapp.ui.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velberia.kim.message.ext.p.message.model.AppRobot;
import com.velberia.kim.api.webapp.model.RobotChatInfo;
import com.velberia.kim.api.webapp.model.UserTypeEnum;
import com.velberia.kim.core.api.ErrorCode;
import com.velberia.kim.core.api.KIMCoreChat;
import com.velberia.kim.core.api.callback.IResultCallback;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.api.KIMISdkKitService;
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate;
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.velberia.kim.sdk.webapp.IWebAppCallback;
import com.velberia.kim.sdk.webapp.KWebApp;
import com.velberia.kim.sdk.webapp.api.RobotService;
import com.velberia.kim.sdk.webapp.api.model.Chats;
import com.velberia.kim.sdk.webapp.data.RobotChatCache;
import com.velberia.kim.sdk.webapp.db.model.AppAbout;
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo;
import com.velberia.kim.sdk.webapp.db.model.MemberPo;
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp;
import com.velberia.kim.sdk.webapp.extension.config.KIMExpPageAppAbout;
import com.velberia.kim.sdk.webapp.router.WebAppRouter;
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity;
import com.velberia.kim.sdk.webapp.ui.scope.KIMScopeFragment;
import com.velberia.kim.sdk.webapp.util.TabIndexHelper;
import com.velberia.kim.sdk.workbench.R;
import com.velberia.kim.widgets.SlideBackLayout;
import com.norvavio.koa.BaseFragment;
import com.norvavio.koa.frames.MultiFrameHelper;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.LaunchMode;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.login.internal.model.CommonResult;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppAbout
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
public class KIMAppAboutFragment extends BaseFragment {

    /**
     * Argument keys: createBundle writes them and initData reads them, so a rename must change
     * both sides.
     */
    public static final String KEY_CHAT_ID = "chatId";
    public static final String KEY_APP_NAME = "AppName";
    public static final String KEY_SHOW_ENTRANCE = "IsShowEntrance";
    public static final String KEY_FROM = "From";
    /**
     * The assumer id is passed as the first argument to every chat get and set delegate call, and
     * to the chat-id lookup in the view model.
     */
    public static final String KEY_ASSUMER_ID = "assumerId";
    public static final String KEY_APP_ID = "AppID";

    private ImageView mIconIv;
    private TextView mNameTv;
    private View mLabelPartnerApp;
    private TextView mDescTv;
    private Group mVersionGroup;
    private TextView mVersionTv;
    private View mGroupOrg;
    private TextView mOrg;
    private Group mDeveloperGroup;
    private TextView mDeveloperTv;
    private TextView mSettingTv;
    private TextView mOpenAppTv;
    /**
     * Created in initViewModel, which must run before initInfo and before any click handler fires.
     */
    private AppAboutViewModel mViewModel;
    private View mRoot;
    private ConstraintLayout mStickCl;
    private SwitchCompat mStickSwitch;
    private ConstraintLayout mNoticeModeCl;
    private TextView mNoticeModeTv;
    private SwitchCompat mNoticeModeSwitch;
    private SwitchCompat mReceivePushSwitch;
    private TextView mDownloadedTv;

    private String mChatId;
    private String mAppId;
    private String mAppName;
    private String mFrom;
    /**
     * initData overwrites this with "" when the argument is absent, so it is never null after
     * onCreateView.
     */
    private String mAssumerId = "";
    /**
     * Used as the default in initData, so a bundle without this key hides the open-app entry.
     */
    private boolean mIsShowEntrance = false;

    /**
     * Null until the first non-null LiveData emission. Every click handler returns or does nothing
     * while it is null.
     */
    private AppAbout mAppAbout;
    /**
     * Created lazily on the first scope result and reused, so later results overwrite its
     * ScopeList extra.
     */
    private Intent mResultIntent;

    private ConstraintLayout mReceivePushCl;
    private ConstraintLayout mChatBoxCl;
    private SwitchCompat mChatBoxSwitch;

    private View mClChatTag;
    private TextView mTvChatTagCount;
    /**
     * showAppSetting passes the literal 1 as the request code, and onActivityResult compares
     * against this constant, so both must stay equal.
     */
    public static final int REQUEST_CODE_SCOPE = 1;

    /**
     * Codes that the view model posts into the states LiveData created in initViewModel.
     */
    public static final int SHOW_PERMISSION_DENIED = 2;
    public static final int SHOW_NETWORK_ERROR = 3;

    /**
     * Values for the "state" key of click stat events: "1" means the setting is being turned on,
     * "0" turned off.
     */
    public static final String STATE_CLOSE = "0";
    public static final String STATE_OPEN = "1";
    private CommonTitleBar mTitleBar;

    /**
     * Built once in initData from the arguments and shared by the show and click events. It is not
     * refreshed when mAppId is replaced by the loaded app id.
     */
    private Map<String, String> mStatParams;


    /**
     * The states LiveData is handed to the view model and observed with the view lifecycle owner,
     * so the observer is removed with the view.
     */
    private void initViewModel() {
        MutableLiveData<Integer> states = new MutableLiveData<>();
        mViewModel = new AppAboutViewModel(states);
        states.observe(getViewLifecycleOwner(), state -> {
            // The comparisons below unbox the Integer, so a null value would throw; it is skipped
            // instead.
            if (state == null) {
                return;
            }
            if (state == SHOW_PERMISSION_DENIED) {
                showPermissionDenied();
            } else if (state == SHOW_NETWORK_ERROR) {
                showNetworkError();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initInfo uses mViewModel, the views found by initView and the ids set by
        // initData. initList attaches listeners to views found by initView.
        initViewModel();
        // Inflated without a parent, so layout attributes on the layout's root are not applied
        // here. The view is wrapped before it is returned.
        mRoot = inflater.inflate(R.layout.activity_app_info, null);
        initData();
        initTitleBar();
        initView();
        initInfo();
        initList();
        // The returned view is the slide-back wrapper; all findViewById lookups still go through
        // mRoot.
        return SlideBackLayout.wrap(mRoot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the scope page, so the show event can be
        // counted more than once per visit.
        StatManager.instance().event("appabout_show", mStatParams);
    }

    /**
     * Chat-based entry: no app id is stored, so initInfo loads by assumer and chat id and also
     * queries the chat's box type. The name is empty and the open-app entry is shown.
     */
    public static Bundle createBundle(String assumerId, String chatId, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ASSUMER_ID, assumerId);
        bundle.putString(KIMAppAboutFragment.KEY_CHAT_ID, chatId);
        bundle.putString(KIMAppAboutFragment.KEY_APP_NAME, "");
        bundle.putBoolean(KIMAppAboutFragment.KEY_SHOW_ENTRANCE, true);
        bundle.putString(KIMAppAboutFragment.KEY_FROM, from);
        return bundle;
    }

    /**
     * App-based entry: no chat id is stored, so mChatId stays null, the data is loaded by app id
     * and the getChat lookup is skipped.
     */
    public static Bundle createBundle(String assumerId, String appId, String appName, boolean showEntrance, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(KIMAppAboutFragment.KEY_ASSUMER_ID, assumerId);
        bundle.putString(KIMAppAboutFragment.KEY_APP_ID, appId);
        bundle.putString(KIMAppAboutFragment.KEY_APP_NAME, appName);
        bundle.putBoolean(KIMAppAboutFragment.KEY_SHOW_ENTRANCE, showEntrance);
        bundle.putString(KIMAppAboutFragment.KEY_FROM, from);
        return bundle;
    }

    private void initData() {
        // requireArguments throws if the fragment was created without arguments, so it must get
        // one of the createBundle bundles.
        mChatId = requireArguments().getString(KIMAppAboutFragment.KEY_CHAT_ID, null);
        mAppId = requireArguments().getString(KIMAppAboutFragment.KEY_APP_ID);
        mAppName = requireArguments().getString(KIMAppAboutFragment.KEY_APP_NAME);
        mIsShowEntrance = requireArguments().getBoolean(KIMAppAboutFragment.KEY_SHOW_ENTRANCE, mIsShowEntrance);
        mFrom = requireArguments().getString(KIMAppAboutFragment.KEY_FROM);
        mAssumerId = requireArguments().getString(KEY_ASSUMER_ID, "");
        mStatParams = new HashMap<>();
        // Any of these values may be null, which a HashMap accepts.
        mStatParams.put("appid", mAppId);
        mStatParams.put("appname", mAppName);
        mStatParams.put("from", mFrom);
    }

    private void initTitleBar() {
        mTitleBar = mRoot.findViewById(R.id.appbar);
        // Only click type 0 closes the page; other title bar click types are ignored.
        mTitleBar.setClickListener((type, view) -> {
            if (type == 0) {
                finishFragment();
            }
        });
        // Extension objects are fetched by class as a raw list. Only the first is used, and an
        // empty list leaves the default title bar configuration.
        List meatsOnBone = KIM.getService().getMeatsOnBone(KIMExpPageAppAbout.class);
        KIMExpPageAppAbout appAbout = meatsOnBone.size() > 0 ?
                (KIMExpPageAppAbout) meatsOnBone.get(0) : null;
        // The global configuration is applied first so the extension's configureTitleBar can
        // change it afterwards.
        PageGlobalUtil.INSTANCE.configTitlebar(this, mTitleBar);
        if (appAbout != null) {
            appAbout.configureTitleBar(mTitleBar);
        }
    }

    private void initView() {
        mIconIv = mRoot.findViewById(R.id.iv_icon);
        mNameTv = mRoot.findViewById(R.id.tv_name);
        mLabelPartnerApp = mRoot.findViewById(R.id.label_partner_app);
        mDescTv = mRoot.findViewById(R.id.tv_desc);
        mVersionGroup = mRoot.findViewById(R.id.group_version);
        mVersionTv = mRoot.findViewById(R.id.tv_version);
        mGroupOrg = mRoot.findViewById(R.id.group_org);
        mOrg = mRoot.findViewById(R.id.tv_org);
        mDeveloperGroup = mRoot.findViewById(R.id.group_developer);
        mDeveloperTv = mRoot.findViewById(R.id.tv_developer);
        mSettingTv = mRoot.findViewById(R.id.tv_setting);
        mOpenAppTv = mRoot.findViewById(R.id.tv_open_app);
        mStickCl = mRoot.findViewById(R.id.cl_stick);
        mStickSwitch = mRoot.findViewById(R.id.switch_stick);
        mNoticeModeCl = mRoot.findViewById(R.id.cl_notice_mode);
        mNoticeModeTv = mRoot.findViewById(R.id.tv_notice_mode_title);
        mNoticeModeSwitch = mRoot.findViewById(R.id.switch_notice_mode);
        mReceivePushCl = mRoot.findViewById(R.id.cl_receive_push);
        mReceivePushSwitch = mRoot.findViewById(R.id.switch_receive_push);
        mChatBoxCl = mRoot.findViewById(R.id.cl_chat_box);
        mChatBoxSwitch = mRoot.findViewById(R.id.switch_chat_box);
        mDownloadedTv = mRoot.findViewById(R.id.tv_download_file);
        mTvChatTagCount = mRoot.findViewById(R.id.tv_chat_tag_count);
        mClChatTag = mRoot.findViewById(R.id.rl_chat_tag);
    }


    private void initInfo() {
        // An app id takes priority over the chat id. If the view model returns null, nothing is
        // observed and the rows keep their layout state.
        LiveData<AppAbout> appAbout = mAppId != null ? mViewModel.getAppAboutByAppId(mAppId) : mViewModel.getAppAboutByChatId(mAssumerId, mChatId);
        if (appAbout != null) {
            // The lambda parameter shadows the field of the same name; "this." is what stores each
            // emission in the field.
            appAbout.observe(getViewLifecycleOwner(), mAppAbout -> {
                if (mAppAbout != null) {
                    this.mAppAbout = mAppAbout;
                    if (mAppAbout.appInfo != null) {
                        // Replaces the argument app id, so a chat-based entry gains an app id for
                        // showAppSetting and for the per-click stat params.
                        mAppId = this.mAppAbout.appInfo.getAppId();
                    }
                    // Called on every emission, so rows and listeners are re-bound whenever the
                    // stored record changes.
                    showInfo();
                    if (mAppAbout.chat != null) {
                        String chatId = mAppAbout.chat.getChatId();
                        // A null or empty chat id becomes "", and that value is used for both the
                        // tag lookup and the cache lookup.
                        if (TextUtils.isEmpty(chatId)) {
                            chatId = "";
                        }
                        bindChatTagStatus(chatId);
                        // Only the in-memory cache is read; if the chat is not cached, no AI
                        // changes are applied.
                        RobotChatInfo chatInfo = RobotChatCache.INSTANCE.getChatInfoCache(chatId);
                        // This runs after showInfo, so for AI chats the AI label replaces the
                        // label showInfo set and the push row is hidden even if showReceivePush
                        // showed it.
                        if (chatInfo != null && chatInfo.getUserType() == UserTypeEnum.AI.getType()) {
                            Drawable drawable = getResources().getDrawable(R.drawable.kim_ui_ic_ai_label);
                            // setCompoundDrawables draws nothing without bounds, so the intrinsic
                            // minimum size is used.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mNameTv.setCompoundDrawables(null, null, drawable, null);
                            // AI chats get a bordered icon
                            if (mIconIv instanceof RoundedGradientBorderImageView) {
                                ((RoundedGradientBorderImageView) mIconIv).borderShow(true);
                            }
                            mReceivePushCl.setVisibility(View.GONE);
                            AppRobot appRobot = chatInfo.getAppRobot();
                            // An app robot whose owner id and owner corp id are both 0 shows the
                            // system-app developer text, overriding whatever showDeveloper chose.
                            if (appRobot != null && appRobot.ownerId == 0 && appRobot.ownerCorpId == 0) {
                                mDeveloperGroup.setVisibility(View.VISIBLE);
                                mDeveloperTv.setText(R.string.system_app);
                            }
                        }
                    }
                }
            });
        }
        if (mChatId != null) {
            // Runs once per view creation, separately from the LiveData. The callback may arrive
            // off the main thread, so the view change is posted to the main thread.
            KIMCoreChatGetDelegate.INSTANCE.getChat(
                    mAssumerId,
                    mChatId,
                    new IResultCallback<KIMCoreChat>() {
                        @Override
                        public void onSuccess(KIMCoreChat result) {
                            // Box type 4 hides the chat box row, the same rule showRobotSetting
                            // applies from the stored settings.
                            if (result != null && result.getBoxType() == 4) {
                                ThreadManager.getInstance().mainThread().execute(() -> {
                                    // The row field may not be assigned yet if the result arrives
                                    // early, so null is checked on the main thread before use.
                                    if (mChatBoxCl != null) {
                                        mChatBoxCl.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }

                        // Errors are ignored; the row keeps the visibility showRobotSetting gave
                        // it.
                        @Override
                        public void onError(ErrorCode errorCode) {
                        }
                    }
            );
        }

    }

    /**
     * The tag row is shown only when a webapp callback exists, it allows chat tags, and the kit
     * service returns a count LiveData. Otherwise the row is hidden.
     */
    private void bindChatTagStatus(String chatId) {
        IWebAppCallback appCallback = KWebApp.INSTANCE.getWebappCallback();
        if (appCallback == null || !appCallback.shouldDisplayChatTag()) {
            mClChatTag.setVisibility(View.GONE);
        } else {
            KIMISdkKitService service = KIM.getService().getLinkUpService(KIMISdkKitService.class);
            LiveData<Integer> chatTagCount = service != null ? service.getChatTagCount(chatId) : null;
            if (chatTagCount != null) {
                mClChatTag.setVisibility(View.VISIBLE);
                // Each count emission is formatted into the tag text; for example, a count of 3 is
                // passed to the format string as "3".
                chatTagCount.observe(getViewLifecycleOwner(), (Integer count) -> mTvChatTagCount.setText(getResources().getString(R.string.webapp_tags_num, count.toString())));
            } else {
                mClChatTag.setVisibility(View.GONE);
            }
        }

        // The listener is set even when the row is hidden. It looks the service up again at click
        // time and does nothing if it is absent.
        mClChatTag.setOnClickListener(v -> {
            KIMISdkKitService service = KIM.getService().getLinkUpService(KIMISdkKitService.class);
            if (service != null) {
                service.openChatTagManage(requireContext(), chatId);
            }
        });
    }

    /**
     * Both error states share the same panel views, so whichever is shown last wins.
     */
    private void showPermissionDenied() {
        mRoot.findViewById(R.id.ll_error).setVisibility(View.VISIBLE);
        ((ImageView) mRoot.findViewById(R.id.iv_error)).setImageResource(R.drawable.pic_empower_empty);
        ((TextView) mRoot.findViewById(R.id.tv_error)).setText(R.string.app_permission_denied);
    }

    private void showNetworkError() {
        mRoot.findViewById(R.id.ll_error).setVisibility(View.VISIBLE);
        ((ImageView) mRoot.findViewById(R.id.iv_error)).setImageResource(R.drawable.pic_network_error);
        ((TextView) mRoot.findViewById(R.id.tv_error)).setText(R.string.network_error);
    }

    /**
     * Reads appInfo directly, so every call assumes the loaded record has app info. Sub-rows are
     * then bound in the fixed order below.
     */
    private void showInfo() {
        WImageLoader.loadImage(mIconIv.getContext(), mAppAbout.appInfo.getAppIcon(), R.drawable.ic_app_default, mIconIv);
        mNameTv.setText(mAppAbout.appInfo.getAppName());
        mDescTv.setText(mAppAbout.appInfo.getAppDesc());
        // Source type 3 clears the trailing label. Any other source type gets the robot label from
        // the web-app config when that config is registered, and the default robot label
        // otherwise.
        if (mAppAbout.appInfo.getAppSourceType() != 3) {
            // Configuration objects are looked up by class key and cast, so this is null when no
            // web-app config was registered.
            KIMCfgWebApp kimCfgWebApp = (KIMCfgWebApp) KIM.INSTANCE.getKFun().getConfigMaps().get(KIMCfgWebApp.class);
            Drawable drawable;
            if (kimCfgWebApp != null) {
                drawable = WResourcesUtil.getDrawable(kimCfgWebApp.robotLabel());
            } else {
                drawable = WResourcesUtil.getDrawable(R.drawable.ic_robot_label);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNameTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            mNameTv.setCompoundDrawables(null, null, null, null);
        }

        //外部应用 对接合作方
        if (mAppAbout.appInfo.isPartnerApp()) {
            mLabelPartnerApp.setVisibility(View.VISIBLE);
            mGroupOrg.setVisibility(View.VISIBLE);
            mOrg.setText(mAppAbout.appInfo.getCorpName());
        } else {
            mLabelPartnerApp.setVisibility(View.GONE);
            mGroupOrg.setVisibility(View.GONE);
        }
        // The listener is replaced on every showInfo call, so only one is ever attached.
        mDownloadedTv.setOnClickListener(v -> {
            StatManager.instance().event("appabout_click_localfolder", mStatParams);
            KIMAppDownloadActivity.start(getContext());
        });
        showVersion();
        showReceivePush();
        showDeveloper();
        showAppSetting();
        showOpenApp();
        showRobotSetting();
    }

    /**
     * Listeners are registered once at view creation, before any data arrives. They read mAppAbout
     * when clicked.
     */
    private void initList() {
        initStick();
        initNoticeMode();
        initMsgPush();
        initChatBox();
    }

    private void showVersion() {
        // Version is shown only for ISV apps with a non-empty version string; a non-ISV app hides
        // it even if a version exists.
        if (mAppAbout.appInfo == null || !mAppAbout.appInfo.isISV()) {
            mVersionGroup.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mAppAbout.appInfo.getVersion())) {
            mVersionGroup.setVisibility(View.VISIBLE);
            mVersionTv.setText(getResources().getString(R.string.version_format, mAppAbout.appInfo.getVersion()));
        } else {
            mVersionGroup.setVisibility(View.GONE);
        }
    }

    private void showReceivePush() {
        // The row needs chat settings. It is then shown if the app is ISV, has a version string,
        // or has source type 0, and the switch mirrors the stored push flag.
        if (mAppAbout == null || mAppAbout.chat == null || mAppAbout.chat.chatSettingPo == null) {
            mReceivePushCl.setVisibility(View.GONE);
        } else if (mAppAbout.appInfo.isISV() || !TextUtils.isEmpty(mAppAbout.appInfo.getVersion()) || mAppAbout.appInfo.getAppSourceType() == 0) {
            mReceivePushCl.setVisibility(View.VISIBLE);
            mReceivePushSwitch.setChecked(mAppAbout.chat.chatSettingPo.pushAppMsg);
        } else {
            mReceivePushCl.setVisibility(View.GONE);
        }
    }

    /**
     * The first matching rule wins: source type 2 shows the system-app text, source type 1 the
     * developer field, an ISV app its corp name, and anything else the member found by
     * getDeveloper.
     */
    private void showDeveloper() {
        if (mAppAbout.appInfo.getAppSourceType() == 2) {
            mDeveloperGroup.setVisibility(View.VISIBLE);
            mDeveloperTv.setText(R.string.system_app);
        } else if (mAppAbout.appInfo.getAppSourceType() == 1) {
            mDeveloperGroup.setVisibility(View.VISIBLE);
            mDeveloperTv.setText(mAppAbout.appInfo.getDeveloper());
        } else if (mAppAbout.appInfo.isISV()) {
            mDeveloperGroup.setVisibility(View.VISIBLE);
            mDeveloperTv.setText(mAppAbout.appInfo.getCorpName());
        } else {
            MemberPo developer = getDeveloper();
            if (developer != null && developer.user != null) {
                // The id and name are copied into locals so the click handler uses the values from
                // this binding.
                long userId = developer.user.userId;
                String name = developer.user.name;
                mDeveloperGroup.setVisibility(View.VISIBLE);
                mDeveloperTv.setText(name);
                mDeveloperTv.setOnClickListener(v -> {
                    StatManager.instance().event("appabout_click_creator", mStatParams);
                    KIMISdkUserInfoService service = KIM.getService().getLinkUpService(KIMISdkUserInfoService.class);
                    if (service != null) {
                        // Only the user id is known here; the two other ids are passed as 0.
                        service.openUserDetailPage(requireActivity(), userId, 0L, 0L);
                    }
                });
            } else {
                mDeveloperGroup.setVisibility(View.GONE);
            }
        }
    }

    private void showAppSetting() {
        // Hidden when no record is loaded, the app id is empty, or the source type is 2 or 3.
        if (mAppAbout == null || mAppAbout.appInfo == null || TextUtils.isEmpty(mAppId)
                || mAppAbout.appInfo.getAppSourceType() == 2
                || mAppAbout.appInfo.getAppSourceType() == 3
        ) {
            mSettingTv.setVisibility(View.GONE);
        } else {
            mSettingTv.setVisibility(View.VISIBLE);
            mSettingTv.setOnClickListener(v -> {
                StatManager.instance().event("appabout_click_setup", mStatParams);
                Bundle bundle = KIMScopeFragment.createBundle(mAppId, mAppAbout.appInfo.getAppName());
                // A multi-frame host pushes the scope page as a new fragment. Otherwise it opens
                // in a container activity with request code 1, and its result comes back through
                // onActivityResult.
                if (MultiFrameHelper.isMultiFrameType(getActivity())) {
                    startFragment(KIMScopeFragment.class, LaunchMode.NEW, bundle);
                } else {
                    // The padding flag is added only on the activity path.
                    bundle.putBoolean("padding", true);
                    FragmentContainerActivity.Companion.startActivity(this, bundle, KIMScopeFragment.class, 1);
                }
            });
        }
    }

    /**
     * Returns the first member whose role id is 2, or null when the record, app info or member
     * list is missing or no member matches.
     */
    private MemberPo getDeveloper() {
        if (mAppAbout == null || mAppAbout.appInfo == null || mAppAbout.appInfo.getMembers() == null) {
            return null;
        }
        for (MemberPo memberPo : mAppAbout.appInfo.getMembers()) {
            if (memberPo.roleId == 2) {
                return memberPo;
            }
        }
        return null;
    }

    private void showOpenApp() {
        // The entry needs both the argument flag and a non-empty mobile home page URL.
        if (mIsShowEntrance) {
            if (mAppAbout.appInfo == null || TextUtils.isEmpty(mAppAbout.appInfo.getHomePagePo().getMobileUrl())) {
                mOpenAppTv.setVisibility(View.GONE);
            } else {
                mOpenAppTv.setVisibility(View.VISIBLE);
                mOpenAppTv.setOnClickListener(v -> {
                    StatManager.instance().event("appabout_click_openapp", mStatParams);
                    // The brief is built from the loaded app info at click time, so it reflects
                    // the latest emission.
                    AppBriefPo appBriefPo = new AppBriefPo();
                    appBriefPo.setAppId(mAppAbout.appInfo.getAppId());
                    appBriefPo.setAppType(mAppAbout.appInfo.getAppType());
                    appBriefPo.setAppName(mAppAbout.appInfo.getAppName());
                    appBriefPo.setHomePage(mAppAbout.appInfo.getHomePagePo());
                    WebAppRouter.INSTANCE.openApp(requireActivity(), appBriefPo, null);
                });
            }
        } else {
            mOpenAppTv.setVisibility(View.GONE);
        }
    }

    private void showRobotSetting() {
        // The listener is attached before the early returns so it is in place for the setChecked
        // call below. With the box switch on, the notice mode row is dimmed to 0.4 alpha.
        mChatBoxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mNoticeModeCl.setAlpha(0.4f);
            } else {
                mNoticeModeCl.setAlpha(1.0f);
            }
        });
        // Without chat settings, the whole chat section is hidden and no switch is set.
        if (mAppAbout.chat == null || mAppAbout.chat.chatSettingPo == null) {
            mRoot.findViewById(R.id.cl_chat).setVisibility(View.GONE);
            return;
        }
        // Box type 4 hides the chat box row; any other value shows it.
        if (mAppAbout.chat.chatSettingPo.boxType == 4) {
            mChatBoxCl.setVisibility(View.GONE);
        } else {
            mChatBoxCl.setVisibility(View.VISIBLE);
        }
        // For source type 3 the chat section's visibility and the switches are left unchanged.
        if (mAppAbout.appInfo.getAppSourceType() == 3) {
            return;
        }
        mRoot.findViewById(R.id.cl_chat).setVisibility(View.VISIBLE);
        mStickSwitch.setChecked(mAppAbout.chat.chatSettingPo.isSticky);
        // A notice type of 1 turns the switch on; every other value turns it off.
        mNoticeModeSwitch.setChecked(mAppAbout.chat.chatSettingPo.noticeType == 1);
        if (mAppAbout.chat.chatSettingPo.boxType != 4) {
            // For example, box type 0 leaves the switch off and 1 or 2 turn it on. Type 4 is
            // skipped because the row is hidden.
            mChatBoxSwitch.setChecked(mAppAbout.chat.chatSettingPo.boxType != 0);
        }
    }

    /**
     * The next state comes from the stored isSticky flag, not from the switch. The switch changes
     * only when the view model update leads to a new emission.
     */
    private void initStick() {
        mStickCl.setOnClickListener(v -> {
            if (mAppAbout == null) {
                return;
            }

            String opt;
            String state;

            // For example, a sticky chat sends "unsticky" and logs state "0".
            if (mAppAbout.chat.chatSettingPo.isSticky) {
                opt = "unsticky";
                state = STATE_CLOSE;
            } else {
                opt = "sticky";
                state = STATE_OPEN;
            }
            Map<String, String> params = new HashMap<>();
            params.put("appid", mAppId);
            params.put("appname", mAppName);
            params.put("from", mFrom);
            params.put("state", state);
            StatManager.instance().event("appabout_click_top", params);
            String chatId = getChatId();
            // The stat event is sent before this check, so a click is logged even when no request
            // is made.
            if (TextUtils.isEmpty(chatId)) {
                return;
            }
            KIMCoreChatSetDelegate.INSTANCE.setChatProps(
                    mAssumerId,
                    opt,
                    String.valueOf(chatId),
                    new IResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                // Passes true when the sticky op was sent and false for unsticky,
                                // keyed by the stored chat's id.
                                mViewModel.updateStick(mAppAbout.chat.getChatId(), opt == "sticky");
                            }
                        }

                        @Override
                        public void onError(ErrorCode errorCode) {
                            // The stored state is left as it was, so the switch keeps its previous
                            // value.
                            WToastUtil.show(com.velberia.kim.sdk.workbench.R.string.network_error);
                        }
                    }
            );
        });


    }

    private void initMsgPush() {
        mReceivePushCl.setOnClickListener(v -> {
            if (mAppAbout == null || mAppAbout.chat == null || mAppAbout.chat.chatSettingPo == null) {
                return;
            }
            // The requested value is the opposite of the stored push flag.
            boolean isPush = !mAppAbout.chat.chatSettingPo.pushAppMsg;
            Map<String, String> params = new HashMap<>();
            params.put("appid", mAppId);
            params.put("appname", mAppName);
            params.put("from", mFrom);
            params.put("state", isPush ? STATE_OPEN : STATE_CLOSE);
            StatManager.instance().event("appabout_click_robotpush", params);
            String chatId = getChatId();
            if (TextUtils.isEmpty(chatId)) {
                return;
            }
            // The push setting goes through the robot service's chat list op, not the chat props
            // delegate. It sends "agree_push_app_msg" to turn push on and "refuse_push_app_msg" to
            // turn it off.
            RobotService.Companion.getINSTANCE().chatListOpt(
                    chatId, new Chats.ListOptReq(isPush ? "agree_push_app_msg" : "refuse_push_app_msg")
            ).subscribe(new WResult.Callback<CommonResult>() {

                @Override
                public void onSuccess(CommonResult apiResult) {
                    // The stored flag is updated only when the result reports ok; failures change
                    // nothing and show no message.
                    if (apiResult.ok()) {
                        mViewModel.updatePush(chatId, isPush);
                    }
                }

                @Override
                public void onFailure(WCommonError error) {

                }
            });
        });
    }

    private void initNoticeMode() {
        mNoticeModeCl.setOnClickListener(v -> {
            if (mAppAbout == null) {
                return;
            }
            // While box type is 2 the notice mode cannot be changed: a toast is shown and no stat
            // event is sent.
            if (mAppAbout.chat.chatSettingPo.boxType == 2) {
                WToastUtil.show(com.velberia.kim.sdk.workbench.R.string.public_tip_please_close_message_assistant);
                return;
            }
            String opt;
            String state;
            // A stored notice type of 1 sends "disturb" and later stores 0. Any other value sends
            // "undisturb" and stores 1.
            if (mAppAbout.chat.chatSettingPo.noticeType == 1) {
                opt = "disturb";
                state = STATE_CLOSE;
            } else {
                opt = "undisturb";
                state = STATE_OPEN;
            }
            Map<String, String> params = new HashMap<>();
            params.put("appid", mAppId);
            params.put("appname", mAppName);
            params.put("from", mFrom);
            params.put("state", state);
            StatManager.instance().event("appabout_click_nodisturb", params);
            String chatId = getChatId();
            KIMCoreChatSetDelegate.INSTANCE.setChatProps(
                    mAssumerId,
                    opt,
                    chatId,
                    new IResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                mViewModel.updateNoticeType(chatId, opt == "undisturb" ? 1 : 0);
                            }
                        }

                        @Override
                        public void onError(ErrorCode errorCode) {
                            WToastUtil.show(com.velberia.kim.sdk.workbench.R.string.network_error);
                        }
                    }
            );
        });
    }

    /**
     * Unlike the other handlers this one does not read mAppAbout first; getChatId returns null
     * when it is absent, and the empty check then stops the request.
     */
    private void initChatBox() {
        mChatBoxCl.setOnClickListener(v -> {
            // The current switch state decides the op. Checked sends "remove_msgAssistant" and
            // stores box type 0; unchecked sends "add_msgAssistant" and stores 1.
            boolean isRemove = mChatBoxSwitch.isChecked();
            Map<String, String> params = new HashMap<>();
            params.put("appid", mAppId);
            params.put("appname", mAppName);
            params.put("from", mFrom);
            params.put("state", isRemove ? STATE_CLOSE : STATE_OPEN);
            StatManager.instance().event("appabout_click_conceal", params);
            String chatId = getChatId();
            if (TextUtils.isEmpty(chatId)) {
                return;
            }
            KIMCoreChatSetDelegate.INSTANCE.setChatProps(
                    mAssumerId,
                    isRemove ? "remove_msgAssistant" : "add_msgAssistant",
                    chatId,
                    new IResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                mViewModel.updateBoxType(chatId, !isRemove ? 1 : 0);
                            }
                        }

                        @Override
                        public void onError(ErrorCode errorCode) {
                            WToastUtil.show(com.velberia.kim.sdk.workbench.R.string.network_error);
                        }
                    }
            );
        });
    }

    /**
     * Null when no record is loaded or it has no chat.
     */
    private String getChatId() {
        return mAppAbout != null && mAppAbout.chat != null ? mAppAbout.chat.getChatId() : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the scope page result is handled here; other request codes go to the superclass.
        if (requestCode == REQUEST_CODE_SCOPE) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            if (mResultIntent == null) {
                mResultIntent = new Intent();
            }
            // The scope list is copied onto this page's own result intent so the host activity
            // returns it to its caller.
            mResultIntent.putParcelableArrayListExtra("ScopeList", data.getParcelableArrayListExtra("ScopeList"));
            getActivity().setResult(resultCode, mResultIntent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public ContainerIndex getContainerIndex() {
        // Matches the container index declared in the class annotation.
        return ContainerIndex.INDEX_RIGHT;
    }

    @Override
    public TabIndex getTabIndex() {
        // The tab index is computed at runtime by TabIndexHelper, not taken from the annotation's
        // tab value.
        return TabIndexHelper.messageIndex();
    }

    @Override
    public String watermarkGroup() {
        // A fixed watermark group name returned on every call.
        return "group_chat";
    }
}
