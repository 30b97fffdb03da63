/*
 * Runs a dialog page for picking contacts. It shows a root list of recent contacts, groups and
 * function entries, lets the user step down through organization levels with a breadcrumb, runs
 * debounced and paginated searches, and opens side panels for external contacts, seats and
 * associated groups. All selection state lives in ContactsViewModel. Every list and panel click
 * passes the same limit check and then goes to performItemClick or performChatModelClick, and the
 * selected-user observer redraws the chip row and title bar or, in single-select mode, finishes at
 * once. Finishing runs the helper's status and privilege checks, then calls the picker callbacks
 * when useNewWay is false, or posts a fragment result under requestKey when it is true. onCreate
 * reads the arguments before onViewCreated wires the views, because useNewWay, multiSelectMode and
 * the default ids shape both the views and the callback setup.
 */
package com.velberia.kim.kit.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.velberia.kim.api.search.resp.SearchChatResult;
import com.velberia.kim.kit.contacts.ISelection;
import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.config.ContactPickerConfig;
import com.velberia.kim.kit.contacts.ext.LiveDataResult;
import com.velberia.kim.kit.contacts.fragment.helper.ContactUserCheckUIHelper;
import com.velberia.kim.kit.contacts.fragment.panel.AssociateGroupPanel;
import com.velberia.kim.kit.contacts.fragment.panel.ExternalContactPanel;
import com.velberia.kim.kit.contacts.fragment.panel.SeatsPanel;
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel;
import com.velberia.kim.kit.contacts.model.ChatSearchResult;
import com.velberia.kim.kit.contacts.model.Contact;
import com.velberia.kim.kit.contacts.model.ContactGroupItem;
import com.velberia.kim.kit.contacts.model.ContactSearchScope;
import com.velberia.kim.kit.contacts.model.Contacts;
import com.velberia.kim.kit.contacts.model.FunctionItem;
import com.velberia.kim.kit.contacts.model.Levels;
import com.velberia.kim.kit.contacts.model.RelateOrganizeSourceRequestType;
import com.velberia.kim.kit.contacts.model.Users;
import com.velberia.kim.kit.contacts.repository.UserRepository;
import com.velberia.kim.kit.contacts.service.ContactsPickerCallback;
import com.velberia.kim.kit.contacts.service.GlobalConfig;
import com.velberia.kim.kit.contacts.service.IContactable;
import com.velberia.kim.kit.contacts.service.KIMCfgContact;
import com.velberia.kim.kit.contacts.service.KIMContactPickerCallback;
import com.velberia.kim.kit.contacts.service.KIMContactSelectedChat;
import com.velberia.kim.kit.contacts.service.KIMContactSelectedResult;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.ContactWrapperUser;
import com.velberia.kim.kit.contacts.service.model.SyncMessageData;
import com.velberia.kim.kit.contacts.share.handler.BaseShareHandler;
import com.velberia.kim.kit.contacts.share.handler.BatchCreateChatHelper;
import com.velberia.kim.kit.contacts.share.util.ChatPickerAvatarUtil;
import com.velberia.kim.kit.contacts.stat.ContactStatUtil;
import com.velberia.kim.kit.contacts.ui.breadcrumb.ContactsBreadcrumbView;
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil;
import com.velberia.kim.kit.contacts.util.CompanyPayUtil;
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil;
import com.velberia.kim.kit.contacts.util.FragmentUtil;
import com.velberia.kim.kit.contacts.util.KIMContactsUtils;
import com.velberia.kim.kit.contacts.util.share.ContactsPickerListenFragment;
import com.velberia.kim.kit.contacts.util.share.KIMContactsPickerCloseEvent;
import com.velberia.kim.kit.contacts.vb.ChatUserItemViewBinder;
import com.velberia.kim.kit.contacts.vb.ContactFunctionViewBinder;
import com.velberia.kim.kit.contacts.vb.GroupItemViewBinder;
import com.velberia.kim.kit.contacts.vb.LevelItemViewBinder;
import com.velberia.kim.kit.contacts.vb.RecentContactsForwardItemViewBinder;
import com.velberia.kim.kit.contacts.vb.RecentTitleViewBinder;
import com.velberia.kim.kit.contacts.vb.SearchItemForwardViewBinder;
import com.velberia.kim.kit.contacts.vb.SelectedUserViewBinder;
import com.velberia.kim.kit.contacts.vb.UserForwardItemViewBinder;
import com.velberia.kim.kit.contacts.viewmodel.ContactsViewModel;
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerBeforeExitEvent;
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerContactPickerOpenEvent;
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerExitMultiSelectModeEvent;
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerSelectedFinishEvent;
import com.velberia.kim.kit.extension.contacts.KIMContactsPickerSyncMessageEvent;
import com.velberia.kim.kit.talk.KIMTalkHelper;
import com.velberia.kim.kit.talk.KIMTalkManager;
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatch;
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatchItem;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.norvavio.koa.MockedBaseDialogFragment;
import com.norvavio.koa.SupportDialogAbility;
import com.norvavio.koa.frames.MultiFrameHelper;
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.koa.multiscreen.common.TransferMessage;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WCollectionUtil;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WHandler;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager;
import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.SearchBarView;
import com.norvavio.woa.lib.wui.widget.multitype.Items;
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;

/**
 * 选人Fragment
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
public class KIMContactPickerFragment extends MockedBaseDialogFragment implements ISelection, IContactable {
    /**
     * Argument key for an optional extra Bundle; obtainPickerExtData copies its entries into the
     * Bundle handed to the chat-picker callback.
     */
    public static final String ARG_CHAT_PICKER_DATA = "arg_chat_picker_data";
    /**
     * Company id of the level last entered through enterCompany; popupLevel passes it back when
     * re-entering the parent level.
     */
    private long mCurrentCompany;
    private ContactsViewModel mViewModel;
    /**
     * Shared by every row binder and side panel. The title bar sets it to true or false when the
     * mode changes, and each panel's observer switches its own multi-select look to match.
     */
    private MutableLiveData<Boolean> mMultiSelectLiveData;
    private RecyclerView mContactsList;
    private MultiTypeAdapter mContactsAdapter;
    /**
     * Kept as a field so onConfigurationChanged can pass new configurations to the decoration
     * attached to the contacts list.
     */
    private ContactsFragment.ExternalContactItemDecoration mExternalContactItemDecoration;
    private MultiTypeAdapter mSelectedUserAdapter;

    /**
     * Close button placed at the start of the title. It is visible inside a sub-level or an
     * associated-group breadcrumb, and tapping it jumps straight back to the top.
     */
    protected ImageView mCloseSubPathButton;
    /**
     * Divider that is visible only while the selected-user row holds at least one entry.
     */
    private View mSelectedDiv;
    private RecyclerView mSelectedUserContainer;
    private RecyclerView mSearchResult;
    private View mRoot;

    private View mEmptyView;
    private ImageView mEmptyViewIcon;
    private TextView mEmptyViewTips;
    private View mErrorView;
    private View mErrorRetryView;
    private View mSearchLoading;

    /**
     * This class only ever assigns 0 to it, in handleSearch, so the search scroll listener's check
     * for a value of at least 0 always passes. Paging is instead ended by searchType and the
     * stored token.
     */
    private long searchOffset;
    private ContactsBreadcrumbView mBreadcrumbView;
    private ExternalContactPanel mExternalContactPanel;
    private ExternalContactPanel mV7ExternalContactPanel;
    private AssociateGroupPanel mAssociateGroupPanel;
    private SeatsPanel mSeatsPanel;
    private MultiTypeAdapter mSearchListAdapter;
    private SearchBarView mSearchBar;
    private CommonTitleBar mTitleBar;
    /**
     * Full-page progress shown while enterFirstPage loads the root list.
     */
    private View mLayerProgress;
    /**
     * 通讯录选人的配置
     */
    private final ContactPickerConfig mConfig = ContactPickerConfig.newInstance();
    /**
     * 是否已出现过一次空结果，首次空结果不显示空视图
     */
    private boolean firstEmpty = false;
    /**
     * 最近联系人下一页的偏移，小于0表示没有下一页
     */
    private long mRecentOffset = -1;
    /**
     * 是否查询置顶联系人
     */
    private boolean hasStickied = true;
    /**
     * 搜索类型
     */
    private int searchType = 0;
    /**
     * 搜索下一页的令牌
     */
    private String searchNextPageToken = null;
    /**
     * 是否有搜索结果
     */
    private boolean mHasSearchResult = false;
    /**
     * 搜索范围
     */
    private int mSearchScope = 4;
    /**
     * 主要用于保存层级关系，用于返回上一级和顶级目录
     */
    private String mLevelStack;
    /**
     * 是否在根节点, 第一次显示fragment为true
     */
    private boolean mInRoot = true;
    /**
     * 是否支持新的方式，
     * true: 支持
     * false: 不支持
     */
    private boolean useNewWay = false;

    /**
     * 是否默认显示已选用户
     * true: 显示 默认值
     * false: 不显示
     */
    private boolean shouldDefaultShowSelectedUser = true;

    /**
     * 是否是圆角背景
     */
    private boolean useRoundBg = false;
    /**
     * 结果的key
     */
    private String requestKey = "";

    /**
     * 选择的类型：聊天、无
     * @see KIMContactSelectType
     */
    private String selectType = KIMContactSelectType.CHAT;

    /**
     * 保存层级关系
     */
    private final Map<String, String> mLevelStackMap = new HashMap<>();
    /**
     * 代发id
     */
    private String mAssumerId = "";
    /**
     * 选人回调
     */
    private ContactsPickerCallback<ContactUser> mContactsPickerCallback;

    /**
     * 配置中的选人回调
     */
    private KIMContactPickerCallback mChatPickerCallback;

    /**
     * 同步消息的参数
     */
    private SyncMessageData mSyncMessageData;
    /**
     * 狀態檢查 UI 处理
     */
    private ContactUserCheckUIHelper mContactUserCheckUIHelper;

    /**
     * 功能类型
     */
    private int mFuncType = 0;

    /**
     * Debounces search input. Each text change removes any pending message 768 and posts a new one
     * with a 300 ms delay, so only the last key typed within that window reaches handleSearch
     * through startSearch.
     */
    private WHandler mHandler = new WHandler(msg -> {
        startSearch(msg);
        return true;
    });

    @Override
    public TabIndex getTabIndex() {
        return TabIndex.TAB_NONE;
    }

    @Override
    public ContainerIndex getContainerIndex() {
        return ContainerIndex.INDEX_DIALOG;
    }

    /**
     * Reads the assumer id, search scope, sync-message data and function type, then the new-way
     * flags, all before any view exists. Without arguments every one of these keeps its field
     * default.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAssumerId = KIMContactsUtils.getAssumerId(arguments);
            mSearchScope = KIMContactsUtils.getSearchScope(arguments);
            mSyncMessageData = KIMContactsUtils.getSyncMessagesData(arguments);
            mFuncType = KIMContactsUtils.getFuncType(arguments);
        }

        configNewWay();
    }

    /**
     * Acts only when useNewWay is false. It looks for a callback first in the activity intent and
     * then in the arguments, under the same key, and any value that is not a
     * ContactsPickerCallback counts as none. With no callback it falls back to the chat-picker
     * callback from the contact config; if that is also absent it clears the intent action and
     * closes the page. With a callback it announces the open and stores the callback.
     */
    private void initContactsPickerCallback() {
        Serializable serializable = getActivity().getIntent().getSerializableExtra("contacts_picker_callback");
        if (!useNewWay) {
            if (serializable == null && getArguments() != null) {
                serializable = getArguments().getSerializable("contacts_picker_callback");
            }
            ContactsPickerCallback callback;
            if (serializable instanceof ContactsPickerCallback) {
                callback = (ContactsPickerCallback) serializable;
            } else {
                callback = null;
            }

            if (callback == null) {
                // 没有传入回调时，尝试使用配置中的回调，都没有则直接退出
                KIMCfgContact pickerKimCfgContact = ContactConfigExKt.getContactConfig();
                if (pickerKimCfgContact != null) {
                    mChatPickerCallback = pickerKimCfgContact.getChatPickerCallback();
                }
                if (mChatPickerCallback == null) {
                    clearIntent();
                    finishFragment();
                }
            } else {
                // The open event goes to all pages before the callback's own onContactPickerOpen.
                // Both receive this fragment in its ISelection and IContactable roles, plus the
                // assumer id.
                KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsPickerContactPickerOpenEvent(getActivity(), this, this, mAssumerId));
                callback.onContactPickerOpen(getActivity(), this, this, mAssumerId);
                setMessageForwardCallback(callback);
            }
        }
    }

    /**
     * Copies the caller's flags into fields and mConfig. The defaults are: multi-select allowed,
     * at most 10 selections, not starting in multi-select mode, and selected users shown.
     * maxSelectableCountTips keeps the caller's limit, so the over-limit toast still shows that
     * number after initDefaultSelectUser raises maxSelectableCount.
     */
    private void configNewWay() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            useNewWay = arguments.getBoolean("contacts_new_way", false);
            requestKey = arguments.getString("request_key", "");
            useRoundBg = arguments.getBoolean("bg", false);
            shouldDefaultShowSelectedUser = arguments.getBoolean("shouldShowSelectedUser", true);
            selectType = arguments.getString("selectType", KIMContactSelectType.CHAT);

            mConfig.canMultipleSelect = arguments.getBoolean("canMultipleSelect", true);
            mConfig.maxSelectableCount = arguments.getInt("max_count_num", 10);
            mConfig.maxSelectableCountTips = mConfig.maxSelectableCount;
            mConfig.multiSelectMode = arguments.getBoolean("multiSelectMode", false);


            String defaultSelectUsers = arguments.getString("selectUsers", "");
            // selectUsers carries a JSON array of long ids, read through a Gson TypeToken for
            // List<Long>. A non-null list locks those ids in changeable, in the chip row and in
            // the panel callbacks.
            mConfig.defaultSelectItems = WJsonUtil.fromJson(defaultSelectUsers, new TypeToken<List<Long>>(){}.getType());
            mConfig.shouldDefaultShowSelectedUser = shouldDefaultShowSelectedUser;
        }
    }

    /**
     * The root is kept in mRoot because every init method looks up its views from it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_contacts, container, false);
        return mRoot;
    }

    /**
     * Wiring order matters here. The callback is resolved first, then the view model and check
     * helper are built. initSubPathButton must run before initTitleBar, which inserts the button
     * into the title. initTitleBar also publishes the starting mode into mMultiSelectLiveData
     * before the panels observe it. Selection observing, entry info, the first page and the
     * default selections come last.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initContactsPickerCallback();

        // A round background is used when the caller passed bg as true; initTitleBar then makes
        // the title bar transparent to match.
        mRoot.setBackgroundResource(useRoundBg ? R.drawable.bg_contact_top_round : R.color.kd_color_background_middle);
        // The confirm text resource depends on useNewWay; updateTitlebar fills in the selection
        // count.
        mConfig.selectedConfirmResId = useNewWay ? R.string.start_group_chat_ok : R.string.start_group_chat_send;
        // The view model is scoped to this fragment, so selections live as long as the fragment
        // does and also survive configuration changes.
        mViewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
        mContactUserCheckUIHelper = new ContactUserCheckUIHelper(this, mViewModel);
        mMultiSelectLiveData = new MutableLiveData<>();

        initSubPathButton();
        initTitleBar();
        initSelectedUserView();
        initSearchView();
        initContactsView();
        initBreadcrumbView();
        initExternalContactPanel();
        initV7ExternalContactPanel();
        initAssociateGroupPanel();
        initSeatsPanel();

        mEmptyView = mRoot.findViewById(R.id.empty_view);
        mEmptyViewIcon = mRoot.findViewById(R.id.empty_view_image);
        mEmptyViewTips = mRoot.findViewById(R.id.empty_view_text);
        mErrorView = mRoot.findViewById(R.id.error_view);
        mErrorView.setClickable(true);
        mErrorRetryView = mErrorView.findViewById(R.id.error_view_retry);
        mSearchLoading = mRoot.findViewById(R.id.search_loading);
        mLayerProgress = mRoot.findViewById(R.id.layer_progress);

        ProgressWheel pendingProgress = mSearchLoading.findViewById(R.id.pending_loading);
        pendingProgress.spin();

        // In multi-select mode each change redraws the chips, the title count and every visible
        // list and panel, so check marks stay in step. In single-select mode any non-empty
        // selection finishes the pick right away.
        mViewModel.getSelectedUser().observe(getViewLifecycleOwner(), selectedUser -> {
            if (isMultipleSelectMode()) {
                updateSelectedView(selectedUser);
                updateTitlebar(selectedUser.size());
                notifyRefreshList();
            } else if (selectedUser != null && !selectedUser.isEmpty()) { // 非多选模式下点击用户直接完成
                selectedFinish();
            }
        });

        // 拉取关联机构、外部联系人的入口信息
        ContactsBusinessUtil.initAssociateGroupsEntryInfo(getViewLifecycleOwner(), mContactsAdapter);
        // The V7 external-contact entry is loaded into the same adapter only when the global isV7
        // flag is on.
        if (GlobalConfig.isV7) {
            ContactsBusinessUtil.initV7ExternalContactEntryInfo(getViewLifecycleOwner(), mContactsAdapter, null);
        }

        // By this point initTitleBar has already cleared defaultSelectItems unless the page starts
        // in multi-select mode, so initDefaultSelectUser only sees ids that can apply.
        enterFirstPage();
        initDefaultSelectUser();
        ContactsFragment.dwShow("recent_chat");
    }

    /**
     * Undoes the topmost layer first: the external, V7 external, associated-group and seats
     * panels, checked in that order. It returns false whenever it handled the press itself,
     * including leaving search or stepping up a level through performBack. It returns true only
     * when nothing was left to undo.
     */
    @Override
    public boolean onBackPressed() {
        if (isExternalContactPanelVisible()) {
            exitExternalContactPanel();
            return false;
        }
        if (isV7ExternalContactPanelVisible()) {
            exitV7ExternalContactPanel();
            return false;
        }
        if (isAssociateGroupPanelVisible()) {
            exitAssociateGroupPanel(false);
            return false;
        }
        if (isSeatsPanelVisible()) {
            exitSeatsPanel();
            return false;
        }
        return !performBack();
    }

    /**
     * Clears the avatar cache that invokeSelectFinishedCallback fills. Only when a
     * ContactsPickerCallback was set does it call beforeExit and send the before-exit and close
     * events. Pending debounced searches are removed so startSearch cannot run after the views are
     * gone.
     */
    @Override
    public void onDestroy() {
        ChatPickerAvatarUtil.INSTANCE.clear();
        if (mContactsPickerCallback != null) {
            mContactsPickerCallback.beforeExit();
            KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsPickerBeforeExitEvent(this));
            //  选人界面退出/关闭 事件中心事件
            KIMTalkManager.INSTANCE.sendEvent2AllReceivers(ContactsPickerListenFragment.ContactsPickerEventReceiver.class, new KIMContactsPickerCloseEvent());
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * The null check covers configuration changes that arrive before initContactsView has built
     * the decoration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mExternalContactItemDecoration) {
            mExternalContactItemDecoration.onConfigureChange(newConfig);
        }
    }

    /**
     * Handles the messages that mHandler delivers. Only what 768 is acted on, with the search key
     * in obj; any exception thrown while searching is caught and dropped.
     */
    private void startSearch(Message msg) {
        try {
            switch (msg.what) {
                case 768:
                    handleSearch((String) msg.obj);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Default ids apply only in multi-select mode; otherwise they are dropped, which makes every
     * row changeable. When useNewWay is true, each id becomes a bare ContactUser added through
     * addDefaultNoShowSelectedUser. maxSelectableCount then grows by the size of
     * mCurrentSelectedUsers; for example, 10 becomes 13 when that list holds 3. When useNewWay is
     * false, user details are fetched in the background and each user found is added as selected.
     */
    private void initDefaultSelectUser() {
        if (!isMultipleSelectMode()) {
            //只有是多选模式，才要有默认选择功能
            mConfig.defaultSelectItems = null;
        } else {
            if (mConfig.defaultSelectItems != null) {
                if (useNewWay) {
                    for (long uid : mConfig.defaultSelectItems) {
                        ContactUser user = new ContactUser();
                        user.userId = uid;
                        mViewModel.addDefaultNoShowSelectedUser(user);
                    }
                    mConfig.maxSelectableCount = mConfig.maxSelectableCount + mViewModel.mCurrentSelectedUsers.size();
                } else {
                    // The lookup runs on the cached thread pool. Its success path adds each user
                    // and then calls notifySelectedUser, which the observer in onViewCreated turns
                    // into chip and title updates.
                    ThreadManager.getInstance().cachedThreadExecutor()
                            .execute(() -> {
                                //获取用户信息
                                UserRepository.getInstance()
                                        .getUserInfo(mConfig.defaultSelectItems, new UserRepository.UserInfoCallback() {
                                            @Override
                                            public void onSuss(Contact contact) {
                                                //将联系人加入到已选联系人
                                                for (Contact.User item : contact.getUsers()) {
                                                    ContactUser user = new ContactUser(item.getUserid(), item.getName(), item.getPic());
                                                    user.setAbsPath(null);
                                                    user.setCorpid(item.getCompanyid());
                                                    mViewModel.addSelectedUser(user);
                                                }
                                                //SelectedUser发生变化，通知SelectedUser观察者
                                                mViewModel.notifySelectedUser(mViewModel.getmSelectedUser());
                                            }

                                            @Override
                                            public void onFail(WCommonError error) {

                                            }
                                        });

                            });
                }
            }
        }
    }

    /**
     * Registers one binder per row type on the shared contacts adapter. Recent-contact and user
     * rows run three checks in order: they refuse a row whose Dimission flag is set, refuse a row
     * without chat privilege, and block a new selection once the count equals maxSelectableCount.
     * Chat rows skip the privilege check. Level rows move down the organization tree, function
     * rows open panels, and the scroll listener pages recent contacts.
     */
    private void initContactsView() {
        mContactsList = mRoot.findViewById(R.id.list_contacts);
        mContactsList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(requireContext()));

        mContactsAdapter = new MultiTypeAdapter();
        // 部门
        GroupItemViewBinder groupItemViewBinder = new GroupItemViewBinder(this,
                (item) -> enterAssociateGroupPanel(item.getStrategy(), 1, item.getName()));
        mContactsAdapter.register(ContactGroupItem.class, groupItemViewBinder);
        // 最近联系人
        RecentContactsForwardItemViewBinder recentContactsForwardItemViewBinder = new RecentContactsForwardItemViewBinder(this, this, mMultiSelectLiveData,
                (item) -> {
                    // Each helper check shows its own tip and returns true when the click must
                    // stop there.
                    if (mContactUserCheckUIHelper.checkShowUserDimissionTips(item.isDimission(), this)) return;

                    if (mContactUserCheckUIHelper.checkShowUserPriTips(item.hasChatPri)) return;
                    // Turns the row into the chat type and business id that the view model keys
                    // selections by.
                    Pair<Integer, Long> pair = ContactsBusinessUtil.getChatTypeAndBusinessId(item);
                    long businessId = pair.getSecond();
                    int chatType = pair.getFirst();
                    // 点击回调之前判断是否已经选中，是否达到最大设定值
                    boolean selected = !isSelected(chatType, businessId);
                    if (mViewModel.getmSelectedUser() != null &&
                            (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                            selected) {
                        showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                        return;
                    }
                    // The avatar URL is merged with the chat type before it is stored with the
                    // selection.
                    performItemClick(selected, businessId, chatType, item.name, item.corpid, item.isDimission(), AvatarLoaderUtil.mergeUrl(item.avatar, chatType));
                });
        mContactsAdapter.register(Contacts.Contact.class, recentContactsForwardItemViewBinder);
        // 层级关系
        LevelItemViewBinder levelItemViewBinder = new LevelItemViewBinder(this, (item) -> {
            enterCompany(item.idPath, item.compId, String.valueOf(item.id), item.absPath);
            if ("-1".equals(item.parentId)) {
                Map<String, BreadcrumbLevel[]> map = mViewModel.getBreadcrumbLevel().getValue();
                if (map != null) {
                    updateBreadcrumbLevel(map.get(String.valueOf(item.id)));
                }
            } else {
                if (mBreadcrumbView != null) {
                    BreadcrumbLevel level = new BreadcrumbLevel().copyFrom(item);
                    mBreadcrumbView.pushItem(level);
                }
            }
            ContactsFragment.dwShow("all_contacts");
        }, null);
        mContactsAdapter.register(Levels.Level.class, levelItemViewBinder);
        // 最近联系人标题
        mContactsAdapter.register(RecentTitleViewBinder.Obj.class, new RecentTitleViewBinder());
        // 用户
        UserForwardItemViewBinder userForwardItemViewBinder = new UserForwardItemViewBinder(this, mMultiSelectLiveData, false,
                true, this, (item) -> {
            if (mContactUserCheckUIHelper.checkShowUserDimissionTips(item.isDimission(), this)) return;
            if (mContactUserCheckUIHelper.checkShowUserPriTips(item.hasChatPri)) return;
            // User rows are keyed by userid with chat type 1, the same key performUserClick passes
            // on.
            boolean selected = !isSelectedUser(item.userid);
            if (mViewModel.getmSelectedUser() != null &&
                    (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                    selected) {
                showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                return;
            }
            performUserClick(selected, item.userid, item.userName, item.compId, item.isDimission(), item.avatar);
        });
        mContactsAdapter.register(Users.User.class, userForwardItemViewBinder);
        //群组、用户
        ChatUserItemViewBinder chatUserItemViewBinder = new ChatUserItemViewBinder(this, mMultiSelectLiveData,
                this, (item) -> {
            // Chat rows check only the Dimission flag, not chat privilege, before the limit check.
            if (mContactUserCheckUIHelper.checkShowUserDimissionTips(item.isDimission(), this)) return;
            Pair<Integer, Long> pair = ContactsBusinessUtil.getChatTypeAndBusinessId(item);
            long businessId = pair.getSecond();
            int chatType = pair.getFirst();
            // 点击回调之前判断是否已经选中，是否达到最大设定值
            boolean selected = !isSelected(chatType, businessId);
            if (mViewModel.getmSelectedUser() != null &&
                    (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                    selected) {
                showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                return;
            }
            // Chat rows go to performChatModelClick, which hands the whole row to the view model
            // instead of building a plain selection.
            performChatModelClick(selected, businessId, chatType, item.name, AvatarLoaderUtil.mergeUrl(item.avatar, chatType), item);
        });
        mContactsAdapter.register(ChatSearchResult.Chat.class, chatUserItemViewBinder);
        // 功能入口
        mContactsAdapter.register(FunctionItem.class, new ContactFunctionViewBinder(item -> {
            switch (item.getType()) {
                case 7:
                    enterSeatsPanel();
                    break;
                case 6:
                    enterExternalContact();
                    break;
                case 3:
                    enterAssociateGroupPanel(0, 2, getString(R.string.contact_associate_group));
                    break;
                case 2:
                    enterV7ExternalContact();
                    break;
                case 4:
                    if (mContactsPickerCallback != null) {
                        mContactsPickerCallback.onSyncMessageClick(this);
                        KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsPickerSyncMessageEvent(this));
                        ContactStatUtil.INSTANCE.trackContactSyncMessage("createandforward");
                    }
                    break;
            }
        }));

        mExternalContactItemDecoration = new ContactsFragment.ExternalContactItemDecoration(mContactsAdapter);
        mContactsList.addItemDecoration(mExternalContactItemDecoration);
        mContactsList.setAdapter(mContactsAdapter);
        // When scrolling stops with the last row visible, the next page of recent contacts is
        // fetched, but only while mRecentOffset is not negative. enterCompany sets it to -1, so
        // level lists never page.
        mContactsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // 通过布局管理器将其转化为线性布局
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastVisibleItem == mContactsAdapter.getItemCount() - 1 && mRecentOffset >= 0) { // 最近联系人
                        recentPage();
                    }
                }
            }
        });
    }

    /**
     * Replaces the breadcrumb with the given levels, in order. Null or empty arrays leave it
     * untouched, and nothing happens once the fragment is no longer added.
     */
    private void updateBreadcrumbLevel(BreadcrumbLevel[] levels) {
        if (!isAdded()) return;
        if (levels == null || levels.length <= 0) {
            return;
        }
        mBreadcrumbView.clearItem();
        List<BreadcrumbLevel> list = Arrays.asList(levels);
        mBreadcrumbView.pushItems(list);
    }

    /**
     * 获取最近联系人的分页数据
     */
    private void recentPage() {
        // This set collects ids from the rows already shown and from the new page, so each recent
        // contact appears once. The request asks for 100 rows starting at mRecentOffset and passes
        // on hasStickied from the previous page.
        Set<Long> selected = new HashSet<>();
        // Each call observes a new LiveData bound to the view lifecycle, so observers end with the
        // view.
        mViewModel.contactsForwardLiveData(100, mRecentOffset, hasStickied)
                .observe(getViewLifecycleOwner(), result -> result.handle(new LiveDataResult.ResultHandler<Contacts>() {
                    @Override
                    public void onSuccess(Contacts source) {
                        if (source == null || source.contacts == null) {
                            return;
                        }
                        // 排序
                        Collections.sort(source.contacts);
                        Items newList = new Items();
                        // 1.进行去重
                        if (!mContactsAdapter.getItems().isEmpty()) {
                            for (Object obj : mContactsAdapter.getItems()) {
                                if (obj instanceof Contacts.Contact) {
                                    Contacts.Contact contact = (Contacts.Contact) obj;
                                    if (selected.contains(contact.id)) {
                                        continue;
                                    }
                                    selected.add(contact.id);
                                }
                                newList.add(obj);
                            }
                        }
                        List<Long> userIds = new ArrayList<>();
                        // 2.去重收集新数据
                        for (Contacts.Contact contact : source.contacts) {
                            // New rows whose id is already present are skipped, and only new ids
                            // go to the privilege lookup. For example, a page with ids 5, 7 and 9
                            // where 7 is already shown adds rows 5 and 9 and looks up privileges
                            // for those two.
                            if (selected.contains(contact.id)) {
                                continue;
                            }
                            userIds.add(contact.id);
                            selected.add(contact.id);
                            newList.add(contact);
                        }
                        fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(userIds), mContactsAdapter);
                        // 记录最近联系人下一页offset
                        mRecentOffset = source.nextSeq;
                        // 记录是否查询置顶联系人
                        hasStickied = source.hasStickied;
                        // 设置数据
                        mContactsAdapter.setItems(newList);
                        mContactsAdapter.notifyDataSetChanged();
                    }

                    // On error the list and mRecentOffset stay as they were, so the next idle
                    // scroll at the bottom asks for the same page again.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Reported to binders through ISelection; it is true whenever multi-select is off or not
     * allowed.
     */
    @Override
    public boolean singleMode() {
        return !isMultipleSelectMode();
    }

    /**
     * Users are looked up with chat type 1.
     */
    public boolean isSelectedUser(long userId) {
        return mViewModel.isSelected(1, userId);
    }


    @Override
    public boolean isSelected(int chatType, long businessId) {
        return mViewModel.isSelected(chatType, businessId);
    }

    /**
     * Shortcut for user rows, using chat type 1 like isSelectedUser.
     */
    public boolean userChangeable(long userId) {
        return changeable(1, userId);
    }

    /**
     * Decides whether a row's selection may be toggled. Outside multi-select mode, or without
     * default ids, every row is changeable. Otherwise a default id is locked for chat type 1, and
     * for chat type 2 only when selected users are not shown by default. For example, with
     * defaults [42], chat type 1 and id 42 give false; chat type 2 and id 42 with
     * shouldDefaultShowSelectedUser true give true.
     */
    @Override
    public boolean changeable(int chatType, long businessId) {
        if (!isMultipleSelectMode()) {
            return true;
        }

        if (mConfig.defaultSelectItems == null) {
            return true;
        }

        boolean c = true;
        for (long id : mConfig.defaultSelectItems) {
            if (id == businessId && chatType == 1) {
                c = false;
                break;
            }
            if(id == businessId && !shouldDefaultShowSelectedUser && chatType == 2) {
                c = false;
                break;
            }
        }

        return c;
    }


    /**
     * Wires the search bar as well as the horizontal selected-user row. Entering the search state
     * calls enterSearch, and each text change is debounced through mHandler.
     */
    private void initSelectedUserView() {
        mSearchBar = mRoot.findViewById(R.id.search_bar);
        mSearchBar.setCallback(new SearchBarView.Callback() {
            @Override
            public void enterSearchState() {
                enterSearch();
            }

            @Override
            public void doSearch(String key) {
                // Any pending search is dropped, so only the latest key runs, 300 ms after the
                // last change.
                if (mHandler.hasMessages(768)) {
                    mHandler.removeMessages(768);
                }
                Message msg = Message.obtain();
                msg.what = 768;
                msg.obj = key;
                mHandler.sendMessageDelayed(msg, 300);
            }
        });
        // With an assumer id, the input hint switches to the seats search hint.
        if (!TextUtils.isEmpty(mAssumerId)) {
            getSearchInput().setHint(R.string.kim_contacts_search_seats_input_hint);
        }
        // 添加到选中/取消的容器
        mSelectedDiv = mRoot.findViewById(R.id.search_bar_div);
        mSelectedDiv.setVisibility(View.GONE);
        mSelectedUserContainer = mRoot.findViewById(R.id.selected_user_list);
        mSelectedUserContainer.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        mSelectedUserAdapter = new MultiTypeAdapter();
        // Tapping a chip deselects it, unless its id is one of the default selections, which stay
        // locked.
        SelectedUserViewBinder selectedUserViewBinder = new SelectedUserViewBinder(this, contactUser -> {
            if (mConfig.defaultSelectItems != null && mConfig.defaultSelectItems.contains(contactUser.userId)) {
                //不能编辑
                return;
            }
            // Passing false sends performItemClick down its remove path, keyed by the chip's chat
            // type and id.
            performItemClick(false, contactUser.userId, contactUser.chatType, null, contactUser.corpid, contactUser.isDimission, null);
        });
        mSelectedUserAdapter.register(ContactUser.class, selectedUserViewBinder);
        mSelectedUserContainer.setAdapter(mSelectedUserAdapter);
    }

    /**
     * Starts a fresh search for one key. Without a network connection it shows the retry view
     * bound to the same key and stops. Otherwise it clears the token and offset, picks the first
     * search type (1 when only recent contacts are shown, else 0), shows the spinner, empties the
     * results and hands over to doSearch.
     */
    private void handleSearch(String searchKey) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            showErrorView(view -> handleSearch(searchKey));
            return;
        }
        hideErrorView();
        searchOffset = 0;
        searchNextPageToken = null;
        searchType = mConfig.onlyShowRecentContact ? 1 : 0;
        mSearchLoading.setVisibility(View.VISIBLE);
        // clear
        int oldLength = mSearchListAdapter.getItemCount();
        mSearchListAdapter.setItems(new Items());
        // oldLength is read before setItems, so the removal range covers exactly the rows that
        // were on screen.
        mSearchListAdapter.notifyItemRangeRemoved(0, oldLength);
        mHasSearchResult = false;
        ContactsFragment.dwClick("search", -1);
        doSearch(searchKey);
    }

    private EditText getSearchInput() {
        return mSearchBar.getSearchInput();
    }

    /**
     * Search rows pass the same Dimission, privilege and limit checks as the contact list rows,
     * then go to performItemClick.
     */
    private void initSearchView() {
        mSearchResult = mRoot.findViewById(R.id.search_result);
        mSearchListAdapter = new MultiTypeAdapter();
        SearchItemForwardViewBinder searchItemForwardViewBinder = new SearchItemForwardViewBinder(this, mMultiSelectLiveData, this, (item) -> {
            if (mContactUserCheckUIHelper.checkShowUserDimissionTips(item.isDimission(), this)) return;
            if (mContactUserCheckUIHelper.checkShowUserPriTips(item.hasChatPri)) return;
            Pair<Integer, Long> pair = ContactsBusinessUtil.getChatTypeAndBusinessId(item);
            long businessId = pair.getSecond();
            int chatType = pair.getFirst();
            // 点击回调之前判断是否已经选中，是否达到最大设定值
            boolean selected = !isSelected(chatType, businessId);
            List<ContactUser> selectedUsers = mViewModel.getmSelectedUser();
            if (selectedUsers != null &&
                    (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                    selected) {
                showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                return;
            }

            int itemIndex = -1;
            for (int i = 0; i < mSearchListAdapter.getItemCount(); i++) {
                Object obj = mSearchListAdapter.getItems().get(i);
                if (obj instanceof SearchChatResult.Chat) {
                    SearchChatResult.Chat chat = (SearchChatResult.Chat) obj;
                    if (chat.id == item.id) {
                        itemIndex = i;
                    }
                }
            }

            if (selected) {
                ContactsFragment.dwClick("", itemIndex);
            }
            // singleModeForDetail always returns true, so in single mode every tap counts as a
            // select; in multi mode, tapping a chosen row deselects it.
            performItemClick(selected || (singleMode() && singleModeForDetail()), businessId, chatType,
                    item.name, item.corpid, item.isDimission(), AvatarLoaderUtil.mergeUrl(item.avatar, chatType));
        });
        mSearchListAdapter.register(ChatSearchResult.Chat.class, searchItemForwardViewBinder);
        mSearchResult.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(requireContext()));
        mSearchResult.setAdapter(mSearchListAdapter);
        // 搜索界面
        mSearchResult.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                hideInputState();
                return false;
            }
        });
        // 搜索界面滚动监听，主要做下一页的搜索
        mSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // 通过布局管理器将其转化为线性布局
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastVisibleItem == mSearchListAdapter.getItemCount() - 1 && searchOffset >= 0) {
                        doSearch(getSearchInput().getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Fetches up to 100 contacts and chats using the current token and the scope list built from
     * mSearchScope, which decideSeatScope adjusts for mFuncType. New rows are appended after those
     * already shown. When the server returns an empty token, searchType switches to 1 so later
     * pages search contacts only.
     */
    private void searchGroup(String searchKey) {
        List<String> listScope = new ArrayList<>(ContactsBusinessUtil.getSearchScopes(mSearchScope));
        ContactsViewModel.decideSeatScope(mFuncType, listScope);
        final LiveData liveResult = mViewModel.contactsForwardSearchV3(mAssumerId, searchKey, 100, searchNextPageToken, listScope);
        if (liveResult == null) {
            return;
        }
        liveResult.observe(getViewLifecycleOwner(), (Observer<com.norvavio.woa.lib.utils.LiveDataResult>) result -> result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
            @Override
            public void onSuccess(SearchChatResult source) {
                ChatSearchResult searchResult = ContactsBusinessUtil.turn(source);
                // A missing list ends this request. The tag already holds this request, so the
                // call detaches its own observer. The search empty view appears only when nothing
                // is listed yet.
                if (searchResult == null || searchResult.contacts == null || searchResult.contacts.list == null) {
                    // 请求新，取消旧
                    clearAndSetNewRequest(mSearchResult, liveResult);
                    if (mSearchListAdapter.getItems().isEmpty()) {
                        showEmptyView(true, true);
                        mErrorView.setVisibility(View.GONE);
                    } else {
                        hideEmptyView();
                    }
                    mSearchLoading.setVisibility(View.GONE);
                    return;
                }
                Items newList = new Items();
                if (!mSearchListAdapter.getItems().isEmpty()) {
                    for (Object obj : mSearchListAdapter.getItems()) {
                        newList.add(obj);
                    }
                }

                // The empty view hides and results count as found when either this page or earlier
                // pages have rows.
                if (!searchResult.contacts.list.isEmpty() || !mSearchListAdapter.getItems().isEmpty()) {
                    hideEmptyView();
                    mSearchLoading.setVisibility(View.GONE);
                    mHasSearchResult = true;
                    ContactsFragment.dwShowSearchResult(true);
                }

                searchNextPageToken = searchResult.contacts.nextPageToken;
                // An empty token marks the last group page. For example, a final page of 40 rows
                // switches searchType to 1 and starts the contact search at once; a final page of
                // 100 rows also switches, but waits for the next scroll.
                if ((searchNextPageToken != null) && searchNextPageToken.isEmpty()) {
                    searchType = 1;
                    searchNextPageToken = null;
                    // 本页结果不足100条时继续搜索联系人
                    if (searchResult.contacts.list.size() < 100) {
                        doSearch(searchKey);
                    }
                }
                // Rows of this page are keyed by id through toMapSelf, and the resulting values
                // are appended after the rows already shown.
                newList.addAll(WCollectionUtil.toMapSelf(searchResult.contacts.list, value -> value.id).values());
                // Privileges are fetched for every user row in the combined list, not only the new
                // page.
                fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(getUserIds(newList)), mSearchListAdapter);
                mSearchListAdapter.setItems(newList);
                mSearchListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
                hideEmptyView();
                showErrorView(view -> searchGroup(searchKey));
                mSearchLoading.setVisibility(View.GONE);
            }
        }));
        // 请求新，取消旧
        clearAndSetNewRequest(mSearchResult, liveResult);
    }


    /**
     * Fetches up to 100 contacts with the base scope list, without the seat adjustment. Rows
     * already shown and the new page go through one id set, so each chat appears once across
     * pages. An empty token here sets searchType to -1, after which doSearch starts neither
     * search, ending paging for this key.
     */
    private void searchContact(String searchKey) {
        Set<Long> selected = new HashSet<>();
        final LiveData liveResult = mViewModel.contactsCropForwardSearchV3(mAssumerId, searchKey, 100, searchNextPageToken, ContactsBusinessUtil.getSearchScopes(mSearchScope));
        if (liveResult == null) {
            return;
        }
        liveResult.observe(getViewLifecycleOwner(), (Observer<com.norvavio.woa.lib.utils.LiveDataResult>) result -> result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
            @Override
            public void onSuccess(SearchChatResult source) {
                ChatSearchResult searchResult = ContactsBusinessUtil.turn(source);
                if (searchResult == null || searchResult.contacts == null || searchResult.contacts.list == null) {
                    // 请求新，取消旧
                    clearAndSetNewRequest(mSearchResult, liveResult);
                    if (mSearchListAdapter.getItems().isEmpty()) {
                        showEmptyView(true, true);
                        mErrorView.setVisibility(View.GONE);
                    } else {
                        hideEmptyView();
                    }
                    mSearchLoading.setVisibility(View.GONE);
                    return;
                }

                Items newList = new Items();
                if (!mSearchListAdapter.getItems().isEmpty()) {
                    for (Object obj : mSearchListAdapter.getItems()) {
                        if (obj instanceof ChatSearchResult.Chat) {
                            ChatSearchResult.Chat chat = (ChatSearchResult.Chat) obj;
                            if (selected.contains(chat.id)) {
                                continue;
                            }
                            selected.add(chat.id);
                        }
                        newList.add(obj);
                    }
                }

                // An empty page shows the empty view only when nothing at all is listed. The
                // found-result statistic is sent only if searchGroup had not already recorded
                // results.
                if (searchResult.contacts.list.isEmpty()) {
                    if (mSearchListAdapter.getItems().isEmpty()) {
                        showEmptyView(true, true);
                        mErrorView.setVisibility(View.GONE);
                        mSearchLoading.setVisibility(View.GONE);
                        ContactsFragment.dwShowSearchResult(false);
                    }
                } else {
                    hideEmptyView();
                    mSearchLoading.setVisibility(View.GONE);
                    if (!mHasSearchResult) {
                        ContactsFragment.dwShowSearchResult(true);
                    }
                }

                searchNextPageToken = searchResult.contacts.nextPageToken;
                if ((searchNextPageToken != null) && searchNextPageToken.isEmpty()) {
                    searchType = -1;
                    searchNextPageToken = null;
                }

                // 去重
                if (searchResult.contacts != null && searchResult.contacts.list != null) {
                    // For example, if ids 3 and 8 are shown and the page holds 8 and 11, only 11
                    // is appended.
                    for(int i = 0; i < searchResult.contacts.list.size(); i ++) {
                        ChatSearchResult.Chat chat = searchResult.contacts.list.get(i);
                        if (selected.contains(chat.id)) {
                            continue;
                        }
                        selected.add(chat.id);
                        newList.add(searchResult.contacts.list.get(i));
                    }
                }
                fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(getUserIds(newList)), mSearchListAdapter);
                mSearchListAdapter.setItems(newList);
                mSearchListAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Throwable error) {
                hideEmptyView();
                showErrorView(view -> searchContact(searchKey));
                mSearchLoading.setVisibility(View.GONE);
            }
        }));
        // 请求新，取消旧
        clearAndSetNewRequest(mSearchResult, liveResult);
    }

    /**
     * An empty key closes the results, hides every status view and detaches the pending request by
     * tagging null. Otherwise searchType chooses the request: 0 searches groups and chats, 1
     * searches contacts, and any other value fetches nothing.
     */
    private void doSearch(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            ContactsFragment.dwClick("clear", -1);
            mSearchResult.setVisibility(View.GONE);
            hideEmptyView();
            mErrorView.setVisibility(View.GONE);
            mSearchLoading.setVisibility(View.GONE);
            // 请求新，取消旧
            clearAndSetNewRequest(mSearchResult, null);
            return;
        }
        mSearchResult.setVisibility(View.VISIBLE);
        // The two checks are separate ifs, but searchGroup changes searchType only inside its
        // asynchronous callback, so one call starts at most one request.
        if (searchType == 0) {
            searchGroup(searchKey);
        }
        if (searchType == 1) {
            searchContact(searchKey);
        }
    }

    /**
     * Shows the results list only while the input has focus and holds text; if the input cannot be
     * obtained, the method returns quietly.
     */
    private void enterSearch() {
        try {
            // 容错
            if (getSearchInput() == null) {
                return;
            }
        } catch (Exception e) {
            // ignore
            return;
        }
        if (!getSearchInput().isFocused()) {
            return;
        }
        if (TextUtils.isEmpty(getSearchInput().getText().toString())) {
            mSearchResult.setVisibility(View.GONE);
        } else {
            mSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新用户的状态信息
     */
    public static void fetchUserPri(LifecycleOwner lifecycleOwner, LiveData<UserPrivilegeBatch> liveData, MultiTypeAdapter adapter) {
        // When a batch arrives, every matching contact, user or chat of type 1 in the adapter gets
        // hasChatPri set to the opposite of createChatDeny. The adapter refreshes only if some row
        // matched. Empty batches and empty adapters are ignored. Items are read when the batch
        // arrives, so rows added after the request are updated too if their id matches.
        liveData.observe(lifecycleOwner, newListBox -> {
            if (newListBox == null || newListBox.getData() == null || newListBox.getData().isEmpty() || adapter.getItems().isEmpty()) {
                return;
            }
            List<?> newList = adapter.getItems();
            List<UserPrivilegeBatchItem> batchList = newListBox.getData();
            boolean needSet = false;
            for (int i = 0; i < batchList.size(); i ++) {
                UserPrivilegeBatchItem item = batchList.get(i);
                if (item == null) {
                    continue;
                }

                // For example, createChatDeny true makes hasPri false, and checkShowUserPriTips
                // then refuses clicks on that row.
                boolean hasPri = !item.getCreateChatDeny();
                for (Object obj : newList) {
                    if (obj instanceof Contacts.Contact) {
                        Contacts.Contact contact = (Contacts.Contact) obj;
                        if (contact.id == item.getUserId()) {
                            needSet = true;
                            contact.hasChatPri = hasPri;
                        }
                    }
                    if (obj instanceof Users.User) {
                        Users.User user = (Users.User) obj;
                        if (user.userid == item.getUserId()) {
                            needSet = true;
                            user.hasChatPri = hasPri;
                        }
                    }
                    if (obj instanceof ChatSearchResult.Chat) {
                        ChatSearchResult.Chat chat = (ChatSearchResult.Chat) obj;
                        if (chat.chatType == 1 && chat.id == item.getUserId()) {
                            needSet = true;
                            chat.hasChatPri = hasPri;
                        }
                    }
                }
            }

            if (needSet) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 收集列表中用户的id
     *
     * @param result 列表数据
     */
    public static List<Long> getUserIds(Items result) {
        // Collects ids in list order from contacts, users and chats of type 1; other rows add
        // nothing, and repeated ids are kept.
        List<Long> userIds = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            Object obj = result.get(i);
            if (obj instanceof Contacts.Contact) {
                userIds.add(((Contacts.Contact) obj).id);
            }
            if (obj instanceof Users.User) {
                userIds.add(((Users.User) obj).userid);
            }
            if (obj instanceof ChatSearchResult.Chat) {
                ChatSearchResult.Chat chat = ((ChatSearchResult.Chat) obj);
                if (chat.chatType == 1) {
                    userIds.add(chat.id);
                }
            }
        }

        return userIds;
    }

    /**
     * When useNewWay is false, it defers to the base class in fullscreen, and in a single-frame
     * host outside small size it turns on the title bar's status-bar padding. In every case it
     * re-checks whether the search results should be visible.
     */
    @Override
    public void changeToSmallSize(boolean isSmallSize) {
        if (!useNewWay) {
            if (WMultiScreenUtil.isFullscreen(getActivity())) {
                super.changeToSmallSize(isSmallSize);
            }
            if (MultiFrameHelper.isSingleFrameType(getActivity())) {
                if (!isSmallSize() && !useNewWay) { // 单框且非小窗模式，显示状态栏间距
                    mTitleBar.enableStatusBarPadding(true);
                }
            }
        }
        enterSearch();
    }

    /**
     * Runs only when useNewWay is false, outside fullscreen, and on API 24 or later in
     * multi-window mode. It reads the title bar's screen Y position and turns status-bar padding
     * off when Y is between 1 and 199 px, and on otherwise. For example, Y 80 turns padding off,
     * while Y 0 or 600 turns it on.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!WMultiScreenUtil.isFullscreen(getActivity()) && !useNewWay) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || !(activity instanceof ScreenAdapter)) {
                return;
            }
            View titleBar = mTitleBar;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                int[] location = new int[2];
                titleBar.getLocationOnScreen(location);
                WLog.debugLog("Contacts-ContactPickerFragment", "enableStatusBarPadding, location, x = " + location[0] + ", y = " + location[1]);
                int locationY = location[1];
                View statusBarView = recursiveFindStatusBarCompat(getMRootView());
                if (locationY > 0 && locationY < 200) { // 单框模式以及小窗模式
                    if (statusBarView instanceof StatusBarCompat) {
                        ((StatusBarCompat) statusBarView).enableStatusBarPadding(false);
                    }
                } else { // 多框模式
                    if (statusBarView instanceof StatusBarCompat) {
                        ((StatusBarCompat) statusBarView).enableStatusBarPadding(true);
                    }
                }
            }
        }
    }

    /**
     * Hides the results, keyboard and focus, then empties the search text.
     */
    private void exitSearch() {
        mSearchResult.setVisibility(View.GONE);
        hideInputState();
        getSearchInput().setText("");
    }

    private void hideInputState() {
        WKeyboardUtil.hideSoftInput(getSearchInput());
        getSearchInput().clearFocus();
    }

    /**
     * Redraws both lists and refreshes only the panels that are shown, so check marks follow the
     * current selection.
     */
    private void notifyRefreshList() {
        mContactsAdapter.notifyDataSetChanged();
        mSearchListAdapter.notifyDataSetChanged();
        if (mExternalContactPanel != null && mExternalContactPanel.isShown()) {
            mExternalContactPanel.refresh();
        }
        if (mV7ExternalContactPanel != null && mV7ExternalContactPanel.isShown()) {
            mV7ExternalContactPanel.refresh();
        }
        if (mAssociateGroupPanel != null && mAssociateGroupPanel.isShown()) {
            mAssociateGroupPanel.refresh();
        }
        if (mSeatsPanel != null && mSeatsPanel.isShown()) {
            mSeatsPanel.refresh();
        }
    }

    /**
     * Copies the selection into a new Items list, scrolls to the newest chip, and hides both the
     * row and the divider when the selection is empty.
     */
    private void updateSelectedView(List<ContactUser> selectedUser) {
        Items selectedItems = new Items();
        selectedItems.addAll(selectedUser);
        mSelectedUserAdapter.setItems(selectedItems);
        mSelectedUserContainer.scrollToPosition(mSelectedUserAdapter.getItemCount() - 1);
        if (mSelectedUserAdapter.getItemCount() == 0) {
            mSelectedUserContainer.setVisibility(View.GONE);
            mSelectedDiv.setVisibility(View.GONE);
        } else {
            mSelectedUserContainer.setVisibility(View.VISIBLE);
            mSelectedDiv.setVisibility(View.VISIBLE);
        }
        mSelectedUserAdapter.notifyDataSetChanged();
    }

    /**
     * Multi-select needs both the caller's permission and the current mode flag.
     */
    private boolean isMultipleSelectMode() {
        return mConfig.multiSelectMode && mConfig.canMultipleSelect;
    }

    /**
     * When multi-select is not allowed, the right action is hidden. With a count of zero, the
     * right action offers a switch to the other mode; otherwise it shows the confirm text with the
     * count filled in, so a count of 3 puts 3 into the resource's placeholder.
     */
    private void updateTitlebar(int count) {
        if (!mConfig.canMultipleSelect) {
            mTitleBar.setActionRightTextVisibility(View.GONE);
            mTitleBar.setBackIconVisibility(View.VISIBLE);
        } else {
            if (count == 0) {
                mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                mTitleBar.setBackIconVisibility(View.VISIBLE);
                if (mConfig.multiSelectMode) {
                    mTitleBar.setActionRightText(getResources().getString(R.string.single_select));
                } else {
                    mTitleBar.setActionRightText(getResources().getString(R.string.multi_select));
                }
            } else {
                mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                // 自定义标题
                String confirmText = String.format(requireContext().getString(mConfig.selectedConfirmResId), count);
                mTitleBar.setActionRightText(confirmText);
                mTitleBar.setBackIconVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A left click (id 0) closes the top panel or steps up a level, and requests finish when
     * nothing is left. A right click (id 3) finishes at once when multi-select is not allowed. In
     * multi mode it finishes if something is chosen, and with nothing chosen it switches to single
     * mode, dropping defaults and selections. In single mode it clears the selection and switches
     * to multi mode.
     */
    private void initTitleBar() {
        mTitleBar = mRoot.findViewById(R.id.appbar);
        // mCloseSubPathButton must already exist here; onViewCreated runs initSubPathButton first.
        mTitleBar.insertViewIntoTitle(mCloseSubPathButton, 0);
        mTitleBar.setClickListener((id, v) -> {
            if (0 == id) { // 点击左边
                if (isExternalContactPanelVisible()) {
                    exitExternalContactPanel();
                    return;
                }
                if (isV7ExternalContactPanelVisible()) {
                    exitV7ExternalContactPanel();
                    return;
                }
                if (isAssociateGroupPanelVisible()) {
                    exitAssociateGroupPanel(false);
                    return;
                }
                if (isSeatsPanelVisible()) {
                    exitSeatsPanel();
                    return;
                }
                if (!performBack()) {
                    requestFinish();
                }
            } else if (3 == id) { // 点击右边
                if (!mConfig.canMultipleSelect) {
                    selectedFinish();
                    return;
                }
                if (mConfig.multiSelectMode) {//当前是多选模式
                    // With no chips, the right action reads as the single-select switch, so it
                    // changes mode instead of finishing.
                    if (mSelectedUserAdapter.getItemCount() == 0) {//已选为0，变为单选模式
                        mConfig.defaultSelectItems = null;
                        mConfig.multiSelectMode = false; //变为单选模式
                        mViewModel.setMultiSelectMode(false);
                        mTitleBar.setActionRightText(getResources().getString(R.string.multi_select));
                        mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                        mTitleBar.setBackIconVisibility(View.VISIBLE);
                        //清除选定状态重置
                        mViewModel.clearSelected();
                        mMultiSelectLiveData.setValue(false);
                        mContactsAdapter.notifyDataSetChanged();
                        mSearchListAdapter.notifyDataSetChanged();
                        updateSelectedView(new ArrayList<>());
                    } else {//完成选择
                        selectedFinish();
                    }
                } else {//当前是单选模式，点击之后，就变成多选模式
                    //去掉单选状态
                    mViewModel.clearSelected();
                    mConfig.multiSelectMode = true;//变为多选模式
                    mViewModel.setMultiSelectMode(true);
                    mMultiSelectLiveData.setValue(true);
                    mContactsAdapter.notifyDataSetChanged();
                    mSearchListAdapter.notifyDataSetChanged();
                    mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                    mTitleBar.setActionRightText(getResources().getString(R.string.single_select));
                    mTitleBar.setBackIconVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the starting state. Default ids are dropped unless the page starts in multi-select
        // mode. Starting in multi mode publishes true before binders and panels observe
        // mMultiSelectLiveData. When selected users are hidden by default, the right text stays
        // visible but blank.
        if (!mConfig.canMultipleSelect) {
            mConfig.defaultSelectItems = null;
            mTitleBar.setActionRightText("");
            mTitleBar.setActionRightTextVisibility(View.GONE);//单选模式，不显示多选
            mTitleBar.setBackIconVisibility(View.VISIBLE);
        } else {
            if (mConfig.multiSelectMode) {//如果一开始就是多选模式
                mViewModel.setMultiSelectMode(true);
                mMultiSelectLiveData.setValue(true);
                if (shouldDefaultShowSelectedUser) {
                    mTitleBar.setActionRightText(getResources().getString(R.string.single_select));
                } else {
                    mTitleBar.setActionRightText("");
                }
                mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                mTitleBar.setBackIconVisibility(View.VISIBLE);
            } else {
                mConfig.defaultSelectItems = null;
                mTitleBar.setActionRightText(getResources().getString(R.string.multi_select));
                mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                mTitleBar.setBackIconVisibility(View.VISIBLE);
            }
        }
        // When useNewWay is true, the status-bar padding is always turned off.
        if (useNewWay) {
            View statusBarView = recursiveFindStatusBarCompat(getMRootView());
            if (statusBarView instanceof StatusBarCompat) {
                ((StatusBarCompat) statusBarView).enableStatusBarPadding(false);
            }
        }
        // The global title bar setup runs first, so the transparent background for the round style
        // is the last one applied.
        PageGlobalUtil.INSTANCE.configTitlebar(this, mTitleBar);
        if (useRoundBg) {
            mTitleBar.setBackgroundResource(R.color.color_transparent);
        }
    }

    /**
     * 选人完成
     */
    private void selectedFinish() {
        // Does nothing when nothing is selected. In single mode, a first user whose Dimission flag
        // is set gets a tip and the selection is cleared. Otherwise users are keyed by userId in
        // insertion order, where a later duplicate replaces the earlier entry, and the privilege
        // check runs; on a non-null result, finishCheck runs and the selection is cleared. In
        // multi mode, status and privilege are checked together, and finishing is skipped while
        // the second list names any user.
        List<ContactUser> selectedUser = mViewModel.getmSelectedUser();

        if (selectedUser == null || selectedUser.isEmpty()) return;

        boolean isMultipleMode = isMultipleSelectMode();

        if (!isMultipleMode && selectedUser != null) {
            if (WCollectionUtil.isNotEmpty(selectedUser)) {
                ContactUser contactUser = selectedUser.get(0);
                if (contactUser.isDimission) {
                    mContactUserCheckUIHelper.showDimissionTips(this, R.string.result_tip_user_has_dimission, null);
                    mViewModel.clearSelected();
                    return;
                }
            }
            LinkedHashMap<Long, ContactUser> map = new LinkedHashMap<>();
            for (ContactUser user : selectedUser) {
                map.put(user.userId, user);
            }
            // The weak reference keeps the asynchronous check from holding the fragment; if the
            // fragment is gone when the result arrives, finishCheck is skipped.
            WeakReference<IContactable> weakReference = new WeakReference<>(this);
            mContactUserCheckUIHelper.singleSelectCheckPri(map, (checkedUsers) -> {
                if (checkedUsers != null){
                    IContactable iContactable = weakReference.get();
                    if(iContactable != null && iContactable instanceof KIMContactPickerFragment){
                        ((KIMContactPickerFragment) iContactable).finishCheck(checkedUsers);
                    }
                    mViewModel.clearSelected();
                }
            });
        }

        //多选模式
        if (isMultipleMode && selectedUser != null) {
            LinkedHashMap<Long, ContactUser> map = new LinkedHashMap<>();
            for (ContactUser user : selectedUser) {
                map.put(user.userId, user);
            }

            WeakReference<IContactable> weakReference = new WeakReference<>(this);
            mContactUserCheckUIHelper.multiSelectCheckUserStatusAndPri(map, true, (pair) -> {
                if (!pair.getSecond().isEmpty()) { //有离职用户
                    return;
                }
                IContactable iContactable = weakReference.get();
                if(iContactable != null && iContactable instanceof KIMContactPickerFragment){
                    Collection<ContactUser> checkedUsers = pair.getFirst();
                    ((KIMContactPickerFragment) iContactable).finishCheck(checkedUsers);
                }
            });
        }

    }

    /**
     * When useNewWay is false, the checked users go to invokeSelectFinishedCallback. When it is
     * true, the keyboard is hidden and a result with operate set to selectUsersKey is posted under
     * requestKey. That result carries the view model's mCurrentSelectedUsers wrapped in
     * ContactWrapperUser, not checkedUsers.
     */
    private void finishCheck(Collection<ContactUser> checkedUsers) {
        if(!useNewWay) {
            invokeSelectFinishedCallback(new ArrayList<>(checkedUsers));
        } else {
            hideInputState();
            Bundle bundle = new Bundle();
            // The class loader is set so ContactUser objects can be read back out of the Bundle.
            bundle.setClassLoader(ContactUser.class.getClassLoader());
            bundle.putString("operate", "selectUsersKey");
            bundle.putSerializable("selectUsers", new ContactWrapperUser(new ArrayList<>(mViewModel.mCurrentSelectedUsers)));
            FragmentKt.setFragmentResult(this, requestKey, bundle);
        }
    }


    /**
     * Notifies the ContactsPickerCallback and broadcasts the finish event. Separately, a
     * configured chat-picker callback receives results after resolveChatIds turns the users into
     * chats. The right action is disabled during that call and enabled again on either outcome.
     * Results follow the order of contactUsers, each looked up in chatInfoMap by the user's id as
     * a string.
     */
    private void invokeSelectFinishedCallback(List<ContactUser> contactUsers) {
        if (mContactsPickerCallback != null) {
            mContactsPickerCallback.onSelectedFinish(this, contactUsers);
            KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsPickerSelectedFinishEvent(this, new ArrayList<>(contactUsers)));
        }

        // 解析选中对象的 chat_id 后回调
        if (mChatPickerCallback != null) {
            mTitleBar.setActionRightTextEnabled(false);
            HashMap<String, String> chatAvatarMap = new HashMap<>();
            for (ContactUser contactUser : contactUsers) {
                chatAvatarMap.put(String.valueOf(contactUser.userId), contactUser.avatar);
            }
            HashMap<String, KIMContactSelectedChat> chatInfoMap = new HashMap<>();
            BatchCreateChatHelper.INSTANCE.resolveChatIds(mAssumerId, contactUsers, new WResult.Callback<List<BaseShareHandler.SelectChat>>() {
                @Override
                public void onSuccess(List<BaseShareHandler.SelectChat> result) {
                    mTitleBar.setActionRightTextEnabled(true);
                    for (BaseShareHandler.SelectChat chat : result) {
                        // Chat info is keyed by the chat's user id when present, otherwise by its
                        // chat id. This matches the later lookup by userId; for example, user 42
                        // is found under the key "42".
                        String name = chat.getChatName() == null ? "" : chat.getChatName();
                        String chatId = chat.getUserId();
                        if (chatId == null || chatId.isEmpty()) {
                            chatId = chat.getChatId();
                        }
                        chatInfoMap.put(chatId, new KIMContactSelectedChat(mAssumerId, chat.getChatId(), name));
                        // 按 userId 和 chatId 分别匹配头像
                        if (chatAvatarMap.containsKey(chat.getUserId())) {
                            String avatar = chatAvatarMap.get(chat.getUserId());
                            ChatPickerAvatarUtil.INSTANCE.put(chat.getChatId(), avatar);
                        }
                        if (chatAvatarMap.containsKey(chat.getChatId())) {
                            String avatar = chatAvatarMap.get(chat.getChatId());
                            ChatPickerAvatarUtil.INSTANCE.put(chat.getChatId(), avatar);
                        }
                    }
                    Bundle bundle = obtainPickerExtData();
                    List<KIMContactSelectedResult> selectedResults = new ArrayList<>();
                    for (ContactUser contactUser : contactUsers) {
                        selectedResults.add(new KIMContactSelectedResult(chatInfoMap.get(String.valueOf(contactUser.userId))));
                    }
                    // The page may have been detached while the chats were resolving; the callback
                    // is then skipped and only a log line is written.
                    Context context = getContext();
                    if (context == null) {
                        WLog.log("Contacts-ContactPickerFragment", "resolveChatIds onSuccess, context is null, ignore");
                        return;
                    }
                    mChatPickerCallback.onSelectCompleted(selectedResults, null, bundle, context,
                            getChildFragmentManager(), KIMContactPickerFragment.this);
                }

                @Override
                public void onFailure(WCommonError error) {
                    Bundle bundle = obtainPickerExtData();
                    mTitleBar.setActionRightTextEnabled(true);
                    Context context = getContext();
                    if (context == null) {
                        WLog.log("Contacts-ContactPickerFragment", "resolveChatIds onFailure, context is null, ignore");
                        return;
                    }
                    // A failure still calls the callback, with an empty list and the error
                    // message.
                    mChatPickerCallback.onSelectCompleted(new ArrayList<>(), error.getMsg(), bundle, context,
                            getChildFragmentManager(), KIMContactPickerFragment.this);
                }
            });
        }
    }

    /**
     * Starts a new Bundle from the caller's optional ARG_CHAT_PICKER_DATA bundle, then sets
     * assumerId, overwriting any key of that name copied from it.
     */
    private Bundle obtainPickerExtData() {
        Bundle arguments = getArguments();
        Bundle bundle = new Bundle();
        if (arguments != null) {
            Bundle extBundle = arguments.getBundle(ARG_CHAT_PICKER_DATA);
            if (extBundle != null) {
                bundle.putAll(extBundle);
            }
        }
        bundle.putString("assumerId", mAssumerId);
        return bundle;
    }

    /**
     * When useNewWay is false, it clears the intent action and closes the page. When it is true,
     * it hides the keyboard and posts operate set to finish under requestKey instead of closing
     * itself.
     */
    private void requestFinish() {
        if (!useNewWay) {
            clearIntent();
            finishFragment();
        } else {
            hideInputState();
            Bundle bundle = new Bundle();
            bundle.setClassLoader(ContactUser.class.getClassLoader());
            bundle.putString("operate", "finish");
            FragmentKt.setFragmentResult(this, requestKey, bundle);
        }
    }

    /**
     * Resets to the root: it clears the list and breadcrumb, hides the close button, restores the
     * title and shows the page progress, then loads the home page. A null result shows a retry
     * that reloads this page, and an empty one shows the non-search empty view. Function entries
     * follow shouldDefaultShowSelectedUser unless CompanyPayUtil turns them off, and
     * addFunctionsIfNeed also receives whether the sync type equals 2.
     */
    private void enterFirstPage() {
        hasStickied = true; // 首次进入，修改是否查询置顶标识
        hideErrorView();
        mLayerProgress.setVisibility(View.VISIBLE);
        Items newList = new Items();
        mContactsAdapter.setItems(newList);
        mContactsAdapter.notifyDataSetChanged();
        if (mBreadcrumbView != null) {
            mBreadcrumbView.clearItem();
            mCloseSubPathButton.setVisibility(View.GONE);
            mTitleBar.setTitleText(getString(R.string.select_contacts));
        }
        mViewModel.getHomeSharePage2(mConfig.onlyShowRecentContact, hasStickied).observe(getViewLifecycleOwner(), lists -> {
            if (lists == null) {
                mLayerProgress.setVisibility(View.GONE);
                showErrorView(v -> {
                    // 重新加载第一页
                    enterFirstPage();
                });
                return;
            }
            if (lists.isEmpty()) { // 群组/联系人为空
                mLayerProgress.setVisibility(View.GONE);
                showEmptyView(true, false);
            } else {
                hideErrorView();
                hideEmptyView();
                Items newList1 = new Items(lists);
                // 拉取最近联系人分页数据
                if (!newList1.isEmpty()) {
                    int itemIndex = -1;
                    for (int i = 0; i < newList1.size(); i++) {
                        // Only the first Contacts block is expanded into its rows. For example,
                        // [title, Contacts with 3 rows] becomes [title, row, row, row], with
                        // nextSeq kept in mRecentOffset and hasStickied updated.
                        if (newList1.get(i) instanceof Contacts) {
                            itemIndex = i;
                            break;
                        }
                    }
                    if (itemIndex >= 0) {
                        mLayerProgress.setVisibility(View.GONE);
                        Contacts contacts = (Contacts) newList1.get(itemIndex);
                        mRecentOffset = contacts.nextSeq;
                        hasStickied = contacts.hasStickied;
                        // 实际的数据需要将其拆分出来
                        newList1.remove(itemIndex);
                        newList1.addAll(contacts.contacts);  // 最近联系人
                    }
                    // The page progress also hides when the list ends with the recent-contacts
                    // title row.
                    int lastItemIndex = newList1.size() - 1;
                    if (newList1.get(lastItemIndex) instanceof RecentTitleViewBinder.Obj) {
                        mLayerProgress.setVisibility(View.GONE);
                    }
                }
                boolean shouldShowFunctions = shouldDefaultShowSelectedUser;
                if (CompanyPayUtil.needDisableExternalContactEntrance()) {
                    shouldShowFunctions = false;
                }
                fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(getUserIds(newList1)), mContactsAdapter);
                mContactsAdapter.setItems(ContactsBusinessUtil.addFunctionsIfNeed(true, true, shouldShowFunctions, true, mSyncMessageData.getSyncType() == 2, false, true, newList1));
                mContactsAdapter.notifyDataSetChanged();
            }
        });
        // mInRoot is set right away, before the load finishes, so popupLevel treats the page as
        // root immediately.
        mInRoot = true;
    }

    /**
     * Shows one organization level. levelStack is a comma-separated id path; it becomes
     * mLevelStack, and its display path is cached in mLevelStackMap for popupLevel. A path without
     * commas is top level: the close button hides and the title becomes absPath. Deeper paths show
     * the close button. Recent paging is turned off, the list is cleared, and the new request
     * replaces any pending one held in the list's tag.
     */
    private void enterCompany(String levelStack, long compId, String id, String absPath) {
        mInRoot = false;
        mLevelStack = levelStack;
        mLevelStackMap.put(levelStack, absPath);
        mCurrentCompany = compId;
        mRecentOffset = -1;
        if (mBreadcrumbView != null) {
            boolean isTopLevel = !levelStack.contains(",");
            mCloseSubPathButton.setVisibility(isTopLevel ? View.GONE : View.VISIBLE);
            if (isTopLevel) {
                mTitleBar.setTitleText(absPath);
            }
        }


        // 清空展示的数据
        Items newList = new Items();
        mContactsAdapter.setItems(newList);
        mContactsAdapter.notifyDataSetChanged();
        final LiveData liveData = mViewModel.getLevelData2(compId, id);
        liveData.observe(getViewLifecycleOwner(), (Observer<Items>) lists -> {
            // A null result shows a retry that enters the same level with the same arguments.
            if (lists == null) {
                // 重新加载
                showErrorView(v -> enterCompany(levelStack, compId, id, absPath));
                return;
            }
            // The first empty result only sets firstEmpty. Each later empty result shows the empty
            // view, because the flag is cleared and then set again at once. For example, with
            // three empty results in a row, the view appears on the second and third. Non-empty
            // results do not reset the flag.
            if (lists.isEmpty()) {
                // 第一次的空结果不显示空视图
                if (firstEmpty) {
                    firstEmpty = false;
                    showEmptyView(true, false);
                }
                firstEmpty = true;
            } else {
                hideEmptyView();
                hideErrorView();
                fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(getUserIds(lists)), mContactsAdapter);
                mContactsAdapter.setItems(lists);
                mContactsAdapter.notifyDataSetChanged();
            }
        });
        // 请求新，取消旧
        clearAndSetNewRequest(mContactsList, liveData);
    }


    /**
     * 清空并设置新的
     *
     * @param contactList list
     * @param newRequest  new request
     */
    private void clearAndSetNewRequest(View contactList, LiveData newRequest) {
        // The view's tag holds the LiveData currently feeding it. Removing that observer before
        // storing the new request keeps a slow older response from overwriting newer results;
        // passing null only detaches the old one.
        LiveData oldRequest = (LiveData) contactList.getTag();
        if (oldRequest != null) {
            oldRequest.removeObservers(getViewLifecycleOwner());
        }
        contactList.setTag(newRequest);
    }


    /**
     * Users always use chat type 1.
     */
    private void performUserClick(boolean isSelected, long userId, String userName, long corpId, boolean isDimission, String avatar) {
        performItemClick(isSelected, userId, 1, userName, corpId, isDimission, avatar);
    }

    /**
     * On select, builds a ContactUser and clears the search text when the user is new and has no
     * Dimission flag. It stores the user in both the selected list and the current-selected list,
     * then notifies observers with the full list when selected users are shown by default,
     * otherwise with the current-selected list only. On deselect, removes the entry by chat type
     * and id.
     */
    private void performItemClick(boolean isSelected, long businessId, int chatType, String userName, long corpId, boolean isDimission, String avatar) {
        if (isSelected) { // 用户点击选中
            ContactUser user = new ContactUser(businessId, userName, avatar, chatType);
            user.isDimission = isDimission;
            // The check runs before addSelectedUser, so only a first pick clears the input.
            if (!mViewModel.isSelected(user) && !isDimission) { // 如果没有已选中，且不是离职用户，清空一下搜索框
                getSearchInput().setText("");
            }
            user.setCorpid(corpId);
            mViewModel.addSelectedUser(user);
            //当前选中
            mViewModel.addCurrentSelectedUser(user);
            // 更新输入框前的头像容器
            if(shouldDefaultShowSelectedUser){
                mViewModel.notifySelectedUser(mViewModel.getmSelectedUser());
            }else{
                mViewModel.notifySelectedUser(mViewModel.mCurrentSelectedUsers);
            }
        } else {
            // 用户点击取消 - 直接删除选中
            mViewModel.removeSelectedUser(chatType, businessId);
        }
    }

    /**
     * Chat rows are added or removed through the chat-model methods together with the row itself;
     * the search text and Dimission flag are not touched here.
     */
    private void performChatModelClick(boolean isSelected, long businessId, int chatType, String userName, String avatar, ChatSearchResult.Chat chat) {
        if (isSelected) { // 用户点击选中
            ContactUser user = new ContactUser(businessId, userName, avatar, chatType);
            user.setCorpid(chat.corpid);
            mViewModel.addChatModelUser(user, chat);
        } else {
            // 用户点击取消 - 直接删除选中
            mViewModel.removeSelectedChatModelUser(businessId, chat);
        }

    }

    /**
     * One-step back, as used by performBack.
     */
    private boolean popupLevel() {
        return popupLevel(false);
    }

    /**
     * 退出搜索或层级关系，回到上一层
     *
     * @return 是否处理了返回
     */
    private boolean popupLevel(boolean closeAll) {
        // Unwinds in this order: an open search closes first; at the root nothing is handled. With
        // a level path, closeAll returns to the root; otherwise the last id is removed and the
        // parent level is entered again. For example, path "10,20,30" gives parent path "10,20"
        // and id "20", while path "10" returns to the root.
        if (mSearchResult.getVisibility() == View.VISIBLE) {
            exitSearch();
            return true;
        }
        if (mInRoot) {
            return false;
        }
        if (!TextUtils.isEmpty(mLevelStack)) {
            if (closeAll) {
                enterFirstPage();
                return true;
            }

            String[] stack = mLevelStack.split(",");
            if (stack.length >= 2) {
                String id = stack[stack.length - 2];
                // The parent path is the full path minus the last segment and its comma; for
                // "10,20,30" that is 8 − 2 − 1 = 5 characters, giving "10,20".
                String parentPath = mLevelStack.substring(0, mLevelStack.length() - stack[stack.length - 1].length() - 1);
                enterCompany(parentPath, mCurrentCompany, id, mLevelStackMap.get(parentPath));
                if (mBreadcrumbView != null) {
                    mBreadcrumbView.popupToLevel(parentPath);
                }
            } else {
                enterFirstPage();
            }
            return true;
        }

        return false;
    }

    /**
     * Returns true when a search or a level was unwound.
     */
    public boolean performBack() {
        return popupLevel();
    }

    /**
     * When the host supports dialogs and its closeActivity returns true, the activity finishes
     * with RESULT_OK, passes back its own intent and uses no transition. Independently, when
     * useNewWay is false it clears the intent, sends the exit-multi-select event and closes the
     * page. When useNewWay is true it posts a result whose operate key holds boolean true under
     * requestKey.
     */
    @Override
    public void exit() {
        if (getActivity() == null) {
            return;
        }

        if (MultiFrameHelper.isSupportDialogAbility(getActivity()) && ((SupportDialogAbility) getActivity()).closeActivity()) {
            requireActivity().setResult(Activity.RESULT_OK, requireActivity().getIntent());
            requireActivity().finish();
            requireActivity().overridePendingTransition(0, 0);
        }
        if (!useNewWay) {
            clearIntent();
            KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsPickerExitMultiSelectModeEvent(this));
            finishFragment();
        } else {
            hideInputState();
            Bundle bundle = new Bundle();
            bundle.setClassLoader(ContactUser.class.getClassLoader());
            bundle.putBoolean("operate", true);
            FragmentKt.setFragmentResult(this, requestKey, bundle);
        }
    }

    /**
     * 显示错误view
     */
    private void showErrorView(View.OnClickListener retryClickListener) {
        // Each call replaces the retry listener, so only the latest failed action is retried, and
        // only if the network is available when the user taps.
        if (mErrorView == null || mErrorRetryView == null) {
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorRetryView.setOnClickListener((v -> {
            if (!WNetworkUtil.isNetworkAvailable()) {
                return;
            }
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        }));
    }

    private void hideErrorView() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * 清除intent的action
     */
    private void clearIntent() {
        // 多框或有子聊天框时，清空intent的action
        if (MultiFrameHelper.isMultiFrameType(getActivity()) || MultiFrameHelper.hasSubChatFrame(getActivity())) {
            // The same intent object is written back with setIntent after its action is emptied.
            Intent targetIntent = requireActivity().getIntent();
            if (targetIntent != null) { // 置为空
                targetIntent.setAction("");
            }
            requireActivity().setIntent(targetIntent);
        }
    }

    /**
     * Shows the personal external-contact panel over the list and hides the associated-group and
     * V7 panels. It loads the panel's first data only when the panel has none.
     */
    private void enterExternalContact() {
        if (mExternalContactPanel != null) {
            mTitleBar.setTitleText(ContactsBusinessUtil.getPersonalContactTitle());
            mExternalContactPanel.setVisibility(View.VISIBLE);
            if (mAssociateGroupPanel != null) {
                mAssociateGroupPanel.setVisibility(View.GONE);
            }
            if (mV7ExternalContactPanel != null) {
                mV7ExternalContactPanel.setVisibility(View.GONE);
            }
            mExternalContactPanel.initFirstDataIfEmpty();
        }
    }

    /**
     * Shows the seats panel over the list, hides the other three panels, and loads data only when
     * the panel is empty.
     */
    private void enterSeatsPanel() {
        if (mSeatsPanel != null) {
            mTitleBar.setTitleText(R.string.kim_contacts_seat_service_title);
            mSeatsPanel.setVisibility(View.VISIBLE);
            if (mAssociateGroupPanel != null) {
                mAssociateGroupPanel.setVisibility(View.GONE);
            }
            if (mV7ExternalContactPanel != null) {
                mV7ExternalContactPanel.setVisibility(View.GONE);
            }
            if (mExternalContactPanel != null) {
                mExternalContactPanel.setVisibility(View.GONE);
            }
            mSeatsPanel.initFirstDataIfEmpty();
        }
    }

    /**
     * Hides the panel and restores the default picker title.
     */
    private void exitExternalContactPanel() {
        if (mExternalContactPanel != null) {
            mExternalContactPanel.setVisibility(View.GONE);
            mTitleBar.setTitleText(R.string.select_contacts);
        }
    }

    private void exitSeatsPanel() {
        if (mSeatsPanel != null) {
            mSeatsPanel.setVisibility(View.GONE);
            mTitleBar.setTitleText(R.string.select_contacts);
        }
    }

    private boolean isExternalContactPanelVisible() {
        return mExternalContactPanel != null && mExternalContactPanel.getVisibility() == View.VISIBLE;
    }

    private boolean isSeatsPanelVisible() {
        return mSeatsPanel != null && mSeatsPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the V7 external panel, hides the other three panels, and loads data only when the
     * panel is empty.
     */
    private void enterV7ExternalContact() {
        if (mV7ExternalContactPanel != null) {
            mTitleBar.setTitleText(R.string.contact_external);
            mV7ExternalContactPanel.setVisibility(View.VISIBLE);
            if (mAssociateGroupPanel != null) {
                mAssociateGroupPanel.setVisibility(View.GONE);
            }
            if (mExternalContactPanel != null) {
                mExternalContactPanel.setVisibility(View.GONE);
            }
            if (mSeatsPanel != null) {
                mSeatsPanel.setVisibility(View.GONE);
            }
            mV7ExternalContactPanel.initFirstDataIfEmpty();
        }
    }

    private void exitV7ExternalContactPanel() {
        if (mV7ExternalContactPanel != null) {
            mV7ExternalContactPanel.setVisibility(View.GONE);
            mTitleBar.setTitleText(R.string.select_contacts);
        }
    }

    private boolean isV7ExternalContactPanelVisible() {
        return mV7ExternalContactPanel != null && mV7ExternalContactPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示空视图
     *
     * @param show     显示隐藏
     * @param isSearch 是否是搜索状态
     */
    private void showEmptyView(boolean show, boolean isSearch) {
        // The search variant uses the search image and text; the other uses the empty-contacts
        // image and no-data text. The icon and text are set even when show is false.
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (isSearch) {
            mEmptyViewIcon.setImageResource(R.drawable.pic_search_result);
            mEmptyViewTips.setText(R.string.search_empty_result);
        } else {
            mEmptyViewIcon.setImageResource(R.drawable.ic_contact_empty);
            mEmptyViewTips.setText(R.string.kim_contacts_common_no_data);
        }
    }

    private void hideEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Panel rows respect default locks and the limit, then select by user id as chat type 1 with
     * the Dimission flag false. The panel starts in single-select look and follows
     * mMultiSelectLiveData afterwards; LiveData delivers its latest value once the view lifecycle
     * is active, so a mode set earlier in initTitleBar still reaches it.
     */
    private void initExternalContactPanel() {
        mExternalContactPanel = mRoot.findViewById(R.id.external_contact_panel);
        mExternalContactPanel.init(this, this);
        mExternalContactPanel.updateMultiSelectStatus(false);
        mExternalContactPanel.setCallback((view, position, item) -> {
            if (mConfig.defaultSelectItems != null && mConfig.defaultSelectItems.contains(item.getUserId())) {
                //不能编辑
                return;
            }
            boolean selected = !isSelectedUser(item.getUserId());
            if (mViewModel.getmSelectedUser() != null &&
                    (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                    selected) {
                showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                return;
            }
            performUserClick(selected, item.getUserId(), item.getUserName(), item.getCorpId(), false, item.getUserAvatar());
        });
        mMultiSelectLiveData.observe(getViewLifecycleOwner(), multiSelect -> {
            if (mExternalContactPanel != null) {
                mExternalContactPanel.updateMultiSelectStatus(multiSelect);
            }
        });
    }


    /**
     * Seat ids arrive as strings and are parsed to long with 0 as the fallback; seats are selected
     * with corp id 0 and the Dimission flag false.
     */
    private void initSeatsPanel() {
        mSeatsPanel = mRoot.findViewById(R.id.seats_panel);
        mSeatsPanel.init(this, this, mAssumerId);
        mSeatsPanel.updateMultiSelectStatus(false);
        mSeatsPanel.setCallback((view, position, seat) -> {
            long seatId = WConvertUtil.parseLong(seat.seatId, 0L);
            if (mConfig.defaultSelectItems != null && mConfig.defaultSelectItems.contains(seatId)) {
                //不能编辑
                return;
            }
            boolean selected = !isSelectedUser(seatId);
            if (mViewModel.getmSelectedUser() != null &&
                    (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                    selected) {
                showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                return;
            }
            performUserClick(selected, seatId, seat.seatName, 0, false, seat.seatAvatar);
        });
        mMultiSelectLiveData.observe(getViewLifecycleOwner(), multiSelect -> {
            if (mSeatsPanel != null) {
                mSeatsPanel.updateMultiSelectStatus(multiSelect);
            }
        });
    }

    /**
     * Follows the same rules as the personal external panel, bound to the V7 panel view.
     */
    private void initV7ExternalContactPanel() {
        mV7ExternalContactPanel = mRoot.findViewById(R.id.v7_external_contact_panel);
        mV7ExternalContactPanel.init(this, this);
        mV7ExternalContactPanel.updateMultiSelectStatus(false);
        mV7ExternalContactPanel.setCallback((view, position, item) -> {
            if (mConfig.defaultSelectItems != null && mConfig.defaultSelectItems.contains(item.getUserId())) {
                //不能编辑
                return;
            }
            boolean selected = !isSelectedUser(item.getUserId());
            if (mViewModel.getmSelectedUser() != null &&
                    (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                    selected) {
                showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                return;
            }
            performUserClick(selected, item.getUserId(), item.getUserName(), item.getCorpId(), false, item.getUserAvatar());
        });
        mMultiSelectLiveData.observe(getViewLifecycleOwner(), multiSelect -> {
            if (mV7ExternalContactPanel != null) {
                mV7ExternalContactPanel.updateMultiSelectStatus(multiSelect);
            }
        });
    }

    /**
     * Tapping a crumb enters that level again and trims the breadcrumb back to it.
     */
    private void initBreadcrumbView() {
        mBreadcrumbView = mRoot.findViewById(R.id.breadcrumb_view);
        if (mBreadcrumbView != null) {
            mBreadcrumbView.setOnItemClickListener(item -> {
                enterCompany(item.idPath, item.compId, String.valueOf(item.businessId), item.absPath);
                mBreadcrumbView.popupToLevel(item.idPath);
                return null;
            });
        }
    }

    /**
     * Builds the close button in code: a 40 dp square with an end margin of half its size and a
     * centered icon; at a density of 2 that is 80 px with a 40 px margin. A tap hides the empty
     * view and force-closes the associated-group panel if it is shown; otherwise popupLevel(true)
     * closes search or jumps from any level back to the root.
     */
    protected void initSubPathButton() {
        mCloseSubPathButton = new ImageView(mRoot.getContext());
        mCloseSubPathButton.setImageResource(R.drawable.ic_titlebar_close);
        mCloseSubPathButton.setBackgroundResource(R.drawable.wui_ripple_transparent_background_borderless);
        mCloseSubPathButton.setScaleType(ImageView.ScaleType.CENTER);
        int buttonSize = WDisplayUtil.dip2px(40f);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(buttonSize, buttonSize);
        params.setMarginEnd(buttonSize / 2);
        mCloseSubPathButton.setLayoutParams(params);
        mCloseSubPathButton.setOnClickListener(view -> {
            hideEmptyView();
            if (mAssociateGroupPanel != null && mAssociateGroupPanel.isShown()) { // 关联机构列表
                exitAssociateGroupPanel(true);
                mCloseSubPathButton.setVisibility(View.GONE);
                return;
            }
            popupLevel(true);
        });
    }

    /**
     * Only node type 1 is handled here, parsed from its string id as a user, and true marks the
     * click as handled. False leaves other node types to the panel. Event 1 shows the close button
     * and event 2 hides it.
     */
    private void initAssociateGroupPanel() {
        mAssociateGroupPanel = mRoot.findViewById(R.id.associate_group_panel);
        mAssociateGroupPanel.init(this, this);
        mAssociateGroupPanel.updateMultiSelectStatus(false);
        mAssociateGroupPanel.setCallback(new AssociateGroupPanel.Callback() {
            @Override
            public boolean onItemClick(View v, int position, AssociateGroupPanel.AssociateGroupNodeItem item) {
                if (item.getType() == 1) {
                    long userId = Long.parseLong(item.getId());
                    if (mConfig.defaultSelectItems != null && mConfig.defaultSelectItems.contains(userId)) {
                        //不能编辑
                        return true;
                    }
                    boolean selected = !isSelectedUser(userId);
                    if (mViewModel.getmSelectedUser() != null &&
                            (mViewModel.getmSelectedUser().size() == mConfig.maxSelectableCount) &&
                            selected) {
                        showToast(String.format(getString(mConfig.overMaxSelectableCountHintResId), String.valueOf(mConfig.maxSelectableCountTips)));
                        return true;
                    }
                    performUserClick(selected, userId, item.getName(), 0, false, item.getAvatar());
                    return true;
                }
                return false;
            }

            @Override
            public Map<String, BreadcrumbLevel[]> onBreadCrumbLevelMap() {
                return mViewModel.getBreadcrumbLevel().getValue();
            }

            @Override
            public void onDepartmentSelected(boolean selected, Levels.Level level) {

            }

            @Override
            public void onEvent(int event, Object obj) {
                if (1 == event) { // 显示面包屑时显示关闭按钮
                    if (mCloseSubPathButton != null) {
                        mCloseSubPathButton.setVisibility(View.VISIBLE);
                    }
                } else if (2 == event) {
                    if (mCloseSubPathButton != null) {
                        mCloseSubPathButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        mMultiSelectLiveData.observe(getViewLifecycleOwner(), multiSelect -> {
            if (mAssociateGroupPanel != null) {
                mAssociateGroupPanel.updateMultiSelectStatus(multiSelect);
            }
        });
    }

    /**
     * Shows the panel with the given title and hides the other three panels. Strategy 1 reads root
     * levels on the network IO executor, collects their infos, and seeds the panel on the main
     * thread. Any other strategy seeds it with an empty list at once.
     */
    protected void enterAssociateGroupPanel(int strategy, @RelateOrganizeSourceRequestType int sourceType, String title) {
        if (mAssociateGroupPanel != null) {
            mTitleBar.setTitleText(title);
            mAssociateGroupPanel.setVisibility(View.VISIBLE);
            if (mExternalContactPanel != null) {
                mExternalContactPanel.setVisibility(View.GONE);
            }
            if (mSeatsPanel != null) {
                mSeatsPanel.setVisibility(View.GONE);
            }
            if (mV7ExternalContactPanel != null) {
                mV7ExternalContactPanel.setVisibility(View.GONE);
            }
            // 策略1：通过getRootLevel获取公司节点作为第一层节点
            if (strategy == 1) {
                ThreadManager.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        List companyInfos = new ArrayList<>();
                        for (Levels item : mViewModel.getRootLevel()) {
                            if (item.infos != null) {
                                companyInfos.addAll(item.infos);
                            }
                        }
                        ThreadManager.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                mAssociateGroupPanel.initFirstData(sourceType, companyInfos, title);
                            }
                        });
                    }
                });
            } else { // 其他策略
                mAssociateGroupPanel.initFirstData(sourceType, new ArrayList<>(), title);
            }
        }
    }

    /**
     * Without force, the panel first handles the back step itself; it is hidden, and the title
     * restored, only when onClickTitleBarBackBtn returns false.
     */
    private void exitAssociateGroupPanel(boolean force) {
        if (mAssociateGroupPanel != null) {
            if (force || !mAssociateGroupPanel.onClickTitleBarBackBtn()) {
                mAssociateGroupPanel.setVisibility(View.GONE);
                mTitleBar.setTitleText(getString(R.string.select_contacts));
            }
        }
    }

    private boolean isAssociateGroupPanelVisible() {
        return mAssociateGroupPanel != null && mAssociateGroupPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Maps mSearchScope 1 and 2 to single scopes and any other value to a combined scope of both.
     */
    private String getSearchScope() {
        String searchScope;
        if (1 == mSearchScope) {
            searchScope = "1";
        } else if (2 == mSearchScope) {
            searchScope = "2";
        } else {
            searchScope = ContactSearchScope.Companion.getSearchScope("1", "2");
        }
        return searchScope;
    }

    /**
     * Scope lists grow with mSearchScope: 1 or 2 alone, 3 gives both, and any other value,
     * including the default 4, gives all three.
     */
    private List<String> getSearchScopes() {
        List<String> scopes;
        if (1 == mSearchScope) {
            scopes = ContactSearchScope.Companion.getSearchScopes("1");
        } else if (2 == mSearchScope) {
            scopes = ContactSearchScope.Companion.getSearchScopes("2");
        } else if (3 == mSearchScope) {
            scopes = ContactSearchScope.Companion.getSearchScopes("1", "2");
        } else {
            scopes = ContactSearchScope.Companion.getSearchScopes("1", "2", "3");
        }
        return scopes;
    }

    /**
     * With start_from_bottom, the page slides up from the bottom and marks the open animation
     * finished in the end callback; otherwise the base animation runs.
     */
    @Override
    public void startAnimateOpen() {
        Bundle arguments = getArguments();
        if (arguments.getBoolean("start_from_bottom")) {
            FragmentUtil.Companion.openPageBottomToTop(this,
                    () -> getMAnimateOpenFinished(), () -> {
                        setMAnimateOpenFinished(true);
                        return Unit.INSTANCE;
                    });
        } else {
            super.startAnimateOpen();
        }
    }

    /**
     * Mirror of startAnimateOpen: it slides down to the bottom when start_from_bottom is set,
     * otherwise it uses the base close animation.
     */
    @Override
    public void startAnimateClose() {
        Bundle arguments = getArguments();
        if (arguments.getBoolean("start_from_bottom")) {
            FragmentUtil.Companion.closPageTopToBottom(this,
                    () -> getMAnimateCloseFinished(), () -> {
                        setMAnimateCloseFinished(true);
                        return Unit.INSTANCE;
                    });
        } else {
            super.startAnimateClose();
        }
    }

    /**
     * When this fragment is the host's current dialog fragment, the host removes it directly;
     * otherwise the base class finishes it.
     */
    @Override
    public void finishFragment(boolean isMoveTask, TransferMessage msg) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportDialogAbility) {
            SupportDialogAbility supportDialogAbility = ((SupportDialogAbility) activity);
            if (supportDialogAbility.getSupportDialogFragment() == this) {
                supportDialogAbility.finishFragment(this);
                return;
            }
        }
        super.finishFragment(isMoveTask, msg);
    }

    protected void enterChatGroupPanel() {
    }

    /**
     * 设置消息转发回调接口
     * @param callback 消息转发回调接口
     */
    public void setMessageForwardCallback(ContactsPickerCallback callback) {
        // Has no effect when useNewWay is true, since results are then sent as fragment results.
        if (!useNewWay) {
            mContactsPickerCallback = callback;
        }
    }

    /**
     * Always true, so in single mode a tap on a search row always selects.
     */
    @Override
    public boolean singleModeForDetail() {
        return true;
    }

    @Override
    public String watermarkGroup() {
        return "group_contacts";
    }

    /**
     * Values accepted for the selectType argument; CHAT is the default.
     */
    public @interface KIMContactSelectType {
        /**
         * 聊天
         */
        String CHAT = "chat";

        /**
         * 无
         */
        String NONE = "none";
    }

    /**
     * Named values for the searchType states: -1 stops paging, 0 searches contacts and chats, and
     * 1 searches contacts only.
     */
    public @interface SearchDataType {
        int INVALID = -1;

        int CONTACT_AND_CHAT = 0;

        int ONLY_CONTACT = 1;
    }

}
