/*
 * Runs a contact picker inside a dialog container: it reads its options from the arguments, builds
 * the title bar, the strip of selected items, the search box, the organization list and several
 * side panels, then lets the user pick users, chats and departments. NewContactsViewModel holds
 * the selection, and its selected-user LiveData drives the strip, the selected count in the title
 * bar and the redraw of every list. Navigation through departments is tracked by a comma-separated
 * id path kept together with the breadcrumb view; back presses close panels first, then search,
 * then levels. Typing is debounced through a handler message and then sent to one of several paged
 * search requests chosen by a search type. Submitting can expand departments into users, runs a
 * user status check, and delivers the result through a callback plus event, an activity result, or
 * a fragment result, depending on the mode.
 */
package com.velberia.kim.kit.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.api.search.resp.SearchChatResult;
import com.velberia.kim.core.api.KIMCoreMessage;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.api.KIMISdkKitService;
import com.velberia.kim.kit.contacts.ISelection;
import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.api.WoaWebService;
import com.velberia.kim.kit.contacts.api.model.Contact;
import com.velberia.kim.kit.contacts.api.model.GroupsResp;
import com.velberia.kim.kit.contacts.ext.LiveDataResult;
import com.velberia.kim.kit.contacts.fragment.helper.ContactUserCheckUIHelper;
import com.velberia.kim.kit.contacts.fragment.panel.AssociateGroupPanel;
import com.velberia.kim.kit.contacts.fragment.panel.ChatGroupPanel;
import com.velberia.kim.kit.contacts.fragment.panel.ExternalContactPanel;
import com.velberia.kim.kit.contacts.fragment.panel.SeatsPanel;
import com.velberia.kim.kit.contacts.fragment.panel.V7ExternalContactPanel;
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel;
import com.velberia.kim.kit.contacts.model.ChatSearchResult;
import com.velberia.kim.kit.contacts.model.ContactGroupItem;
import com.velberia.kim.kit.contacts.model.ContactSearchScope;
import com.velberia.kim.kit.contacts.model.Contacts;
import com.velberia.kim.kit.contacts.model.DepartmentInfos;
import com.velberia.kim.kit.contacts.model.FunctionItem;
import com.velberia.kim.kit.contacts.model.Levels;
import com.velberia.kim.kit.contacts.model.SelfResult;
import com.velberia.kim.kit.contacts.model.Users;
import com.velberia.kim.kit.contacts.repository.ContactsDataRepository;
import com.velberia.kim.kit.contacts.repository.UserRepository;
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback;
import com.velberia.kim.kit.contacts.service.GlobalConfig;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.ContactWrapperUser;
import com.velberia.kim.kit.contacts.service.model.Department;
import com.velberia.kim.kit.contacts.service.model.SyncMessageData;
import com.velberia.kim.kit.contacts.stat.ContactStatUtil;
import com.velberia.kim.kit.contacts.ui.breadcrumb.ContactsBreadcrumbView;
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil;
import com.velberia.kim.kit.contacts.util.CompanyPayUtil;
import com.velberia.kim.kit.contacts.util.ContactCacheUtil;
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil;
import com.velberia.kim.kit.contacts.util.FragmentUtil;
import com.velberia.kim.kit.contacts.util.HighlightKeywordUtil;
import com.velberia.kim.kit.contacts.util.KIMContactsUtils;
import com.velberia.kim.kit.contacts.util.PhonemeSearchHelper;
import com.velberia.kim.kit.contacts.util.UserDetailUtil;
import com.velberia.kim.kit.contacts.util.share.FakeSelectMessageListListener;
import com.velberia.kim.kit.contacts.util.share.KIMContactsClosedEvent;
import com.velberia.kim.kit.contacts.util.share.KIMContactsSelectCancelEvent;
import com.velberia.kim.kit.contacts.vb.ContactFunctionViewBinder;
import com.velberia.kim.kit.contacts.vb.GroupItemViewBinder;
import com.velberia.kim.kit.contacts.vb.LevelItemViewBinder;
import com.velberia.kim.kit.contacts.vb.RecentContactsItemViewBinder;
import com.velberia.kim.kit.contacts.vb.RecentTitleViewBinder;
import com.velberia.kim.kit.contacts.vb.SearchContactItemViewBinder;
import com.velberia.kim.kit.contacts.vb.SelectedDepartmentViewBinder;
import com.velberia.kim.kit.contacts.vb.SelectedUserViewBinder;
import com.velberia.kim.kit.contacts.vb.UserContactsItemViewBinder;
import com.velberia.kim.kit.contacts.vb.UserItemViewBinder;
import com.velberia.kim.kit.contacts.viewmodel.ContactsViewModel;
import com.velberia.kim.kit.contacts.viewmodel.NewContactsViewModel;
import com.velberia.kim.kit.extension.contacts.KIMContactsSelectFinishEvent;
import com.velberia.kim.kit.extension.contacts.KIMSelectedMessageEvent;
import com.velberia.kim.kit.talk.KIMEvent;
import com.velberia.kim.kit.talk.KIMPage;
import com.velberia.kim.kit.talk.KIMTalkHelper;
import com.velberia.kim.kit.uiconfig.UIConfigCompat;
import com.velberia.kim.kit.utils.PageGlobalUtil;
import com.norvavio.koa.MockedBaseDialogFragment;
import com.norvavio.koa.SupportDialogAbility;
import com.norvavio.koa.frames.MultiFrameHelper;
import com.norvavio.koa.multiscreen.annotation.Container;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.koa.multiscreen.common.TransferMessage;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WCollectionUtil;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WHandler;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.SearchBarView;
import com.norvavio.woa.lib.wui.widget.multitype.Items;
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.login.LoginDataProvider;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Dialog-container picker page. It implements ISelection so the list binders and panels it passes
 * itself to can ask about selection and lock state, and KIMPage so it can register for cross-page
 * events such as selected messages.
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
public class ContactsFragment extends MockedBaseDialogFragment implements ISelection, KIMPage {

    private static final String TAG = "ContactsFragment";
    /**
     * Delay in milliseconds that notifyRefreshList waits before redrawing the lists, the panels
     * and the select-all checkbox.
     */
    private static final long LIST_VIEW_ANIM = 200;
    /**
     * Message code for a debounced search, 3 << 8 = 768; the search bar callback removes any
     * pending message with this code before posting a new one.
     */
    public static final int HANDLER_WHAT_SEARCH = 3 << 8;
    /**
     * Debounce delay: text typed within 300 ms of the previous change replaces the pending
     * message, so only the last text reaches startSearch.
     */
    public static final int SEARCH_DEALY_MS = 300;

    protected CommonTitleBar mTitleBar;
    protected View mRoot;

    private RecyclerView mContactsList;

    private RecyclerView mSelectedUserContainer;
    private View mSelectedHiv;

    protected String mTitle;
    protected boolean mInRoot = true;
    /**
     * Comma-separated id path of the level on screen, for example "10,25,31"; the last id is the
     * current department, and popupLevel and testCanSelectAll split it on commas.
     */
    private String mLevelStack;
    /**
     * Maps each level path entered through enterCompany to the topPath it was entered with, so
     * popupLevel can restore the parent's path and selectAll can stamp users with the current
     * path.
     */
    private final Map<String, String> mLevelStackMap = new HashMap<>();
    /**
     * Company id of the level on screen; popupLevel reuses it when moving to the parent, and
     * testCanSelectAll uses it to build the current department.
     */
    private long mCurrentCompany;
    /**
     * Chat ids that start out fixed; changeable refuses to toggle any id in this array, and for
     * function type 4 their count is added before the limit check in performItemClick.
     */
    private long[] mDefaultChat;
    /**
     * Result of the self-permission request; null until it succeeds, and
     * isSelfInSelectedDepartment returns false while it is null.
     */
    private SelfResult mSelfResult;

    protected NewContactsViewModel mViewModel;
    protected MultiTypeAdapter mContactsAdapter;
    private MultiTypeAdapter mSearchListAdapter;
    private MultiTypeAdapter mSelectedUserAdapter;

    protected ContactsBreadcrumbView mBreadcrumbView;
    private View mEmptyView;
    private ImageView mEmptyViewIcon;
    private TextView mEmptyViewTips;

    private RecyclerView mSearchResult;

    protected ImageView mCloseSubPathButton;

    private View mProgressLayer;
    private View mLayerProgress;
    private ExternalContactPanel mExternalContactPanel;
    private AssociateGroupPanel mAssociateGroupPanel;
    private ChatGroupPanel mChatGroupPanel;
    private V7ExternalContactPanel mV7ExternalContactPanel;
    private SeatsPanel mSeatsPanel;
    /**
     * Passed to the user and chat binders and reported by singleModeForDetail; the argument
     * defaults to true when absent.
     */
    private boolean mSingleModeForDetail;

    /**
     * Upper bound for selected items; an argument outside 1..400 is reset to this value in
     * onCreateView.
     */
    private final static int DEFAULT_MAX_SELECT_USER_COUNT = 400;
    /**
     * Null when the argument gives no value. setListData then derives the associate-group entry
     * from the function type, while the group item click treats null the same as true when
     * choosing autoCheckChild.
     */
    private Boolean mRelatedOrganizations;
    protected boolean mShowRecent;
    protected int mRecentChatType;

    /**
     * JSON form of a BreadcrumbLevel array; a non-empty value turns on jump mode, where the page
     * opens directly at the deepest level and back finishes the page.
     */
    private String mJumpDepartment;
    protected boolean mIsPrivilegeMode;

    /**
     * Function type from the arguments; it is compared numerically all through the class to choose
     * which entries, panels, search types and click actions apply.
     */
    protected int mFuncType;

    private int mMaxSelectUserCount = DEFAULT_MAX_SELECT_USER_COUNT;

    private SearchBarView mSearchBar;

    /**
     * Counts the selection with no users left out for missing privileges.
     */
    private MutableLiveData<LiveDataResult<Integer>> calUserCount(List<Object> selectObject) {
        return calUserCount(selectObject, new ArrayList<>());
    }

    /**
     * 计算已选择的用户数量，传入的selectedObj至少应是一个非空列表，且列表中的元素是ContactUser类和Department类的混合
     * 如果后续改变了列表的元素结构，请修改此方法
     */
    private MutableLiveData<LiveDataResult<Integer>> calUserCount(List<Object> selectedObj, List<Long> noPriUser) {
        // Ids of default users; these are skipped in the count unless mIncludeDefaultUser is set.
        List<Long> defaultUserIds = getDefaultUserList();
        MutableLiveData<LiveDataResult<Integer>> result = new MutableLiveData<>();
        List<Long> departmentIds = new ArrayList<>();
        List<Department> selectedDepartment = new ArrayList<>();
        int count = 0;
        for (Object o : selectedObj) {
            if (o instanceof Department) {
                Department dept = (Department) o;
                departmentIds.add(dept.departmentId);
                selectedDepartment.add(dept);
            } else if (o instanceof ContactUser) {
                ContactUser user = (ContactUser) o;
                // With mIncludeDefaultUser set, every ContactUser counts, even a default or
                // unprivileged one. Example with it unset: selection [user 5, user 8 (default),
                // department D] gives count 1 before D is resolved.
                if (mIncludeDefaultUser || (!defaultUserIds.contains(user.userId) && !noPriUser.contains(user.userId))) {
                    count++;
                }
            }
        }
        // With no department selected, the user count is posted at once and no member lookup is
        // made; postValue still delivers it later on the main thread.
        if (departmentIds.size() <= 0) {
            result.postValue(LiveDataResult.success(count));
            return result;
        }
        // Copied into an effectively final local so the lambda below can read it.
        int finalCount = count;
        // Department members are fetched asynchronously; -1 marks a failed fetch, so only the user
        // count is posted. Example: finalCount 1 and deptCount 12 post 13; on failure 1 is posted.
        getDepartmentMemberCountWithoutDefault(selectedDepartment, noPriUser, deptCount -> {
            LiveDataResult<Integer> deptLiveDataResult = LiveDataResult.success((deptCount == -1) ? finalCount : finalCount + deptCount);
            result.postValue(deptLiveDataResult);
        });
        return result;
    }


    /**
     * True when self is one of the included default users, the self-permission result has arrived,
     * and any selected department's path contains self according to inThisDepartment;
     * calUserCountSync subtracts one in that case.
     */
    private boolean isSelfInSelectedDepartment(List<Object> selectObject) {
        if (!mSelfInDefaultUser || mSelfResult == null) {
            return false;
        }
        for (Object o : selectObject) {
            if (o instanceof Department) {
                Department department = (Department) o;
                if (mSelfResult.inThisDepartment(department.path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * dw统计
     */
    public static void dwShow(String resultType) {
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("resulttype", resultType);
        pageParams.put("entry", StatManager.instance().getSource("search_address_click", "entry"));
        StatManager.instance().event("search_address_show", pageParams);
    }

    /**
     * Same show event, reporting whether the search found anything as the string "true" or
     * "false".
     */
    public static void dwShowSearchResult(boolean searchresult) {
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("searchresult", searchresult + "");
        pageParams.put("entry", StatManager.instance().getSource("search_address_click", "entry"));
        StatManager.instance().event("search_address_show", pageParams);
    }

    /**
     * Sends search_address_click with the current user id. An empty operation is left out, and a
     * negative resultnum is left out; otherwise the 0-based row index is sent 1-based, so index 2
     * becomes "3".
     */
    public static void dwClick(String operation, int resultnum) {
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("uid", LoginDataProvider.getUserId() + "");
        if (!TextUtils.isEmpty(operation)) {
            pageParams.put("operation", operation);
        }
        if (resultnum >= 0) {
            pageParams.put("resultnum", ((resultnum + 1) + ""));
        }
        pageParams.put("entry", StatManager.instance().getSource("search_address_click", "entry"));
        StatManager.instance().event("search_address_click", pageParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads every option from the arguments, inflates the layout, then sets up views before
     * creating the view model, because the selection observer and the entry-info helpers use the
     * adapters built in the init methods. Default chats, users and departments are seeded last,
     * through the view model, so the observer renders them like user picks.
     */
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The callback is looked up first in the hosting activity's intent extras and then in
            // the arguments; it is kept only when it is a ContactsSelectCallback.
            Serializable serializable = requireActivity().getIntent().getSerializableExtra("contacts_select_callback");
            if (serializable == null && getArguments() != null) {
                serializable = getArguments().getSerializable("contacts_select_callback");
            }
            if (serializable instanceof ContactsSelectCallback) {
                //noinspection unchecked
                mContactsSelectCallback = (ContactsSelectCallback<ContactUser, Department>) serializable;
            }
            mTitle = KIMContactsUtils.getTitle(args);
            mJumpDepartment = KIMContactsUtils.getJumpDepartment(args);
            if (!TextUtils.isEmpty(mJumpDepartment)) {
                isJumpMode = true;
            }
            mSingleMode = KIMContactsUtils.isSingleMode(args, mSingleMode);
            mIsPrivilegeMode = KIMContactsUtils.isPrivilegeMode(args, mIsPrivilegeMode);
            mSingleModeForDetail = KIMContactsUtils.isSingleModeForDetail(args, true);
            // mSelectMode is still false here, so the default passed in is true.
            mSelectMode = KIMContactsUtils.isSelectMode(args, !mSelectMode);
            mReturnUserOnly = KIMContactsUtils.isReturnUserOnly(args, true);
            mIncludeDefaultUser = KIMContactsUtils.isIncludeDefaultUser(args, false);
            mShowRecent = KIMContactsUtils.isShowRecent(args, true);
            // -1 means no recent chat type was given; requests then use 1, and handleSearch
            // derives the search type from this value.
            mRecentChatType = KIMContactsUtils.isRecentChatType(args, -1);
            mSearchType = KIMContactsUtils.isSearchType(args, -1);
            // Kept apart from mSearchType because paged searches switch mSearchType to contacts or
            // -1 while running; handleSearch restores this value for every new query.
            mArgSearchType = mSearchType;
            mShowExternalContactEntrance = KIMContactsUtils.isShowExternalContactEntrance(args, true);
            mShowChatGroup = KIMContactsUtils.isShowChatGroup(args, false);
            mDefaultUser = KIMContactsUtils.getDefaultUsers(args);
            mExcludeChats = KIMContactsUtils.getExcludeChats(args);
            mDefaultChat = KIMContactsUtils.getDefaultChats(args);
            mPickerUser = KIMContactsUtils.getPickedUsers(args);
            mPickedDepartment = KIMContactsUtils.getPickedDepartment(args);
            mOkButtonText = KIMContactsUtils.getOkButtonText(args, -1);
            mFuncType = KIMContactsUtils.getFuncType(args);
            mSearchScope = KIMContactsUtils.getSearchScope(args);
            mIsSupportSelectDepartment = KIMContactsUtils.isSupportSelectDepartment(args, true);
            mIsSupportSelectGroupMember = KIMContactsUtils.isSupportSelectGroupMember(args, true);
            // Clamped to 1..400: 0 or 1000 become 400, while 50 is kept.
            mMaxSelectUserCount = KIMContactsUtils.getMaxSelectCount(args, DEFAULT_MAX_SELECT_USER_COUNT);
            if (mMaxSelectUserCount <= 0 || mMaxSelectUserCount > DEFAULT_MAX_SELECT_USER_COUNT) {
                mMaxSelectUserCount = DEFAULT_MAX_SELECT_USER_COUNT;
            }

            // When set, results and finishing go out as fragment results under requestKey instead
            // of through the callback, events or the activity result.
            useNewWay = args.getBoolean("contacts_new_way", false);
            mSyncMessageData = KIMContactsUtils.getSyncMessagesData(args);
            useRoundBg = args.getBoolean("bg", false);
            requestKey = args.getString("request_key", "");
            assumerId = args.getString("assumerId", "");
            // A non-empty array turns on custom data source mode: the list shows only these users,
            // home and level data are not loaded, and search matches names locally.
            mDataSourceUserIds = KIMContactsUtils.getDataSourceUsers(args);
            mRelatedOrganizations = KIMContactsUtils.isShowRelatedOrganizations(args);

        }

        // Overridable hook; the ids looked up in the init methods below are expected in the layout
        // it returns.
        mRoot = inflate(inflater, container);

        // Started early so the department-selection ability is cached before the user can check
        // departments.
        initSelfPermission();

        // The close button must exist before initTitleBar, which inserts it into the title bar and
        // tints it.
        initSubPathButton();

        initTitleBar();
        initSelectedAllView();
        initSelectedUserView();
        initSearchView();
        initContactsView();
        initExternalContactPanel();
        initV7ExternalContactPanel();
        initAssociateGroupPanel();
        initChatGroupPanel();
        initSeatsPanel();
        initBottomSyncMessage();

        mProgressLayer = mRoot.findViewById(R.id.layer_progress);

        // Created after the views and before initDataSourceUserIds and the check helper, both of
        // which use it.
        mViewModel = getNewContactsViewModel();
        initDataSourceUserIds();
        mContactUserCheckHelper = new ContactUserCheckUIHelper(this, mViewModel);

        // Central selection observer: each change rebuilds the selected strip, prunes the filter
        // cache, recounts the selection into mCurrentSelectedCount (which performItemClick uses
        // for the limit) and schedules a redraw. Function types 5 and 7 skip all of it.
        mViewModel.getSelectedUser().observe(getViewLifecycleOwner(), objList -> {
            if (mFuncType == 5 || mFuncType == 7) {
                return;
            }
            updateSelectedView(objList);
            // Pruned before counting so users of a department that was just deselected are no
            // longer left out by later submits.
            clearFilterCacheForDepartmentIsUnSelect(objList);
            calUserCount(objList).observe(getViewLifecycleOwner(), listLiveDataResult -> updateTitlebar(mCurrentSelectedCount = listLiveDataResult.data));
            notifyRefreshList();
        });
        // The associate-group entry info is not loaded for function types 4, 6, 7 and 8.
        if (mFuncType != 4 &&
                mFuncType != 6 &&
                mFuncType != 7 &&
                mFuncType != 8
        ) {
            ContactsBusinessUtil.initAssociateGroupsEntryInfo(getViewLifecycleOwner(), mContactsAdapter);
        }
        if (GlobalConfig.isV7) {
            ContactsBusinessUtil.initV7ExternalContactEntryInfo(getViewLifecycleOwner(), mContactsAdapter, mFuncType);
        }
        // Jump mode opens the level from the JSON breadcrumb. Otherwise function type 5 and custom
        // data source mode keep the given title with no home page and no close button, and all
        // other types load the home page.
        if (isJumpMode) {
            initJumpDepartment();
        } else {
            if (mFuncType == 5) {
                setTitleText(mTitle);
                mCloseSubPathButton.setVisibility(View.GONE);
            } else if (isCustomDataSource()) {
                // 自定义数据源不进入首页，也不需要pop按钮
                setTitleText(mTitle);
                mCloseSubPathButton.setVisibility(View.GONE);
            } else {
                enterFirstPage();
            }
        }
        initSelectChat();
        initSelectUser();
        initSelectDepartment();

        // Rounded top background when the "bg" argument is set, plain background otherwise.
        UiModeHelper.setBackgroundResource(mRoot, useRoundBg ? R.drawable.bg_contact_top_round : R.color.kd_color_background_middle);

        return mRoot;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registration lets onMsgEvent receive events; onDestroy unregisters.
        super.onViewCreated(view, savedInstanceState);
        KIMTalkHelper.INSTANCE.registerPage(this);
    }

    /**
     * Hides the bottom bar when the sync feature is off. Otherwise it shows either the plain label
     * or the label with the count of chosen messages. Only sync type 1 makes the bar visible and
     * clickable; any other type leaves the bar's visibility as the layout set it. onMsgEvent calls
     * this again after messages are chosen, so the count text refreshes.
     */
    private void initBottomSyncMessage() {
        View rootView = mRoot.findViewById(R.id.bottom_sync_message);
        TextView textSyncMessage = mRoot.findViewById(R.id.text_sync_message);
        if (rootView == null || textSyncMessage == null) {
            return;
        }
        if (!mSyncMessageData.showSyncFun()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        if (mSyncMessageData.getSyncMessages().length == 0) {
            textSyncMessage.setText(getString(R.string.create_group_sync_chat_history));
        } else {
            textSyncMessage.setText(getString(R.string.create_group_sync_chat_history_count, String.valueOf(mSyncMessageData.getSyncMessages().length)));
        }
        if (mSyncMessageData.getSyncType() == 1) {
            rootView.setVisibility(View.VISIBLE);
            // Opens message selection for the sync chat with the messages already chosen; the
            // choice comes back as a KIMSelectedMessageEvent handled in onMsgEvent.
            rootView.setOnClickListener(v -> {
                ContactStatUtil.INSTANCE.trackContactSyncMessage("sync");
                KIMISdkKitService service = KIM.getService().getLinkUpService(KIMISdkKitService.class);
                if (service != null) {
                    service.gotoSelectMessage(requireActivity(), assumerId, mSyncMessageData.getSyncChatId(), "", mSyncMessageData.getSyncMessages(), new FakeSelectMessageListListener());
                }
            });
        }
    }

    /**
     * 之前提交过的部门被取消选择后，将该部门下的人从过滤缓存中移除
     */
    private void clearFilterCacheForDepartmentIsUnSelect(List<Object> selectObjects) {
        if (selectObjects == null || selectObjects.isEmpty()) {
            return;
        }
        Map<String, Department> selectedObjMap = new HashMap<>();
        for (Object selectObj : selectObjects) {
            if (selectObj instanceof Department) {
                Department dept = (Department) selectObj;
                String cacheKey = getCacheKey(dept);
                selectedObjMap.put(cacheKey, dept);
            }
        }
        // Walks backwards because matching keys are removed from the list during the loop.
        for (int i = lastSelectDepartmentIds.size() - 1; i >= 0; i--) {
            String selectDeptCacheKey = lastSelectDepartmentIds.get(i);
            if (!selectedObjMap.containsKey(selectDeptCacheKey)) {
                // Removes by value through the String overload, not by index.
                lastSelectDepartmentIds.remove(selectDeptCacheKey);
                //从cache中移除人
                Pair<Long, Long> ids = splitCacheKey(selectDeptCacheKey);
                List<ContactUser> users = mViewModel.getDepartmentUsersFromCache(ids.getFirst(), ids.getSecond());
                // A department with no cached users only loses its key; nothing needs removing
                // from the filter cache.
                if (users == null || users.isEmpty()) {
                    continue;
                }
                List<Long> userList = getUserIdList(users.toArray(new ContactUser[0]));
                filterUserIdsCache.removeAll(userList);
            }
        }
    }

    protected View inflate(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contacts_with_simple_toolbar, container, false);
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the selection lives as long as
     * the fragment does.
     */
    protected NewContactsViewModel getNewContactsViewModel() {
        return new ViewModelProvider(this).get(NewContactsViewModel.class);
    }

    /**
     * Inverts onBackPressed, which returns true only after it has broadcast the cancel event
     * because nothing was left to close.
     */
    @Override
    public boolean onBack() {
        return !onBackPressed();
    }

    /**
     * Closes one thing per press, in this order: jump mode finishes the page, then the external,
     * V7 external, associate-group, chat-group and seats panels, then search or levels through
     * performBack. Returning false means the press was handled here.
     */
    @CallSuper
    @Override
    public boolean onBackPressed() {
        if (isJumpMode) {
            requestFinish();
            return false;
        }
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
        if (isChatGroupPanelVisible()) {
            exitChatGroupPanel(false);
            return false;
        }
        if (isSeatsPanelVisible()) {
            exitSeatsPanel();
            return false;
        }
        // Nothing left to pop: other pages are told the selection was cancelled, and true lets the
        // caller close the page.
        if (!performBack()) {
            KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsSelectCancelEvent(this));
            return true;
        }
        return false;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Pending debounced searches are dropped first so startSearch cannot run after the
        // fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // Other pages are told the picker has closed, then this page stops receiving events.
        KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsClosedEvent());
        KIMTalkHelper.INSTANCE.unRegisterPage(this);
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The decoration reloads its divider drawable so it matches resources for the new
        // configuration.
        if (mExternalContactItemDecoration != null) {
            mExternalContactItemDecoration.onConfigureChange(newConfig);
        }
    }

    /**
     * 处理搜索事件
     *
     * @param msg 文本
     */
    private void startSearch(Message msg) {
        try {
            switch (msg.what) {
                case HANDLER_WHAT_SEARCH: {
                    String text = (String) msg.obj;
                    mErrorRetryView.setOnClickListener((v) -> {
                        handleSearch(text);
                    });
                    // Debounced so fast repeated taps on retry do not start several requests.
                    WClickDebounceUtil.debounce(mErrorRetryView);
                    handleSearch(text);
                    break;
                }
                default: {
                    break;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 同步计算用户数，需要在异步线程执行
     *
     * @param selectObject 选择的数据
     * @return 用户的数目
     */
    private int calUserCountSync(List<Object> selectObject) throws Exception {
        List<Long> defaultUserIds = getDefaultUserList();
        List<Department> departments = new ArrayList<>();
        int count = 0;
        for (Object o : selectObject) {
            if (o instanceof Department) {
                Department dept = (Department) o;
                departments.add(dept);
            } else if (o instanceof ContactUser) {
                ContactUser user = (ContactUser) o;
                if (mIncludeDefaultUser || !defaultUserIds.contains(user.userId)) {
                    count++;
                }
            }
        }
        int deptCount = getDepartmentMemberCountWithoutDefaultSync(departments);
        count += (deptCount == -1) ? 0 : deptCount;
        if (isSelfInSelectedDepartment(selectObject)) {
            //if the department contains the YOURSELF and the YOURSELF is in default users , so just remove this one
            count -= 1;
        }
        return count;
    }

    /**
     * 用来区分搜索类型
     */
    private int mSearchType = -1;

    /**
     * Search type given by the arguments. Each new query starts again from it.
     */
    private int mArgSearchType = -1;

    /**
     * Search scope from the arguments, turned into scope strings by
     * ContactsBusinessUtil.getSearchScopes.
     */
    private int mSearchScope;

    /**
     * 单聊和联系人
     */
    private final static int SEARCH_TYPE_P2P_CONTACTS = 3;

    /**
     * 单聊
     */
    private final static int SEARCH_TYPE_P2P = 0;
    /**
     * 联系人
     */
    private final static int SEARCH_TYPE_CONTACTS = 1;

    /**
     * 联系人和群聊
     */
    private final static int SEARCH_TYPE_CONTACT_AND_CHAT = 2;

    /**
     * 群聊或单聊
     */
    private static final int SEARCH_TYPE_GROUP_P2P = 4;

    /**
     * Marks that handleSearch must derive the type from mRecentChatType; doSearch runs no request
     * branch for it.
     */
    private static final int SEARCH_TYPE_NONE = -1;

    /**
     * Paging cursor of the recent list; values above 0 let a scroll to the bottom load another
     * page. enterCompany resets it to -1.
     */
    private long mRecentOffset = -1;

    /**
     * A value of 0 or more lets a scroll to the bottom fetch the next search page; -1 stops it.
     * handleSearch sets 0 for each new query.
     */
    private long mSearchOffset = -1;

    /**
     * 翻页符
     */
    private String mSearchNextPageToken = null;

    /**
     * 当前搜索是否已有结果
     */
    private boolean mHasSearchResult = false;

    /**
     * 默认用户中是否包含自己，包含则计数时需要把自己排除出去
     */
    private boolean mSelfInDefaultUser = false;

    /**
     * 是否直接跳转到指定部门
     */
    private boolean isJumpMode = false;

    /**
     * 是否正请求搜索
     */
    private volatile boolean isLoadingSearchResult = false;

    /**
     * Selects the fragment-result delivery path in selectedFinishWithResult and requestFinish.
     */
    private boolean useNewWay = false;
    private boolean mShowExternalContactEntrance;
    private boolean mShowChatGroup;

    /**
     * Created by updatePhoneme once the custom data source users load; while it is null,
     * searchCustomDataSourceHandle returns without results.
     */
    private PhonemeSearchHelper<Users.User, ChatSearchResult.Chat> mPhonemoSearchHelper;
    private boolean useRoundBg = false;
    /**
     * Key under which fragment results are posted when useNewWay is set.
     */
    private String requestKey = "";

    private View mErrorView;
    private View mErrorRetryView;
    private View mSearchLoading;

    /**
     * Sync-message settings from the arguments; onMsgEvent replaces its message array when
     * messages are chosen.
     */
    private SyncMessageData mSyncMessageData;
    private String assumerId = "";

    private long[] mDataSourceUserIds;

    /**
     * 是否支持选择部门
     */
    private boolean mIsSupportSelectDepartment = true;

    /**
     * 是否支持选择群聊成员
     */
    private boolean mIsSupportSelectGroupMember = true;

    //已经选择的数量
    private int mCurrentSelectedCount = 0;
    // 是否第一次为空
    private boolean firstEmpty = false;

    //已经加载到缓存中的选择的过滤人
    private CopyOnWriteArrayList<Long> filterUserIdsCache = new CopyOnWriteArrayList<>();
    //提交时选择的部门
    private CopyOnWriteArrayList<String> lastSelectDepartmentIds = new CopyOnWriteArrayList<>();
    /**
     * When true, default users are seeded as selected, counted, and protected from toggling by the
     * changeable check in performItemClick.
     */
    protected boolean mIncludeDefaultUser;
    private ContactUserCheckUIHelper mContactUserCheckHelper;

    /**
     * Routes every posted message to startSearch; returning true marks the message handled.
     */
    private WHandler mHandler = new WHandler(message -> {
        startSearch(message);
        return true;
    });

    /**
     * Draws a divider above recent-title rows, above a FunctionItem that directly follows a
     * Levels.Level or ContactGroupItem, and above any FunctionItem of type 4. getItemOffsets
     * reserves a top gap of the divider's height for those rows, and onDraw paints into that gap.
     */
    public static class ExternalContactItemDecoration extends RecyclerView.ItemDecoration {
        private final Rect mBounds = new Rect();
        /**
         * Loaded at construction and reloaded by onConfigureChange.
         */
        private Drawable mDivider = WResourcesUtil.getDrawable(R.drawable.contact_shape_divide_with_company);
        private MultiTypeAdapter mAdapter;

        ExternalContactItemDecoration(MultiTypeAdapter adapter) {
            mAdapter = adapter;
        }

        public void onConfigureChange(Configuration newConfig) {
            mDivider = WResourcesUtil.getDrawable(R.drawable.contact_shape_divide_with_company);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // An out-of-range adapter position ends in the catch block, leaving the offsets as
            // super set them.
            int childPosition = parent.getChildAdapterPosition(view);
            try {
                Object object = mAdapter.getItems().get(childPosition);
                if (object instanceof RecentTitleViewBinder.Obj) {
                    outRect.top = mDivider.getIntrinsicHeight();
                }

                // The gap depends on the previous row, so the first row never gets it from this
                // rule.
                if (object instanceof FunctionItem && childPosition - 1 >= 0) {
                    Object preItem = mAdapter.getItems().get(childPosition - 1);
                    if (preItem instanceof Levels.Level
                            || preItem instanceof ContactGroupItem) {
                        outRect.top = mDivider.getIntrinsicHeight();
                    }
                }

                // Type 4 gets the gap whatever row comes before it.
                if (object instanceof FunctionItem && ((FunctionItem) object).getType() == 4) {
                    outRect.top = mDivider.getIntrinsicHeight();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The canvas is saved so the clip below can be undone by restore at the end.
            c.save();
            try {
                final int left;
                final int right;
                // With clipToPadding the divider spans only the padded width and is clipped to the
                // padded area; otherwise it spans the full width.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(left, parent.getPaddingTop(), right,
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    left = 0;
                    right = parent.getWidth();
                }
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    Object currItem = mAdapter.getItems().get(childPosition);
                    if (currItem instanceof FunctionItem && childPosition - 1 >= 0) {
                        Object preItem = mAdapter.getItems().get(childPosition - 1);
                        if (preItem instanceof Levels.Level
                                || preItem instanceof ContactGroupItem) {
                            // The decorated bounds include the top offset from getItemOffsets, so
                            // the divider fills the reserved gap from the top of those bounds down
                            // by its intrinsic height.
                            parent.getDecoratedBoundsWithMargins(child, mBounds);
                            final int top = mBounds.top;
                            final int bottom = mBounds.top + mDivider.getIntrinsicHeight();
                            mDivider.setBounds(left, top, right, bottom);
                            mDivider.draw(c);
                        }
                    }

                    if (currItem instanceof RecentTitleViewBinder.Obj) {
                        parent.getDecoratedBoundsWithMargins(child, mBounds);
                        final int top = mBounds.top;
                        final int bottom = mBounds.top + mDivider.getIntrinsicHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }

                    if (currItem instanceof FunctionItem && ((FunctionItem) currItem).getType() == 4) {
                        parent.getDecoratedBoundsWithMargins(child, mBounds);
                        final int top = mBounds.top;
                        final int bottom = mBounds.top + mDivider.getIntrinsicHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            c.restore();
        }
    }

    /**
     * Stays null for function types 4 and 6, where no decoration is added.
     */
    private ExternalContactItemDecoration mExternalContactItemDecoration = null;
    /**
     * Sent with each recent-page request and updated from every response; enterCompany resets it
     * to true.
     */
    private boolean hasStickied = true;

    /**
     * Runs only for function types that allow department selection. On success it caches the
     * selectDept ability, which thisUserCanSelectDepartment reads later, and marks
     * mSelfInDefaultUser when self is one of the included default users. A failure is only logged,
     * so the cached ability keeps its earlier value.
     */
    private void initSelfPermission() {
        if (!isSupportSelectDepartmentFunc()) {
            return;
        }
        WoaWebService.INSTANCE.selfPermissions().subscribe(new WResult.Callback<SelfResult>() {
            @Override
            public void onSuccess(SelfResult data) {
                mSelfResult = data;
                //thisUserCanSelectDepartment 需要用在选择时的处理
                if (data != null && data.abilities != null) {
                    ContactCacheUtil.saveSupportSelectDepartmentState(data.abilities.selectDept);
                    WLog.log("Contacts-SelfPermission", "selfPermissions success: support select department ? " + data.abilities.selectDept);
                }
                if (mIncludeDefaultUser && mDefaultUser != null) {
                    for (long id : mDefaultUser) {
                        if (id == data.userid) {
                            mSelfInDefaultUser = true;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                WLog.log("Contacts-SelfPermission", "selfPermissions failed:" + error);
            }
        });
    }

    /**
     * 设置默认群
     */
    private void initSelectChat() {
        // Default chats go to the view model only when the array has entries.
        if (mDefaultChat != null && mDefaultChat.length != 0) {
            mViewModel.setDefaultChats(mDefaultChat);
        }
    }

    /**
     * 设置默认选中的用户
     */
    private void initSelectUser() {
        // Collects included default users plus picked users into one add. Picked users are skipped
        // only when a custom data source is combined with single mode. Example: default [1, 2]
        // included and picked [3] give addSelectedUser([1, 2, 3]).
        List<Long> userIds = new ArrayList<>();

        if (mIncludeDefaultUser && mDefaultUser != null) {
            mViewModel.setDefaultUsers(mDefaultUser);
            for (long userId : mDefaultUser) {
                userIds.add(userId);
            }
        }
        // Excluded chats are passed on for the view model to apply.
        if (mExcludeChats != null) {
            mViewModel.setExludeChats(mExcludeChats);
        }
        if (!isCustomDataSource() || !mSingleMode) {
            if (mPickerUser != null) {
                for (long userId : mPickerUser) {
                    userIds.add(userId);
                }
            }
        }

        if (userIds.size() <= 0) {
            return;
        }

        mViewModel.addSelectedUser(userIds);
    }

    /**
     * Parses the JSON breadcrumb and opens its deepest level.
     */
    private void initJumpDepartment() {
        BreadcrumbLevel rs[] = WJsonUtil.fromJson(mJumpDepartment, BreadcrumbLevel[].class);
        updateBreadcrumbLevel(rs, true);
    }

    /**
     * Does nothing when the fragment is not added or the array is null or empty. Replaces the
     * breadcrumb with the given levels; with autoJump it enters the last, deepest level. The title
     * comes from the first level. Example: [Company, Sales, East] enters East with the title
     * "Company".
     */
    private void updateBreadcrumbLevel(BreadcrumbLevel[] breadcrumbLevels, boolean autoJump) {
        if (!isAdded() || breadcrumbLevels == null || breadcrumbLevels.length <= 0) {
            return;
        }
        mBreadcrumbView.clearItem();
        List<BreadcrumbLevel> breadcrumbLevelList = Arrays.asList(breadcrumbLevels);
        mBreadcrumbView.pushItems(breadcrumbLevelList);
        if (autoJump) {
            BreadcrumbLevel level = breadcrumbLevelList.get(breadcrumbLevelList.size() - 1);
            enterCompany(level.idPath, level.absPath, level.compId, String.valueOf(level.businessId));
        }
        if (mBreadcrumbView != null) {
            setTitleText(breadcrumbLevels[0].name);
        }
    }

    /**
     * 设置默认选中的部门
     */
    private void initSelectDepartment() {
        List<Long> departId = new ArrayList<>();

        if (mPickedDepartment != null) {
            for (long departmentId : mPickedDepartment) {
                departId.add(departmentId);
            }
        }

        if (departId.size() <= 0) {
            return;
        }

        mViewModel.departmentInfo(departId, new WResult.Callback<DepartmentInfos>() {
            @Override
            public void onSuccess(DepartmentInfos data) {
                for (DepartmentInfos.DepartmentInfo rs : data.infos) {
                    addSelectedDepartment(rs.compId, rs.id, rs.name, rs.absPath);
                }
            }

            @Override
            public void onFailure(WCommonError error) {

            }
        });
    }

    /**
     * Wires the breadcrumb and registers one view binder per row type of the organization list. A
     * breadcrumb tap enters that level and trims the breadcrumb back to it.
     */
    private void initContactsView() {
        mBreadcrumbView = mRoot.findViewById(R.id.breadcrumb_view);

        if (mBreadcrumbView != null) {
            mBreadcrumbView.setOnItemClickListener(item -> {
                enterCompany(item.idPath, item.absPath, item.compId, String.valueOf(item.businessId));
                mBreadcrumbView.popupToLevel(item.idPath);
                return null;
            });
        }
        mContactsList = mRoot.findViewById(R.id.list_contacts);
        mContactsList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(requireContext()));
        mContactsAdapter = new MultiTypeAdapter();

        mContactsAdapter.register(ContactGroupItem.class, new GroupItemViewBinder(this, contactGroupItem -> {
                    // Null or true gives 1, false gives 0.
                    boolean autoCheckChild = !Objects.equals(false, mRelatedOrganizations);
                    enterAssociateGroupPanel(contactGroupItem.getStrategy(), autoCheckChild ? 1 : 0, contactGroupItem.getName());
                })
        );
        // A level tap drills down unless that department is already selected. Levels whose
        // parentId is "-1" take their whole breadcrumb from the view model's map keyed by level
        // id; other levels push one breadcrumb item. Levels with parentId "0" under function type
        // 0 also send a show statistic.
        mContactsAdapter.register(Levels.Level.class, new LevelItemViewBinder(this, level -> {
            if ("0".equals(level.parentId) && mFuncType == 0) {
                ContactStatUtil.trackingOrganizationShow();
            }
            if (isDepartmentSelected(level.compId, level.id)) {
                return;
            }
            enterCompany(level.idPath, level.absPath, level.compId, String.valueOf(level.id));
            if ("-1".equals(level.parentId)) {
                Map<String, BreadcrumbLevel[]> breadcrumbLevelMap = mViewModel.getBreadcrumbLevel().getValue();
                if (breadcrumbLevelMap != null) {
                    BreadcrumbLevel[] levels = breadcrumbLevelMap.get(String.valueOf(level.id));
                    updateBreadcrumbLevel(levels, false);
                }
            } else {
                if (mBreadcrumbView != null) {
                    mBreadcrumbView.pushItem(new BreadcrumbLevel().copyFrom(level));
                }
            }

            dwShow("all_contacts");

        }, this::performGroupCheck));

        // User tap: shows the dismissal tip (skipped for function type 4) or the privilege tip and
        // stops. In single mode, types 5 and 2 select the user, which finishes the page; other
        // types open the user's detail. In multi mode the tap toggles the user.
        mContactsAdapter.register(Users.User.class, new UserItemViewBinder(this, mSingleMode, mSingleModeForDetail, this, user -> {
            if (mFuncType != 4 &&
                    mContactUserCheckHelper.checkShowUserDimissionTips(user.isDimission(), this)
            ) {
                return;
            }
            if (mContactUserCheckHelper.checkShowUserPriTips(user.hasChatPri)) {
                return;
            }
            if (mSingleMode) {
                if (mFuncType == 5
                        || mFuncType == 2) {
                    performUserClick(!isSelectedUser(user.userid),
                            user.userid, user.userName, user.avatar, user.absPath, user.compId);
                } else {
                    if (getContext() instanceof FragmentActivity) {
                        UserDetailUtil.INSTANCE.gotoUserDetailWrap((FragmentActivity) getContext(), user.userid);
                    }
                }
            } else {
                performUserClick(!isSelectedUser(user.userid),
                        user.userid, user.userName, user.avatar, user.absPath, user.compId);
            }
        }));

        // Chat row tap: the chat type and id come from ContactsBusinessUtil, using the batch
        // variant for function type 4, and the row is toggled.
        mContactsAdapter.register(ChatSearchResult.Chat.class, new UserContactsItemViewBinder(this, mSingleMode, mSingleModeForDetail, this, chat -> {
            long id;
            int chatType;
            Pair<Integer, Long> pair;
            if (mFuncType == 4) {
                pair = ContactsBusinessUtil.getChatTypeAndBusinessIdForBatchAddChat2Tag(chat);
            } else {
                pair = ContactsBusinessUtil.getChatTypeAndBusinessId(chat);
            }
            id = pair.getSecond();
            chatType = pair.getFirst();
            performItemClick(!isSelected(chatType, id),
                    id, chatType, chat.name, chat.getCustomAvatar(), chat.dept, chat.corpid);
        }));
        // Function entries dispatch on their type: new contacts page, chat-group panel,
        // associate-group panel with strategy 0 and autoCheckChild 2, external or V7 external
        // contacts, or seats.
        mContactsAdapter.register(FunctionItem.class, new ContactFunctionViewBinder(functionItem -> {
            switch (functionItem.getType()) {
                case 1:
                    openNewContactsPage();
                    break;
                case 5:
                    enterChatGroupPanel();
                    break;
                case 3:
                    enterAssociateGroupPanel(0, 2,
                            getString(R.string.contact_associate_group));
                    break;
                case 6:
                    openExternalContactsPage();
                    break;
                case 2:
                    openV7ExternalContactsPage();
                    break;
                case 7:
                    openSeatsPage();
                    break;

            }
        }));
        // Recent rows must be registered before the adapter is attached to the list.
        initRecent();
        mContactsList.setAdapter(mContactsAdapter);
        // No divider decoration for function types 4 and 6.
        if (mFuncType != 4 &&
                mFuncType != 6
        ) {
            mExternalContactItemDecoration = new ExternalContactItemDecoration(mContactsAdapter);
            mContactsList.addItemDecoration(mExternalContactItemDecoration);
        }
    }

    /**
     * Opens the new-contacts page by the class name from the overridable hook and sends a
     * statistic.
     */
    protected void openNewContactsPage() {
        KIM.getService().goPage(getNewContactsFragmentPageName(), getContext(), new Bundle());
        ContactStatUtil.trackingNewShow();
    }

    /**
     * Function type 0 opens the external contacts as a separate page; other types open the panel
     * inside this picker so its rows can be selected.
     */
    protected void openExternalContactsPage() {
        if (mFuncType == 0) {
            KIM.getService().goPage(getExternalContactsFragmentPageName(), getContext(), new Bundle());
            ContactStatUtil.trackingExternalShow();
        } else {
            enterExternalContactPanel();
        }
    }

    protected void openSeatsPage() {
        enterSeatsPanel();
    }

    protected void openV7ExternalContactsPage() {
        if (mFuncType == 0) {
            KIM.getService().goPage(getV7ExternalContactsFragmentPageName(), getContext(), new Bundle());
            ContactStatUtil.trackingExternalShow();
        } else {
            enterV7ExternalContactPanel();
        }
    }

    /**
     * Overridable page-name hooks let a subclass open its own fragment classes.
     */
    protected String getNewContactsFragmentPageName() {
        return NewContactsFragment.class.getName();
    }

    protected String getExternalContactsFragmentPageName() {
        return ExternalContactsFragment.class.getName();
    }

    protected String getV7ExternalContactsFragmentPageName() {
        return V7ExternalContactsFragment.class.getName();
    }

    protected String getSeatsFragmentPageName() {
        return KIMSeatsFragment.class.getName();
    }

    /**
     * Registers the recent title and contact binders, and a scroll listener that loads the next
     * recent page once the list stops with its last row visible and mRecentOffset is above 0.
     */
    private void initRecent() {
        mContactsAdapter.register(RecentTitleViewBinder.Obj.class, new RecentTitleViewBinder());
        mContactsAdapter.register(Contacts.Contact.class, new RecentContactsItemViewBinder(this,
                requireActivity(), mFuncType, this,
                contact -> {
                    // An unprivileged contact shows the privilege tip and stays unselected.
                    if (mContactUserCheckHelper.checkShowUserPriTips(contact.hasChatPri)) {
                        return;
                    }
                    Pair<Integer, Long> pair;
                    if (mFuncType == 4) {
                        pair = ContactsBusinessUtil.getChatTypeAndBusinessIdForBatchAddChat2Tag(contact);
                    } else {
                        pair = ContactsBusinessUtil.getChatTypeAndBusinessId(contact);
                    }
                    long id = pair.getSecond();
                    int chatType = pair.getFirst();
                    // The avatar URL is merged with the chat type before the contact is toggled.
                    performItemClick(!isSelected(chatType, id),
                            id, chatType, contact.name, AvatarLoaderUtil.mergeUrl(contact.avatar, chatType), contact.absDept, contact.corpid);
                }));
        mContactsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int bottomCount = manager.findLastVisibleItemPosition();
                    if (bottomCount == mContactsAdapter.getItemCount() - 1) {
                        if (mRecentOffset > 0) {
                            recentPage();
                        }
                    }
                }
            }
        });
    }


    /**
     * Loads the next recent page and merges it into the list. existIds is fresh for each call, so
     * existing rows are first re-collected deduplicated by contact id, then new contacts not yet
     * seen are appended. Example: rows 5, 7 and a page with 7, 9 give 5, 7, 9. A failed page
     * changes nothing, so the next scroll to the bottom asks again.
     */
    private void recentPage() {
        Set<Long> existIds = new HashSet<>();
        int recentChatType = mRecentChatType != -1 ? mRecentChatType : 1;
        mViewModel.commonContacts(recentChatType, 100, mRecentOffset, hasStickied).observe(getViewLifecycleOwner(), result -> {
            result.handle(new LiveDataResult.ResultHandler<Contacts>() {
                @Override
                public void onSuccess(@Nullable Contacts data) {
                    if (data != null && data.contacts != null) {
                        Items items = new Items();
                        if (!mContactsAdapter.getItems().isEmpty()) {
                            for (Object o : mContactsAdapter.getItems()) {
                                if (o instanceof Contacts.Contact) {
                                    Contacts.Contact existData = (Contacts.Contact) o;
                                    if (existIds.contains(existData.id)) {
                                        continue;
                                    }
                                    existIds.add(existData.id);
                                }
                                items.add(o);
                            }
                        }

                        // Ids of the newly added contacts, sent for a privilege lookup when
                        // privilege mode is on.
                        List<Long> noPriUser = new ArrayList<>();

                        for (Contacts.Contact contact : data.contacts) {
                            if (existIds.contains(contact.id)) {
                                continue;
                            }
                            noPriUser.add(contact.id);
                            existIds.add(contact.id);
                            items.add(contact);
                        }
                        if (isNeedNoPri()) {
                            KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(noPriUser), mContactsAdapter);
                        }
                        // The cursor advances only on success; a value of 0 or below stops further
                        // scroll loading.
                        mRecentOffset = data.nextSeq;
                        hasStickied = data.hasStickied;
                        setItems(items);
                        mContactsAdapter.notifyDataSetChanged();
                        updateSelectAllViewVisibility();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        });
    }

    /**
     * The select-all row is ignored while the progress layer is up; otherwise it toggles between
     * selecting and clearing the current list.
     */
    private void initSelectedAllView() {
        mLayoutSelectAll = mRoot.findViewById(R.id.layout_select_all);
        mIconSelectAll = mRoot.findViewById(R.id.checkbox);
        mLayoutSelectAll.setOnClickListener(v -> {
            if (isProgressing()) {
                return;
            }
            if (isCurrentSelectAll()) {
                unSelectAll();
            } else {
                selectAll();
            }
        });
    }

    /**
     * Wires the search bar and the horizontal strip of selected items. Each text change posts a
     * debounced search message instead of searching at once.
     */
    private void initSelectedUserView() {
        mSearchBar = mRoot.findViewById(R.id.search_bar);
        mSearchBar.setCallback(new SearchBarView.Callback() {

            @Override
            public void enterSearchState() {
                enterSearch();
            }

            @Override
            public void doSearch(String text) {
                // Drops the previous pending search so only the newest text runs after the delay.
                if (mHandler.hasMessages(HANDLER_WHAT_SEARCH)) {
                    mHandler.removeMessages(HANDLER_WHAT_SEARCH);
                }
                Message msg = Message.obtain();
                msg.what = HANDLER_WHAT_SEARCH;
                msg.obj = text;

                mHandler.sendMessageDelayed(msg, SEARCH_DEALY_MS);
            }
        });
        // A non-empty assumerId switches the input hint to the seats wording.
        if (!TextUtils.isEmpty(assumerId)) {
            getSearchInput().setHint(R.string.kim_contacts_search_seats_input_hint);
        }

        mSelectedUserContainer = mRoot.findViewById(R.id.selected_user_list);
        mSelectedHiv = mRoot.findViewById(R.id.search_bar_div);
        mSelectedHiv.setVisibility(View.GONE);
        mSelectedUserContainer.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mSelectedUserAdapter = new MultiTypeAdapter();
        // Tapping a selected user calls performItemClick with changeStatus false, which removes it
        // unless the changeable check applies and refuses.
        mSelectedUserAdapter.register(ContactUser.class, new SelectedUserViewBinder(this, contactUser ->
                performItemClick(false, contactUser.userId, contactUser.chatType, null, null, null, contactUser.corpid)));
        // A department chip is selected, so tapping it removes that department.
        mSelectedUserAdapter.register(Department.class, new SelectedDepartmentViewBinder((this::performGroupCheck)));
        mSelectedUserContainer.setAdapter(mSelectedUserAdapter);
    }

    /**
     * Starts a new query: offline it shows the error view with retry and stops. Otherwise it
     * resets paging, restores and derives the search type, clears the results and sends the first
     * page request with needClear true.
     */
    private void handleSearch(String text) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            showErrorView(view -> handleSearch(text));
            return;
        } else {
            hideErrorView();
        }
        mSearchOffset = 0;
        mSearchNextPageToken = null;
        // The type is derived only while it is SEARCH_TYPE_NONE. Recent chat types 2 or 0 search
        // contacts and chats; -1 or 1 search single chats and contacts; anything else searches
        // single chats. A type set by the arguments stays in effect; each new query starts again
        // from it.
        mSearchType = mArgSearchType;
        if (mSearchType == SEARCH_TYPE_NONE) {
            if (mRecentChatType == 2 || mRecentChatType == 0) {
                mSearchType = SEARCH_TYPE_CONTACT_AND_CHAT;
            } else if (mRecentChatType == -1 || mRecentChatType == 1) {
                mSearchType = SEARCH_TYPE_P2P_CONTACTS;
            } else {
                mSearchType = SEARCH_TYPE_P2P;
            }
        }

        // Function type 5 always searches contacts, whatever was derived above.
        if (mFuncType == 5) {
            mSearchType = SEARCH_TYPE_CONTACTS;
        }
        if (!isCustomDataSource()) {
            mSearchLoading.setVisibility(View.VISIBLE);
        }
        // The old row count is read before the items are replaced, so the removal notice covers
        // every previous row.
        int originCount = mSearchListAdapter.getItemCount();
        mSearchListAdapter.setItems(new Items());
        mSearchListAdapter.notifyItemRangeRemoved(0, originCount);
        mHasSearchResult = false;
        dwClick("search", -1);
        doSearch(text, true);
    }

    private EditText getSearchInput() {
        return mSearchBar.getSearchInput();
    }

    /**
     * Sets up the search result list, the empty and error views and the loading spinner. Scrolling
     * to the bottom fetches the next page, and a fling hides the keyboard.
     */
    private void initSearchView() {
        mSearchResult = mRoot.findViewById(R.id.search_result);

        mEmptyView = mRoot.findViewById(R.id.empty_view);
        mEmptyViewIcon = mRoot.findViewById(R.id.empty_view_image);
        mEmptyViewTips = mRoot.findViewById(R.id.empty_view_text);

        mErrorView = mRoot.findViewById(R.id.error_view);
        mErrorView.setClickable(true);
        mErrorRetryView = mErrorView.findViewById(R.id.error_view_retry);

        mSearchLoading = mRoot.findViewById(R.id.search_loading);
        mLayerProgress = mRoot.findViewById(R.id.layer_progress);
        ProgressWheel progressWheel = mSearchLoading.findViewById(R.id.pending_loading);
        progressWheel.spin();

        mSearchListAdapter = new MultiTypeAdapter();
        // Search row tap: shows the dismissal or privilege tip first. In single mode, function
        // types 5, 7 and 2 select the row, which finishes the page, while other types open the
        // user's detail. In multi mode the row is toggled.
        mSearchListAdapter.register(ChatSearchResult.Chat.class, new SearchContactItemViewBinder(this, mFuncType, mSingleMode, mSingleModeForDetail, this, contact -> {
            if (mFuncType != 4 &&
                    mContactUserCheckHelper.checkShowUserDimissionTips(contact.isDimission(), this)
            ) {
                return;
            }
            if (mContactUserCheckHelper.checkShowUserPriTips(contact.hasChatPri)) {
                return;
            }
            long id;
            int chatType;
            if (mSingleMode) {
                if (mFuncType == 5
                        || mFuncType == 7
                        || mFuncType == 2) {
                    Pair<Integer, Long> pair = ContactsBusinessUtil.getChatTypeAndBusinessId(contact);
                    id = pair.getSecond();
                    chatType = pair.getFirst();
                    performItemClick(!isSelected(chatType, id),
                            id, chatType, contact.name, contact.getCustomAvatar(), contact.dept, contact.corpid);
                } else {
                    if (getContext() instanceof FragmentActivity) {
                        UserDetailUtil.INSTANCE.gotoUserDetailWrap((FragmentActivity) getContext(), contact.id);
                    }
                }
            } else {
                Pair<Integer, Long> pair;
                if (mFuncType == 4) {
                    pair = ContactsBusinessUtil.getChatTypeAndBusinessIdForBatchAddChat2Tag(contact);
                } else {
                    pair = ContactsBusinessUtil.getChatTypeAndBusinessId(contact);
                }
                id = pair.getSecond();
                chatType = pair.getFirst();
                // True when the item is not yet selected, so the click statistic below is sent
                // only when the tap selects.
                boolean performUnselect = !isSelected(chatType, id);
                int selectIndex = -1;
                // Scans every row; if several rows share the id, the last one's index is reported.
                for (int i = 0; i < mSearchListAdapter.getItemCount(); i++) {
                    Object item = mSearchListAdapter.getItems().get(i);
                    if (item instanceof ChatSearchResult.Chat) {
                        ChatSearchResult.Chat item1 = (ChatSearchResult.Chat) item;
                        if (item1.id == contact.id) {
                            selectIndex = i;
                        }
                    }
                }
                if (performUnselect) {
                    dwClick("", selectIndex);
                }
                performItemClick(performUnselect,
                        id, chatType, contact.name, AvatarLoaderUtil.mergeUrl(contact.avatar, chatType), contact.dept, contact.corpid);
            }
        }));

        mSearchResult.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(requireContext()));
        mSearchResult.setAdapter(mSearchListAdapter);

        mSearchResult.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                hideInputState();
                return false;
            }
        });
        mSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int bottomCount = manager.findLastVisibleItemPosition();
                    if (bottomCount == mSearchListAdapter.getItemCount() - 1) {
                        // A value of -1 means the query has no more pages; the loading flag keeps
                        // a second request from starting while one is in flight.
                        if (mSearchOffset >= 0) {
                            if (!isLoadingSearchResult) {
                                doSearch(getSearchInput().getText().toString(), false);
                            } else {
                                WLog.debugLog("123456", "搜索正在请求中");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the limit in the toast; function type 4 uses its own message.
     */
    private void toastExceedMaxCount() {
        int res = R.string.max_select_contacts_tips;
        if (mFuncType == 4) {
            res = R.string.max_add_chat_tag_tips;
        }
        WToastUtil.show(WResourcesUtil.getString(res, String.valueOf(mMaxSelectUserCount)));
    }

    /**
     * Clears only rows of the current list. Users are removed only when changeable, so default
     * users and users recorded under a selected department stay; selected departments on the page
     * are removed.
     */
    private void unSelectAll() {
        @SuppressWarnings("unchecked") List<Object> currentData = (List<Object>) mContactsAdapter.getItems();
        if (currentData == null || currentData.isEmpty()) {
            return;
        }

        for (Object o : currentData) {
            if (o instanceof Users.User) {
                Users.User user = (Users.User) o;
                if (userChangeable(user.userid)) {
                    if (mViewModel.isSelected(1, user.userid)) {
                        mViewModel.removeSelectedUser(1, user.userid);
                    }
                }
            } else if (o instanceof Levels.Level) {
                Levels.Level level = (Levels.Level) o;
                if (mViewModel.isSelected(level.compId, level.id)) {
                    mViewModel.removeSelectedDepartment(level.compId, level.id);
                }
            }
        }
    }

    /**
     * Shows the progress layer, then on the disk IO thread checks the limit with a blocking count.
     * If it would be exceeded, it toasts and stops. Otherwise it posts one main-thread add per
     * row: users not yet selected, not default and with chat privilege, and departments not yet
     * selected. The final hide is posted after all adds, so the layer stays up until they have
     * run.
     */
    private void selectAll() {
        showProgressLayer();
        ThreadManager.getInstance().diskIO().execute(() -> {
            try {
                if (!testCanSelectAll()) {
                    toastExceedMaxCount();
                    hideProgressLayer();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressLayer();
            }

            @SuppressWarnings("unchecked") List<Object> currentData = (List<Object>) mContactsAdapter.getItems();

            if (currentData == null || currentData.isEmpty()) {
                hideProgressLayer();
                return;
            }

            // Users added here get the path of the current level as their path.
            String topPath = mLevelStackMap.get(mLevelStack);
            List<Long> defaultUsers = getDefaultUserList();

            for (Object o : currentData) {
                if (o instanceof Users.User) {
                    Users.User user = (Users.User) o;
                    mainThreadRun(() -> {
                        if (!mViewModel.isSelected(1, user.userid) && !defaultUsers.contains(user.userid)) {
                            if (user.hasChatPri) {
                                addSelectedUser(user.userid, user.compId, user.userName, user.avatar, topPath);
                            }
                        }
                    });
                } else if (o instanceof Levels.Level) {
                    Levels.Level level = (Levels.Level) o;
                    if (!mViewModel.isSelected(level.compId, level.id)) {
                        Department dept = new Department(level.compId, level.id, level.name, level.absPath);
                        mainThreadRun(() -> mViewModel.addSelectedDepartment(dept));
                    }
                }
            }

            hideProgressLayer();
        });
    }


    /**
     * 测试全选当前部门后人数是否超过上限
     *
     * @return 是否可以全选
     */
    private boolean testCanSelectAll() throws Exception {
        if (!TextUtils.isEmpty(mLevelStack)) {
            String[] ids = mLevelStack.split(",");
            long departId = Long.parseLong(ids[ids.length - 1]);
            String topPath = mLevelStackMap.get(mLevelStack);
            Department departmentParent = new Department(mCurrentCompany, departId, "", topPath);
            List<Object> selectObjects = mViewModel.calFinalUser(departmentParent);
            if (calUserCountSync(selectObjects) > mMaxSelectUserCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works on a copy of the rows. It is true only when each user row is selected or default and
     * each level row is selected; rows of other types are ignored and an empty list gives false.
     */
    private boolean isCurrentSelectAll() {
        List<Object> currentData = new ArrayList<>();
        currentData.addAll(mContactsAdapter.getItems());

        if (currentData.isEmpty()) {
            return false;
        }

        List<Long> defaultUsers = getDefaultUserList();

        for (Object o : currentData) {
            if (o instanceof Users.User) {
                Users.User user = (Users.User) o;
                if (!mViewModel.isSelected(1, user.userid) && !defaultUsers.contains(user.userid)) {
                    return false;
                }
            } else if (o instanceof Levels.Level) {
                Levels.Level level = (Levels.Level) o;
                if (!mViewModel.isSelected(level.compId, level.id)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 执行搜索搜索
     *
     * @param key key
     */
    private void doSearch(String key, boolean needClear) {
        if (TextUtils.isEmpty(key)) {
            dwClick("clear", -1);
            mSearchResult.setVisibility(View.GONE);
            hideEmptyView();
            mErrorView.setVisibility(View.GONE);
            mSearchLoading.setVisibility(View.GONE);
            return;
        } else {
            mSearchResult.setVisibility(View.VISIBLE);
        }

        if (isCustomDataSource()) {
            searchCustomDataSourceHandle(key);
            return;
        }

        if (mSearchType == SEARCH_TYPE_P2P) {
            searchP2PResultHandle(key);
        }
        if (mSearchType == SEARCH_TYPE_CONTACTS) {
            searchContactsResultHandle(key);
        }
        if (mSearchType == SEARCH_TYPE_P2P_CONTACTS) {
            searchP2PAndContactResultHandle(key, needClear);
        }
        if (mSearchType == SEARCH_TYPE_CONTACT_AND_CHAT) {
            searchGroup(key);
        }
        if (mSearchType == SEARCH_TYPE_GROUP_P2P) {
            searchGroupAndP2P(key);
        }
    }

    /**
     * Searches groups and single chats and appends each page to the rows already shown. The first
     * page with no results and no rows shows the empty view. An empty next-page token ends paging
     * by setting the offset to -1.
     */
    private void searchGroupAndP2P(String key) {
        LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> liveDataResultLiveData =
                mViewModel.commonContactsSearchGroupOrP2PV3(assumerId, key,
                        100, mSearchNextPageToken, null);
        // The view model may return no request, and then nothing is shown or changed.
        if (liveDataResultLiveData == null) return;
        liveDataResultLiveData.observe(getViewLifecycleOwner(), result -> {
            result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
                @Override
                public void onSuccess(SearchChatResult data) {
                    ChatSearchResult chatSearchResult = ContactsBusinessUtil.turn(data);
                    if (chatSearchResult != null && chatSearchResult.contacts != null
                            && chatSearchResult.contacts.list != null) {
                        Items items = new Items();
                        if (!mSearchListAdapter.getItems().isEmpty()) {
                            for (Object o : mSearchListAdapter.getItems()) {
                                items.add(o);
                            }
                        }
                        if (chatSearchResult.contacts.list.isEmpty() && mSearchListAdapter.getItems().isEmpty()) {
                            showEmptyView(true, true);
                            mErrorView.setVisibility(View.GONE);
                            mSearchLoading.setVisibility(View.GONE);
                            return;
                        } else if (!chatSearchResult.contacts.list.isEmpty() || !mSearchListAdapter.getItems().isEmpty()) {
                            hideEmptyView();
                            mSearchLoading.setVisibility(View.GONE);
                            mHasSearchResult = true;
                            dwShowSearchResult(true);
                        }
                        mSearchOffset = chatSearchResult.contacts.nextOffset;
                        mSearchNextPageToken = chatSearchResult.contacts.nextPageToken;
                        if (mSearchNextPageToken != null && mSearchNextPageToken.isEmpty()) {
                            mSearchOffset = -1;
                            mSearchNextPageToken = null;
                        }
                        items.addAll(chatSearchResult.contacts.list);
                        if (isNeedNoPri()) {
                            KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)), mSearchListAdapter);
                        }
                        mSearchListAdapter.setItems(items);
                        mSearchListAdapter.notifyDataSetChanged();
                    } else {
                        // The tag already holds this request, so this removes the request's own
                        // observer and no further results arrive for it.
                        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
                        if (mSearchListAdapter.getItems().isEmpty()) {
                            showEmptyView(true, true);
                            mErrorView.setVisibility(View.GONE);
                        } else {
                            hideEmptyView();
                        }
                        mSearchLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    hideEmptyView();
                    mErrorView.setVisibility(View.VISIBLE);
                    mSearchLoading.setVisibility(View.GONE);
                }
            });
        });
        // Tags the results list with this request and drops the observers of the previous one, so
        // a slower earlier query cannot overwrite newer results.
        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
    }

    /**
     * 联系人及群聊统一搜索
     * 每次查询固定条数数据，放到adapter中。
     * 第一次查询分页符为空，加载完成之后会返回下一页的分页符；分页符为空串时说明群聊已经没有更多数据，转为搜索联系人。
     *
     * @param key 搜索关键字
     */
    private void searchGroup(String key) {
        // Cleared when the first result arrives; the scroll listener will not ask for another page
        // until then.
        isLoadingSearchResult = true;
        List<String> dataScope = new ArrayList<>(getSearchScopes());
        // The seat scope is added to or left out of the scope list according to the function type.
        ContactsViewModel.decideSeatScope(mFuncType, dataScope);
        LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> liveDataResultLiveData =
                mViewModel.commonContactsSearchGroupAndContactsV3(assumerId, key,
                        100, mSearchNextPageToken, dataScope);
        if (liveDataResultLiveData == null) return;
        liveDataResultLiveData.observe(getViewLifecycleOwner(), result -> {
            isLoadingSearchResult = false;
            result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
                @Override
                public void onSuccess(SearchChatResult data) {
                    ChatSearchResult chatSearchResult = ContactsBusinessUtil.turn(data);
                    if (chatSearchResult != null && chatSearchResult.contacts != null
                            && chatSearchResult.contacts.list != null) {

                        Items items = new Items();
                        if (!mSearchListAdapter.getItems().isEmpty()) {
                            for (Object o : mSearchListAdapter.getItems()) {
                                items.add(o);
                            }
                        }

                        if (!chatSearchResult.contacts.list.isEmpty() || !mSearchListAdapter.getItems().isEmpty()) {
                            hideEmptyView();
                            mSearchLoading.setVisibility(View.GONE);
                            mHasSearchResult = true;
                            dwShowSearchResult(true);
                        }

                        mSearchNextPageToken = chatSearchResult.contacts.nextPageToken;
                        if (mSearchNextPageToken != null && mSearchNextPageToken.isEmpty()) {
                            //说明对于这个key值，它没群了，接下来转为搜索用户
                            mSearchType = SEARCH_TYPE_CONTACTS;
                            // Offset 0 keeps scroll paging alive for the contacts phase. A group
                            // page shorter than 100 starts the contacts query at once, appending
                            // without clearing; a full page waits for the next scroll. Example: 40
                            // groups with token "" start the contact search right away.
                            mSearchOffset = 0;
                            mSearchNextPageToken = null;
                            if (chatSearchResult.contacts.list.size() < 100){
                                //如果返回的小于100条数据，继续请求查询人员
                                doSearch(key,false);
                            }
                        }

                        //返回的结果可能有重复，按id去重
                        items.addAll(WCollectionUtil.toMapSelf(chatSearchResult.contacts.list, chat -> chat.id).values());
                        if (isNeedNoPri()) {
                            KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)), mSearchListAdapter);
                        }
                        mSearchListAdapter.setItems(items);
                        mSearchListAdapter.notifyDataSetChanged();
                    } else {
                        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
                        if (mSearchListAdapter.getItems().isEmpty()) {
                            showEmptyView(true, true);
                            mErrorView.setVisibility(View.GONE);
                        } else {
                            hideEmptyView();
                        }
                        mSearchLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    hideEmptyView();
                    mErrorView.setVisibility(View.VISIBLE);
                    mSearchLoading.setVisibility(View.GONE);
                }
            });
        });

        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
    }

    //搜索P2P
    private void searchP2PResultHandle(String text) {
        isLoadingSearchResult = true;

        ArrayList<String> list = new ArrayList<>(1);
        ContactsViewModel.decideSeatScope(mFuncType, list);

        LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> liveDataResultLiveData = mViewModel.commonContactsSearchP2PV3(assumerId, text, 100, mSearchNextPageToken, list);
        if (liveDataResultLiveData == null) return;
        liveDataResultLiveData.observe(getViewLifecycleOwner(), result -> {
            isLoadingSearchResult = false;
            result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
                @Override
                public void onSuccess(SearchChatResult data) {
                    ChatSearchResult chatSearchResult = ContactsBusinessUtil.turn(data);
                    if (chatSearchResult == null || chatSearchResult.contacts == null
                            || chatSearchResult.contacts.list == null) {
                        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
                        if (mSearchListAdapter.getItems().isEmpty()) {
                            showEmptyView(true, true);
                            mErrorView.setVisibility(View.GONE);
                        } else {
                            hideEmptyView();
                        }
                        mSearchLoading.setVisibility(View.GONE);
                        return;
                    }

                    List<ChatSearchResult.Chat> data1 = chatSearchResult.contacts.list;

                    if (!data1.isEmpty() || !mSearchListAdapter.getItems().isEmpty()) {
                        hideEmptyView();
                        mSearchLoading.setVisibility(View.GONE);
                        mHasSearchResult = true;
                        dwShowSearchResult(true);
                    }

                    Items items = new Items();
                    if (!mSearchListAdapter.getItems().isEmpty()) {
                        for (Object o : mSearchListAdapter.getItems()) {
                            items.add(o);
                        }
                    }

                    mSearchOffset = chatSearchResult.contacts.nextOffset;
                    mSearchNextPageToken = chatSearchResult.contacts.nextPageToken;
                    if (mSearchNextPageToken != null && mSearchNextPageToken.isEmpty()) {
                        //单聊已经没有更多数据，接下来转为搜索用户
                        mSearchType = SEARCH_TYPE_CONTACTS;
                        mSearchNextPageToken = null;
                        if (chatSearchResult.contacts.list.size() < 100){
                            //如果返回的小于100条数据，继续请求查询人员
                            doSearch(text,false);
                        }
                    }
                    // Rows of this page are keyed by chat id, so a repeated id within the page
                    // appears once.
                    Map<Long, ChatSearchResult.Chat>chatMap = WCollectionUtil.toMapSelf(data1, o -> o.id);
                    items.addAll(chatMap.values());
                    if (isNeedNoPri()){
                        KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(),mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)),mSearchListAdapter);
                    }
                    mSearchListAdapter.setItems(items);
                    mSearchListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideEmptyView();
                    showErrorView(view -> {
                        searchP2PResultHandle(text);
                    });
                    mSearchLoading.setVisibility(View.GONE);
                }
            });
        });
        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
    }

    //搜索用户
    private void searchContactsResultHandle(String text) {
        isLoadingSearchResult = true;

        //防止翻页时重复
        Set<Long> existIds = new HashSet<>();

        LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> liveDataResultLiveData = mViewModel.commonContactsSearchContactsV3(assumerId, text, 100, mSearchNextPageToken, getSearchScopes());
        if (liveDataResultLiveData == null) return;
        liveDataResultLiveData.observe(getViewLifecycleOwner(), result -> {
            isLoadingSearchResult = false;
            result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
                @Override
                public void onSuccess(SearchChatResult data) {
                    ChatSearchResult chatSearchResult = ContactsBusinessUtil.turn(data);
                    if (chatSearchResult == null || chatSearchResult.contacts == null
                            || chatSearchResult.contacts.list == null) {
                        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
                        if (mSearchListAdapter.getItems().isEmpty()) {
                            showEmptyView(true, true);
                            mErrorView.setVisibility(View.GONE);
                        } else {
                            hideEmptyView();
                        }
                        mSearchLoading.setVisibility(View.GONE);
                        return;
                    }

                    if (chatSearchResult.contacts.list.isEmpty()) {
                        if (mSearchListAdapter.getItems().isEmpty()) {
                            showEmptyView(true, true);
                            mErrorView.setVisibility(View.GONE);
                            mSearchLoading.setVisibility(View.GONE);
                            dwShowSearchResult(false);
                        }
                    } else {
                        hideEmptyView();
                        mSearchLoading.setVisibility(View.GONE);
                        // Skipped when an earlier phase of this query already reported results.
                        if (!mHasSearchResult) {
                            dwShowSearchResult(true);
                        }
                    }

                    Items items = new Items();
                    if (!mSearchListAdapter.getItems().isEmpty()) {
                        for (Object o : mSearchListAdapter.getItems()) {
                            // The search adapter registers only ChatSearchResult.Chat, so each row
                            // can be cast.
                            ChatSearchResult.Chat chat = (ChatSearchResult.Chat) o;
                            if (existIds.contains(chat.id)) {
                                continue;
                            }
                            existIds.add(chat.id);
                            items.add(o);
                        }
                    }

                    mSearchOffset = chatSearchResult.contacts.nextOffset;
                    mSearchNextPageToken = chatSearchResult.contacts.nextPageToken;
                    if (mSearchNextPageToken != null && mSearchNextPageToken.isEmpty()) {
                        mSearchOffset = -1;
                        mSearchNextPageToken = null;
                        // End of all paging for this query: the offset and type become -1, so
                        // further scrolls fetch nothing until handleSearch starts a new query.
                        mSearchType = -1;
                    }

                    if (chatSearchResult.contacts != null && chatSearchResult.contacts.list != null) {
                        for (int i = 0; i < chatSearchResult.contacts.list.size(); i++) {
                            ChatSearchResult.Chat chat = chatSearchResult.contacts.list.get(i);
                            if (existIds.contains(chat.id)) {
                                continue;
                            }
                            existIds.add(chat.id);
                            items.add(chatSearchResult.contacts.list.get(i));
                        }
                    }

                    if (isNeedNoPri()) {
                        KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)), mSearchListAdapter);
                    }

                    mSearchListAdapter.setItems(items);
                    mSearchListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideEmptyView();
                    showErrorView(view -> searchContactsResultHandle(text));
                    mSearchLoading.setVisibility(View.GONE);
                }
            });

        });
        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
    }

    //搜索单聊和联系人
    private void searchP2PAndContactResultHandle(String text, boolean clear) {
        //防止翻页时重复
        Set<Long> existIds = new HashSet<>();

        List<String> dataScope = new ArrayList<>(getSearchScopes());
        ContactsViewModel.decideSeatScope(mFuncType, dataScope);
        LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> liveDataResultLiveData = mViewModel.commonContactsSearchP2PAndContactV3(assumerId, text, 100, mSearchNextPageToken, dataScope);
        if (liveDataResultLiveData == null) return;
        liveDataResultLiveData.observe(getViewLifecycleOwner(), result -> {
            result.handle(new com.norvavio.woa.lib.utils.LiveDataResult.ResultHandler<SearchChatResult>() {
                @Override
                public void onSuccess(SearchChatResult data) {
                    ChatSearchResult chatSearchResult = ContactsBusinessUtil.turn(data);
                    if (chatSearchResult == null) return;
                    hideErrorView();

                    Items items = new Items();

                    if (!clear) {
                        if (!mSearchListAdapter.getItems().isEmpty()) {
                            for (Object o : mSearchListAdapter.getItems()) {
                                if (o instanceof ChatSearchResult.Chat) {
                                    ChatSearchResult.Chat chat = (ChatSearchResult.Chat) o;
                                    if (existIds.contains(chat.id)) {
                                        continue;
                                    }
                                    existIds.add(chat.id);
                                    items.add(o);
                                }
                            }
                        }
                    } else {
                        mSearchListAdapter.setItems(new Items());
                    }
                    if (chatSearchResult.contacts != null && chatSearchResult.contacts.list != null && !chatSearchResult.contacts.list.isEmpty()) {
                        for (ChatSearchResult.Chat chat : chatSearchResult.contacts.list) {
                            if (existIds.contains(chat.id)) {
                                continue;
                            }
                            existIds.add(chat.id);
                            items.add(chat);
                        }
                    }
                    if (isNeedNoPri()){
                        KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(),mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)),mSearchListAdapter);
                    }
                    // A missing contacts block clears the token, so the next scroll starts over
                    // from the first page.
                    mSearchNextPageToken = chatSearchResult.contacts != null ? chatSearchResult.contacts.nextPageToken : null;
                    if (!TextUtils.isEmpty(text)) {
                        if (items.size() != 0) {
                            hideEmptyView();
                            mSearchLoading.setVisibility(View.GONE);
                            dwShowSearchResult(true);
                        }
                        mSearchListAdapter.setItems(items);
                    } else {
                        mSearchListAdapter.setItems(new Items());
                    }
                    // Shown only for a non-empty query whose list ended up with no rows.
                    if (!TextUtils.isEmpty(text) && mSearchListAdapter.getItemCount() == 0) {
                        showEmptyView(true, true);
                        mSearchLoading.setVisibility(View.GONE);
                        dwShowSearchResult(false);
                    }
                    mSearchListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideEmptyView();
                    showErrorView(view -> {
                        searchP2PAndContactResultHandle(text, true);
                    });
                    mSearchLoading.setVisibility(View.GONE);
                }
            });

        });
        clearAndSetNewRequest(mSearchResult, liveDataResultLiveData);
    }

    /**
     * With the input focused, the result list shows only while there is text; an unfocused input
     * changes nothing.
     */
    protected void enterSearch() {
        try {
            if (getSearchInput() == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }


        if (getSearchInput().isFocused()) {
            if (TextUtils.isEmpty(getSearchInput().getText().toString())) {
                mSearchResult.setVisibility(View.GONE);
            } else {
                mSearchResult.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
    }


    /**
     * Reapplies search visibility after a size change. The fragment-result mode never pads the
     * title bar for the status bar; otherwise a single-frame host at full size does.
     */
    @Override
    public void changeToSmallSize(boolean isSmallSize) {
        super.changeToSmallSize(isSmallSize);
        enterSearch();
        if (useNewWay) {
            mTitleBar.enableStatusBarPadding(false);
        } else if (MultiFrameHelper.isSingleFrameType(getActivity()) && !isSmallSize()) {
            mTitleBar.enableStatusBarPadding(true);
        }
    }

    /**
     * Hides results and the keyboard, then empties the input.
     */
    protected void exitSearch() {
        mSearchResult.setVisibility(View.GONE);
        hideInputState();
        getSearchInput().setText("");
    }

    private void hideInputState() {
        WKeyboardUtil.hideSoftInput(getSearchInput());
        getSearchInput().clearFocus();
    }

    /**
     * Waits LIST_VIEW_ANIM before redrawing both adapters, every panel that exists and the
     * select-all row, so check marks follow the selection.
     */
    private void notifyRefreshList() {
        mRoot.postDelayed(() -> {
            mContactsAdapter.notifyDataSetChanged();
            mSearchListAdapter.notifyDataSetChanged();
            if (mExternalContactPanel != null) {
                mExternalContactPanel.refresh();
            }
            if (mV7ExternalContactPanel != null) {
                mV7ExternalContactPanel.refresh();
            }
            if (mAssociateGroupPanel != null) {
                mAssociateGroupPanel.refresh();
            }
            if (mChatGroupPanel != null) {
                mChatGroupPanel.refresh();
            }
            if (mSeatsPanel != null) {
                mSeatsPanel.refresh();
            }
            updateSelectAllViewVisibility();
            updateSelectAllView();
        }, LIST_VIEW_ANIM);
    }

    /**
     * Replaces the strip with the current selection and scrolls to its last entry. The strip and
     * its divider are hidden when nothing is selected.
     */
    private void updateSelectedView(List<?> objList) {
        Items items = new Items();
        items.addAll(objList);
        mSelectedUserAdapter.setItems(items);
        mSelectedUserContainer.scrollToPosition(mSelectedUserAdapter.getItemCount() - 1);
        if (mSelectedUserAdapter.getItemCount() == 0) {
            mSelectedUserContainer.setVisibility(View.GONE);
            mSelectedHiv.setVisibility(View.GONE);
        } else {
            mSelectedUserContainer.setVisibility(View.VISIBLE);
            mSelectedHiv.setVisibility(View.VISIBLE);
        }
        mSelectedUserAdapter.notifyDataSetChanged();
    }

    /**
     * A count of 0 clears the confirm text; otherwise the confirm string, or the argument's string
     * when given, is formatted with the count, for example 3 gives the "start group chat" text for
     * 3. Custom data source single mode keeps no confirm text.
     */
    protected void updateTitlebar(int selectCount) {
        if (!(mTitleBar instanceof CommonTitleBar)) {
            return;
        }
        // 自定义数据源单选无需确认按钮
        if (isCustomDataSource() && mSingleMode) {
            return;
        }

        if (selectCount == 0) {
            mTitleBar.setActionRightText("");
        } else {
            int res = R.string.start_group_chat;
            if (mOkButtonText != -1) {
                res = mOkButtonText;
            }

            String actionText = String.format(requireContext().getString(res), selectCount);
            if (mTitleBar != null) {
                mTitleBar.setActionRightText(actionText);
            }
        }
    }

    /**
     * Hidden where select-all is not supported, on the root page and when the list is empty.
     */
    protected void updateSelectAllViewVisibility() {
        if (!isSupportSelectAllFunc()) {
            mLayoutSelectAll.setVisibility(View.GONE);
            return;
        }
        boolean hasData = mContactsAdapter.getItemCount() > 0;
        mLayoutSelectAll.setVisibility((mInRoot || !hasData) ? View.GONE : View.VISIBLE);
    }

    /**
     * The checkbox reflects isCurrentSelectAll for the rows now shown.
     */
    private void updateSelectAllView() {
        boolean currentSelectAll = isCurrentSelectAll();
        mIconSelectAll.setImageResource(currentSelectAll ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_uncheck);
    }

    private ImageView mIconSelectAll;
    private View mLayoutSelectAll;

    private int mOkButtonText;
    private ContactsSelectCallback<ContactUser, Department> mContactsSelectCallback;

    private long[] mDefaultUser;
    private long[] mExcludeChats;
    private long[] mPickerUser;
    private long[] mPickedDepartment;
    protected boolean mVisibleInSubPage;

    /**
     * Builds a 40 dp close button with an end margin of half its size in pixels. A tap finishes
     * the page in jump mode; otherwise it force-closes the associate-group or chat-group panel
     * when one is shown, and otherwise goes back to the first page through popupLevel(true).
     */
    protected void initSubPathButton() {
        mCloseSubPathButton = new ImageView(mRoot.getContext());
        KIMSdkDisplayUtils.adapterDrawable(mCloseSubPathButton,
                R.drawable.ic_titlebar_close, mRoot.getContext());
        mCloseSubPathButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.kd_color_icon_primary)));
        mCloseSubPathButton.setBackgroundResource(R.drawable.wui_ripple_transparent_background_borderless);
        mCloseSubPathButton.setScaleType(ImageView.ScaleType.CENTER);
        int size = WDisplayUtil.dip2px(40);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.setMarginEnd(size / 2);
        mCloseSubPathButton.setLayoutParams(lp);
        mCloseSubPathButton.setOnClickListener((v) -> {
            hideEmptyView();
            if (isJumpMode) {
                requestFinish();
            } else {
                if (mAssociateGroupPanel != null && mAssociateGroupPanel.isShown()) {
                    exitAssociateGroupPanel(true);
                    mCloseSubPathButton.setVisibility(View.GONE);
                } else if (mChatGroupPanel != null && mChatGroupPanel.isShown()) {
                    exitChatGroupPanel(true);
                    mCloseSubPathButton.setVisibility(View.GONE);
                } else {
                    // With true, popupLevel skips the parent level and returns to the first page,
                    // unless search results are showing, which it closes instead.
                    popupLevel(true);
                }
            }
        });
    }

    /**
     * Title bar clicks: type 0 acts as back, closing a visible panel or popping a level, and when
     * nothing pops it broadcasts cancel and finishes; type 4 finishes and type 3 submits. A
     * back-visibility argument of Integer.MIN_VALUE hides the back icon and sets
     * mVisibleInSubPage, so the icon is shown only inside levels or the associate panel.
     */
    protected void initTitleBar() {
        mTitleBar = mRoot.findViewById(R.id.appbar2);
        mTitleBar.setActionRightTextVisibility(View.VISIBLE);
        mTitleBar.setClickListener((type, v) -> {
            if (type == 0) {
                if (isExternalContactPanelVisible()) {
                    exitExternalContactPanel();
                } else if (isV7ExternalContactPanelVisible()) {
                    exitV7ExternalContactPanel();
                } else if (isAssociateGroupPanelVisible()) {
                    exitAssociateGroupPanel(false);
                } else if (isChatGroupPanelVisible()) {
                    exitChatGroupPanel(false);
                } else if (isSeatsPanelVisible()) {
                    exitSeatsPanel();
                } else {
                    boolean performBack = performBack();
                    mTitleBar.setActionRightTextVisibility(View.VISIBLE);
                    if (!performBack) {
                        KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsSelectCancelEvent(this));
                        requestFinish();
                    }
                }
            } else if (4 == type) {
                requestFinish();
            } else if (3 == type) {
                selectedFinish();
            }
        });
        int args = KIMContactsUtils.getBackVisible(getArguments(), View.VISIBLE);
        if (args != Integer.MIN_VALUE) {
            mTitleBar.setBackIconVisibility(args);
        } else {
            mTitleBar.setBackIconVisibility(View.GONE);
            mVisibleInSubPage = true;
        }
        updateTitlebar(0);
        setTitleText(getString(R.string.select_contacts));
        if (!isCustomDataSource()) {
            // Inserted at index 2 of the left icon area; custom data sources get no close button.
            mTitleBar.insertViewIntoLeftIconArea(mCloseSubPathButton, 2);
        }
        initUIConfig();
    }

    /**
     * Applies page title bar configuration and tints the close button when a title bar icon color
     * is set.
     */
    private void initUIConfig() {
        PageGlobalUtil.INSTANCE.configTitlebar(this, mTitleBar);
        Integer color = UIConfigCompat.INSTANCE.getTitleBarIconColor();
        if (color != null) {
            mCloseSubPathButton.setColorFilter(WResourcesUtil.getColor(color));
        }
    }

    /**
     * Not on the main page while the external, V7 external or associate-group panel is visible;
     * otherwise it is the main page when no level can be popped.
     */
    protected boolean isInMainPage() {
        if (isExternalContactPanelVisible()) {
            return false;
        }
        if (isV7ExternalContactPanelVisible()) {
            return false;
        }
        if (isAssociateGroupPanelVisible()) {
            return false;
        }
        return hasNoPopLevel();
    }

    /**
     * A null or empty text falls back to the default picker title.
     */
    protected void setTitleText(String text) {
        if (mTitleBar == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mTitleBar.setTitleText(getString(R.string.select_contacts));
            return;
        }
        mTitleBar.setTitleText(text);
    }

    /**
     * Key form "companyId;departmentId", for example 12 and 340 give "12;340"; splitCacheKey
     * reverses it.
     */
    private String getCacheKey(Department dept) {
        return dept.companyId + ";" + dept.departmentId;
    }

    /**
     * A key that does not split into two parts gives (0, 0); an unparsable part becomes 0.
     */
    private Pair<Long, Long> splitCacheKey(String uniqueKey) {
        String[] ids = uniqueKey.split(";");
        if (ids.length == 2) {
            return new Pair<>(WConvertUtil.parseLong(ids[0], 0L), WConvertUtil.parseLong(ids[1], 0L));
        } else {
            return new Pair<>(0L, 0L);
        }
    }

    /**
     * Splits the selection: chatType 2 entries go to groups, departments to a list and into
     * lastSelectDepartmentIds, and other users into an insertion-ordered map keyed by user id, so
     * duplicates collapse. With return-user-only and departments, members are fetched and only
     * users are delivered. Otherwise users, groups and departments are delivered after the check.
     */
    protected void selectedFinish() {
        dwClick("submit", -1);
        //获取已选定的元素，用来将按类型群聊和会话分开
        List<Object> selectedList = mViewModel.getSelectedUser().getValue();
        LinkedHashMap<Long, ContactUser> userSelectedObj = new LinkedHashMap<>();
        List<ContactUser> groups = null;
        List<Department> departments = null;
        if (selectedList != null) {
            for (Object selected : selectedList) {
                if (selected instanceof ContactUser) {
                    ContactUser contactUser = ((ContactUser) selected);
                    if (contactUser.chatType == 2) {
                        if (groups == null) {
                            groups = new ArrayList<>();
                        }
                        groups.add(contactUser);
                    } else {
                        userSelectedObj.put(contactUser.userId, contactUser);
                    }
                } else if (selected instanceof Department) {
                    if (departments == null) {
                        departments = new ArrayList<>();
                    }
                    Department selectDepart = (Department) selected;
                    departments.add(selectDepart);
                    lastSelectDepartmentIds.add(getCacheKey(selectDepart));
                }
            }
        }

        if (mReturnUserOnly && departments != null) {
            showProgressLayer();
            mViewModel.allDepartmentUser(departments).observe(getViewLifecycleOwner(), (result) -> {
                result.handle(new LiveDataResult.ResultHandler<List<ContactUser>>() {
                    @Override
                    public void onSuccess(@Nullable List<ContactUser> data) {
                        List<Long> defaultUserIds = getDefaultUserList();

                        // Default users and users left out on an earlier submit are not added from
                        // department members.
                        for (ContactUser user : data) {
                            if (!defaultUserIds.contains(user.userId)) {
                                if (!filterUserIdsCache.contains(user.userId)) {
                                    userSelectedObj.put(user.userId, user);
                                }
                            }
                        }
                        // The helper returns a pair whose second array is treated as users to
                        // leave out; when any exist, the count and cache are updated and nothing
                        // is delivered, so the user can submit again.
                        mContactUserCheckHelper.multiSelectCheckUserStatusAndPriForArray(userSelectedObj, mIsPrivilegeMode, (pair) -> {
                            if (isDetached()) {
                                return;
                            }
                            List<Long> userIds = updateTitleBarCount(pair, true);
                            if (userIds.isEmpty()) {
                                selectedFinishWithResult(pair.getFirst(), null);
                            }
                        });
                        hideProgressLayer();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.get_user_info_fail);
                        hideProgressLayer();
                    }
                });
            });
            return;
        }

        List<Department> finalDepartments = departments;
        List<ContactUser> finalGroups = groups;
        mContactUserCheckHelper.multiSelectCheckUserStatusAndPriForArray(userSelectedObj, mIsPrivilegeMode, (pair) -> {
            if (isDetached()) {
                return;
            }
            List<Long> userIds = updateTitleBarCount(pair, true);
            if (userIds.isEmpty()) {
                // The first array of the pair holds the users that passed; groups are appended
                // after them.
                List<ContactUser> userSelect = new ArrayList<>
                        (Arrays.asList(pair.getFirst()));
                if (finalGroups != null) {
                    userSelect.addAll(finalGroups);
                }
                if (finalDepartments != null) {
                    selectedFinishWithResult(userSelect.toArray(new ContactUser[]{}),
                            finalDepartments.toArray(new Department[]{}));
                } else {
                    selectedFinishWithResult(userSelect.toArray(new ContactUser[]{}), null);
                }

            }
        });
    }

    private void fetchUser(List<Department> departments, List<ContactUser> groups, LinkedHashMap<Long, ContactUser> userSelectedObj) {
        showProgressLayer();
        CountDownLatch countDownLatch = new CountDownLatch(2);
        AtomicInteger errorCount = new AtomicInteger(0);
        if (departments != null) {
            mViewModel.allDepartmentUser(departments).observe(getViewLifecycleOwner(), (result) -> {
                result.handle(new LiveDataResult.ResultHandler<List<ContactUser>>() {
                    @Override
                    public void onSuccess(@Nullable List<ContactUser> data) {
                        List<Long> defaultUserIds = getDefaultUserList();

                        for (ContactUser user : data) {
                            if (!defaultUserIds.contains(user.userId)) {
                                if (!filterUserIdsCache.contains(user.userId)) {
                                    userSelectedObj.put(user.userId, user);
                                }
                            }
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        countDownLatch.countDown();
                        errorCount.addAndGet(1);
                    }
                });
            });
        } else {
            countDownLatch.countDown();
        }

        if (groups != null && groups.size() > 0) {
            mViewModel.allGroupMember(assumerId, groups, new ContactsDataRepository.GetMemberCallback() {
                @Override
                public void onResult(List<ContactUser> member) {
                    List<Long> defaultUserIds = getDefaultUserList();
                    for (ContactUser user : member) {
                        if (!defaultUserIds.contains(user.userId)) {
                            if (!filterUserIdsCache.contains(user.userId)) {
                                userSelectedObj.put(user.userId, user);
                            }
                        }
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onError() {
                    countDownLatch.countDown();
                    errorCount.addAndGet(1);
                }
            });

        } else {
            countDownLatch.countDown();
        }
        ThreadManager.getInstance().diskIO().execute(() -> {
            try {
                countDownLatch.await();
                if (errorCount.get() > 0) {
                    hideProgressLayer();
                    showToast(R.string.get_user_info_fail);
                    return;
                }
                mContactUserCheckHelper.multiSelectCheckUserStatusAndPriForArray(userSelectedObj, mIsPrivilegeMode, (pair) -> {
                    List<Long> userIds = updateTitleBarCount(pair, true);
                    if (userIds.isEmpty()) {
                        selectedFinishWithResult(pair.getFirst(), null);
                    }
                });
                hideProgressLayer();
            } catch (InterruptedException e) {
                showToast(R.string.get_user_info_fail);
            }
        });
    }

    /**
     * Takes the ids of the left-out users from the second array. It adds them to
     * filterUserIdsCache when asked, drops selected departments whose cached members are all left
     * out, and recounts with those ids excluded. It returns the ids so the caller can tell whether
     * to deliver; an exception is logged and the ids are still returned.
     */
    private List<Long> updateTitleBarCount(Pair<ContactUser[], ContactUser[]> pairs, boolean appendFilter) {
        ContactUser[] filterList = pairs.getSecond();
        List<Long> userIds = getUserIdList(filterList);
        try {
            if (appendFilter && !userIds.isEmpty()) {
                filterUserIdsCache.addAll(userIds);
            }
            updateDepartmentsIsFilterView(filterList);
            List<Object> objectList = mViewModel.getSelectedUser().getValue();
            calUserCount(objectList, userIds).observe(getViewLifecycleOwner(), (result) -> {
                updateTitlebar(mCurrentSelectedCount = result.data);
            });
        } catch (Exception e) {
            e.printStackTrace();
            WLog.logError(TAG, "updateTitleBarCount exception:" + e.getMessage());
        }
        return userIds;
    }


    /**
     * Walks backwards because departments are removed from the LiveData's current list during the
     * loop, as well as from the view model.
     */
    private void updateDepartmentsIsFilterView(ContactUser[] contactUsers) {
        List<Object> deptList = mViewModel.getSelectedUser().getValue();
        if (deptList != null) {
            List<Long> filterUserIds = getUserIdList(contactUsers);
            for (int i = deptList.size() - 1; i >= 0; i--) {
                Object o = deptList.get(i);
                if (o instanceof Department) {
                    Department dep = (Department) o;
                    if (isDepartmentIsFilter(dep, filterUserIds)) {
                        deptList.remove(o);
                        mViewModel.removeSelectedDepartment(dep);
                    }
                }
            }
        }
    }

    /**
     * A department counts as filtered when each non-null cached member is in filterUsers; its
     * members then leave filterUserIdsCache because the department itself is dropped instead.
     * Example: members [1, 2] with filtered [1, 2, 5] give true; [1, 3] give false. No cached list
     * gives false, and an empty one gives true.
     */
    private boolean isDepartmentIsFilter(Department department, List<Long> filterUsers) {
        List<ContactUser> deptUsers = mViewModel.getDepartmentUsersFromCache(department);
        if (deptUsers == null) {
            return false;
        }
        for (int i = 0; i < deptUsers.size(); i++) {
            ContactUser user = deptUsers.get(i);
            if (user == null) {
                continue;
            }
            if (filterUsers.contains(user.userId)) {
                continue;
            }
            return false;
        }
        List<Long> deptUserIds = getUserIdList(deptUsers.toArray(new ContactUser[]{}));
        filterUserIdsCache.removeAll(deptUserIds);
        return true;
    }

    /**
     * Keeps array order; null or empty input gives a new empty list.
     */
    private List<Long> getUserIdList(ContactUser[] contactUsers) {
        if (contactUsers == null || contactUsers.length == 0) {
            return new ArrayList<>();
        }
        List<Long> userIds = new ArrayList<>();
        for (int i = 0; i < contactUsers.length; i++) {
            userIds.add(contactUsers[i].userId);
        }
        return userIds;
    }

    /**
     * Does nothing once the activity is gone or finishing. The callback path checks the "clazz"
     * argument: when the top fragment is of that class, the callback gets the frame; otherwise it
     * gets the class; with no class both are null. The event is sent only together with the
     * callback. Without frame support, the result goes back as an activity result with no
     * transition. The fragment-result path sends users only.
     */
    private void selectedFinishWithResult(ContactUser[] result, Department[] resultDept) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!useNewWay) {
            if (MultiFrameHelper.isSupportFrameAbility(requireActivity())) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    @SuppressWarnings("unchecked") Class<? extends Fragment> clazz = (Class<? extends Fragment>) arguments.getSerializable("clazz");
                    if (clazz != null) {
                        Fragment frame = getTopFragment();
                        if (frame != null && frame.getClass() == clazz) {
                            if (mContactsSelectCallback != null) {
                                //noinspection unchecked
                                mContactsSelectCallback.onSelectedFinish(this, frame,
                                        null, result, resultDept, mSyncMessageData);
                                KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsSelectFinishEvent(this, frame,
                                        null, result, resultDept, mSyncMessageData));
                            }
                        } else {
                            if (mContactsSelectCallback != null) {
                                //noinspection unchecked
                                mContactsSelectCallback.onSelectedFinish(this, null,
                                        clazz, result, resultDept, mSyncMessageData);
                                KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsSelectFinishEvent(this, null,
                                        clazz, result, resultDept, mSyncMessageData));
                            }
                        }
                    } else {
                        if (mContactsSelectCallback != null) {
                            //noinspection unchecked
                            mContactsSelectCallback.onSelectedFinish(this, null,
                                    null, result, resultDept, mSyncMessageData);
                            KIMTalkHelper.INSTANCE.sendEvent2AllPage(new KIMContactsSelectFinishEvent(this, null,
                                    null, result, resultDept, mSyncMessageData));
                        }
                    }
                }
            } else {
                Intent intent = new Intent();
                //noinspection ConstantConditions
                KIMContactsUtils.putResult(intent, result);
                KIMContactsUtils.putDepartment(intent, resultDept);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requestFinish();
                requireActivity().overridePendingTransition(0, 0);
            }
        } else {
            hideInputState();
            Bundle bundle = new Bundle();
            // The class loader is set so ContactUser objects can be read back from the bundle.
            bundle.setClassLoader(ContactUser.class.getClassLoader());
            bundle.putString("operate", "selectUsersKey");
            bundle.putSerializable("selectUsers", new ContactWrapperUser(new ArrayList<ContactUser>(Arrays.asList(result))));
            FragmentKt.setFragmentResult(this, requestKey, bundle);
        }
    }

    /**
     * Does nothing once the activity is gone or finishing. Multi-frame, sub-chat-frame or
     * frame-capable hosts close only this fragment, other hosts finish the activity, and the
     * fragment-result mode posts operate "finish".
     */
    protected void requestFinish() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!useNewWay) {
            FragmentActivity activity = requireActivity();
            if (MultiFrameHelper.isMultiFrameType(activity) || MultiFrameHelper.hasSubChatFrame(activity) || MultiFrameHelper.isSupportFrameAbility(activity)) {
                finishFragment();
            } else {
                requireActivity().finish();
            }
        } else {
            hideInputState();
            Bundle bundle = new Bundle();
            bundle.setClassLoader(ContactUser.class.getClassLoader());
            bundle.putString("operate", "finish");
            FragmentKt.setFragmentResult(this, requestKey, bundle);

        }
    }

    private boolean mSelectMode;

    /**
     * Resets to the home page: clears the list and breadcrumb, shows the loading layer and
     * requests home data. A null result shows the error view with retry, an empty one the empty
     * view. mInRoot is set before the data arrives.
     */
    protected void enterFirstPage() {
        if (mVisibleInSubPage) {
            mTitleBar.setBackIconVisibility(View.GONE);
        }
        hideErrorView();
        mLayerProgress.setVisibility(View.VISIBLE);
        setItems(new Items());
        mContactsAdapter.notifyDataSetChanged();
        if (mBreadcrumbView != null) {
            mBreadcrumbView.clearItem();
            setTitleText(mTitle);
            mCloseSubPathButton.setVisibility(View.GONE);
        }
        String recentTitle = "";
        if (mFuncType == 4) {
            recentTitle = getString(R.string.recent_chat);
        }
        // Arguments in order: show recent, a flag that is false for function types 4 and 7, the
        // associate-group flag, a flag true only for type 7, the recent chat type with -1 replaced
        // by 1, and the recent title.
        mViewModel.getHomePage2(mShowRecent, mFuncType != 4 &&
                        mFuncType != 7,
                needMainCompanyAssociateGroup(),
                mFuncType == 7,
                mRecentChatType == -1 ? 1 : mRecentChatType,
                recentTitle
        ).observe(getViewLifecycleOwner(), items -> {
            if (items == null) {
                mLayerProgress.setVisibility(View.GONE);
                showErrorView(view -> {
                    enterFirstPage();
                });
                return;
            }

            if (items.isEmpty()) {
                mLayerProgress.setVisibility(View.GONE);
                showEmptyView(true, false);
                return;
            } else {
                hideErrorView();
                hideEmptyView();
            }
            setListData(new Items(items));
        });
        mInRoot = true;
        updateSelectAllViewVisibility();
    }

    protected boolean isLayerLoading() {
        if (mLayerProgress == null) {
            return false;
        }
        return mLayerProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * Unfolds the first Contacts block: its paging cursor and hasStickied are kept, it is removed,
     * and its contacts are appended at the end. Example: [Level A, Contacts{c1, c2}, Title]
     * becomes [Level A, Title, c1, c2]. The loading layer hides when a block was found, when
     * recent is off, or when the last row is the recent title. Function entries are then added by
     * function type.
     */
    protected void setListData(Items items) {
        hideErrorView();
        if (!items.isEmpty()) {
            int offset = -1;
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof Contacts) {
                    offset = i;
                    break;
                }
            }
            if (offset >= 0) {
                mLayerProgress.setVisibility(View.GONE);
                Contacts recent = (Contacts) items.get(offset);
                mRecentOffset = recent.nextSeq;
                hasStickied = recent.hasStickied;
                items.remove(offset);
                items.addAll(recent.contacts);
            } else if (!mShowRecent) {
                mLayerProgress.setVisibility(View.GONE);
            }
            if (items.get(items.size() - 1) instanceof RecentTitleViewBinder.Obj) {
                mLayerProgress.setVisibility(View.GONE);
            }
        }
        if (isNeedNoPri()) {
            KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)), mContactsAdapter);
        }

        if (6 == mFuncType) {
            setItems(ContactsBusinessUtil.addFunctionsIfNeed(false, true, false, false, false, false, false, items));
        } else if (9999 == mFuncType) {
            setItems(ContactsBusinessUtil.addFunctionsIfNeed(false, true, false, false, false, false, false, items));
        } else {
            // 是否隐藏外部联系人入口
            if (CompanyPayUtil.needDisableExternalContactEntrance()) {
                // Once turned off here, the external entrance stays off for the life of this
                // fragment.
                mShowExternalContactEntrance = false;
            }

            // The related-organizations argument wins when given; otherwise the associate-group
            // entry is hidden for function types 5, 4, 7 and 8.
            boolean showAssociateGroup = mRelatedOrganizations != null ? mRelatedOrganizations :
                    !(mFuncType == 5 ||
                            mFuncType == 4 ||
                            mFuncType == 7 ||
                            mFuncType == 8);

            setItems(ContactsBusinessUtil.addFunctionsIfNeed(
                    mFuncType != 0,
                    mShowRecent,
                    mShowExternalContactEntrance,
                    showAssociateGroup,
                    false,
                    mShowChatGroup,
                    shouldShowSeats(),
                    items));
        }

        mContactsAdapter.notifyDataSetChanged();
        updateSelectAllViewVisibility();
    }

    /**
     * Toggles a department row. Adding first counts the selection as it would be with the
     * department and rejects it above the limit. Example with limit 400: 10 selected and a result
     * of 405 shows the toast.
     */
    private void performGroupCheck(Levels.Level level) {
        if (isDepartmentSelected(level.compId, level.id)) {
            mViewModel.removeSelectedDepartment(level.compId, level.id);
            return;
        }
        Department department = new Department(level.compId, level.id, level.name, level.absPath);
        calUserCount(mViewModel.calFinalUser(department)).observe(
                getViewLifecycleOwner(), result -> {
                    if (result.data > mMaxSelectUserCount) {
                        toastExceedMaxCount();
                    } else {
                        mViewModel.addSelectedDepartment(department);
                    }
                });
    }

    /**
     * Toggles a department given directly; a chip in the selected strip stands for a selected
     * department, so tapping it removes it.
     */
    private void performGroupCheck(Department department) {
        if (isDepartmentSelected(department.companyId, department.departmentId)) {
            mViewModel.removeSelectedDepartment(department);
            return;
        }

        mViewModel.addSelectedDepartment(department);
    }

    /**
     * Enters a level: records the path, company and path mapping, resets recent paging and loads
     * the level's rows. At a first level, with no comma in the path, the close button hides and
     * the title is set. The request is tagged on the list so a slower response for an earlier
     * level is ignored.
     */
    protected void enterCompany(String levelStack, String topPath, long compId, String parentId) {
        String title = topPath;
        mInRoot = false;
        mLevelStack = levelStack;
        mLevelStackMap.put(levelStack, topPath);
        mCurrentCompany = compId;
        mRecentOffset = -1;
        hasStickied = true;
        if (mBreadcrumbView != null) {
            boolean isFirstLevel = levelStack.indexOf(",") == -1;
            mCloseSubPathButton.setVisibility(isFirstLevel ? View.GONE : View.VISIBLE);
            if (isFirstLevel) {
                if (topPath == null || topPath.isEmpty()) {
                    BreadcrumbLevel item = mBreadcrumbView.getLastItem();
                    if (item != null) {
                        // With no topPath, the title is the breadcrumb's absPath before its name.
                        // Example: absPath "Acme/Sales" and name "Sales" give index 5 and the
                        // title "Acme".
                        int index = item.absPath.indexOf(item.name);
                        title = index > 0 ? item.absPath.substring(0, index - 1) : item.absPath;
                    }
                }
                setTitleText(title);
            }
        }
        setItems(new Items());
        mContactsAdapter.notifyDataSetChanged();
        LiveData<Items> data = mViewModel.getLevelData2(compId, parentId, topPath);
        data.observe(getViewLifecycleOwner(), items -> {
            if (items == null) {
                showErrorView(view -> {
                    enterCompany(levelStack, topPath, compId, parentId);
                });
                return;
            } else if (items.isEmpty()) {
                // Items内容为空， 显示空页面
                if (firstEmpty) {
                    firstEmpty = false;
                    showEmptyView(true, false);
                }
                firstEmpty = true;
                return;
            } else {
                hideErrorView();
                hideEmptyView();
            }
            if (isNeedNoPri()) {
                KIMContactPickerFragment.fetchUserPri(getViewLifecycleOwner(), mViewModel.fetchUserPri(KIMContactPickerFragment.getUserIds(items)), mContactsAdapter);
            }
            setItems(items);
            mContactsAdapter.notifyDataSetChanged();
            notifyRefreshList();
            updateSelectAllViewVisibility();
            if (mTitleBar != null) {
                mTitleBar.setActionRightTextVisibility(View.VISIBLE);
            }
        });
        clearAndSetNewRequest(mContactsList, data);

        updateSelectAllViewVisibility();

        if (mVisibleInSubPage) {
            mTitleBar.setBackIconVisibility(View.VISIBLE);
        }
    }

    /**
     * The anchor's tag holds the latest request. Observers of the previous one are removed, and
     * the tag is expected to hold a LiveData set only by this method.
     */
    private void clearAndSetNewRequest(View anchor, LiveData newRequest) {
        Object tag = anchor.getTag();
        if (tag != null) {
            LiveData previous = (LiveData) tag;
            previous.removeObservers(getViewLifecycleOwner());
        }
        anchor.setTag(newRequest);
    }


    /**
     * Users are toggled as chatType 1.
     */
    private void performUserClick(boolean changeStatus, long id, String name, String avatar, String absPath, long companyId) {
        performItemClick(changeStatus, id, 1, name, avatar, absPath, companyId);
    }

    /**
     * The changeable check runs only when default users are included. A deselect returns after
     * removal. A select must stay within the limit: mCurrentSelectedCount plus one, plus the
     * default chats for function type 4. Example: limit 400, 398 selected and 2 default chats give
     * 401, so the toast shows. In single mode, submitting is posted so it runs after the current
     * click.
     */
    private void performItemClick(boolean changeStatus, long id, int chatType, String name, String avatar, String absPath, long companyId) {
        if (mIncludeDefaultUser && !changeable(chatType, id)) {
            return;
        }
        if (!changeStatus) {
            mViewModel.removeSelectedUser(chatType, id);
            return;
        }
        int currCount = mCurrentSelectedCount + 1;
        if (mFuncType == 4 && mDefaultChat != null) {
            currCount += mDefaultChat.length;
        }
        if (currCount > mMaxSelectUserCount) {
            toastExceedMaxCount();
            return;
        }
        // 批量添加会话标签时不清空搜索框
        if (mFuncType != 4) {
            // The search text is cleared after each selection except in function type 4.
            getSearchInput().setText("");
        }
        addSelectedItem(id, chatType, name, avatar, absPath, companyId);
        if (mSingleMode) {
            mainThreadRun(() -> {
                selectedFinish();
            });
        }
    }

    /**
     * Used by selectAll; the user keeps the constructor's default chat type.
     */
    private void addSelectedUser(long id, long compId, String name, String avatar, String topPath) {
        ContactUser user = new ContactUser(id, name, avatar);
        user.setAbsPath(topPath);
        user.setCorpid(compId);
        mViewModel.addSelectedUser(user);
    }

    private void addSelectedItem(long id, int chatType, String name, String avatar, String topPath, long corpId) {
        ContactUser user = new ContactUser(id, name, avatar, chatType);
        user.setCorpid(corpId);
        user.setAbsPath(topPath);
        mViewModel.addSelectedUser(user);
    }

    private void addSelectedDepartment(long compId, long id, String name, String topPath) {
        Department department = new Department();
        department.companyId = compId;
        department.departmentId = id;
        department.name = name;
        department.path = topPath;
        mViewModel.addSelectedDepartment(department);
    }

    /**
     * Pops one level rather than jumping to the first page.
     */
    private boolean popupLevel() {
        return popupLevel(false);
    }

    /**
     * In order: visible search results are closed; the root page or an empty stack pop nothing;
     * groupByDepartment returns to the first page; a single-id stack returns to the first page,
     * except in jump mode where it reports nothing popped. Otherwise it enters the parent.
     */
    protected boolean popupLevel(boolean groupByDepartment) {
        if (mSearchResult.getVisibility() == View.VISIBLE) {
            exitSearch();
            return true;
        }
        if (mInRoot) {
            return false;
        }
        if (TextUtils.isEmpty(mLevelStack)) {
            return false;
        }
        if (groupByDepartment) {
            enterFirstPage();
            return true;
        }
        String[] ids = mLevelStack.split(",");
        if (ids.length < 2) {
            if (isJumpMode) {
                return false;
            }
            enterFirstPage();
            return true;
        }
        String parentId = ids[ids.length - 2];
        String lastId = ids[ids.length - 1];
        // Example: "10,25,31" gives lastId "31" and the parent path "10,25" (length 8 minus 2
        // minus 1 = 5 characters), re-entered with parent id "25".
        String idPath = mLevelStack.substring(0, mLevelStack.length() - lastId.length() - 1);
        String path = mLevelStackMap.get(idPath);
        enterCompany(idPath, path, mCurrentCompany, parentId);
        if (mBreadcrumbView != null) {
            mBreadcrumbView.popupToLevel(idPath);
        }
        return true;
    }

    /**
     * While the progress layer is up, back is consumed and nothing changes.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public boolean performBack() {
        if (isProgressing()) {
            return true;
        }
        return popupLevel();
    }

    protected boolean mSingleMode;
    private boolean mReturnUserOnly;

    /**
     * True on the root page or before any level was entered.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public boolean hasNoPopLevel() {
        return TextUtils.isEmpty(mLevelStack) || mInRoot;
    }

    private boolean isProgressing() {
        return mProgressLayer != null && mProgressLayer.getVisibility() == View.VISIBLE;
    }

    /**
     * Posted to the root view, so it can be called from the background thread in selectAll.
     */
    private void showProgressLayer() {
        mainThreadRun(() -> {
            if (mProgressLayer != null) {
                mProgressLayer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideProgressLayer() {
        mainThreadRun(() -> {
            if (mProgressLayer != null) {
                mProgressLayer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts even when already on the main thread, so the runnable runs after the current work.
     */
    private void mainThreadRun(Runnable r) {
        mRoot.post(r);
    }

    /**
     * Checks a user as chatType 1.
     */
    public boolean isSelectedUser(long userId) {
        return mViewModel.isSelected(1, userId);
    }

    @Override
    public boolean isSelected(int chatType, long id) {
        return mViewModel.isSelected(chatType, id);
    }

    @Override
    public boolean isSelected(ContactUser info) {
        return mViewModel.isSelected(info);
    }

    public boolean userChangeable(long userId) {
        return changeable(1, userId);
    }

    /**
     * Locked when the item is among the users the view model records for selected entries, when it
     * is a default user of chatType 1, or when its id is a default chat id of any chat type.
     */
    @Override
    public boolean changeable(int chatType, long selectItemId) {
        for (List<ContactUser> list  : mViewModel.getSelectDeptUserMap().values()) {
            for (ContactUser user : list) {
                if (user.chatType == chatType && user.userId == selectItemId) {
                    return false;
                }
            }
        }
        if (mDefaultUser != null) {
            for (long defaultUserId : mDefaultUser) {
                if (defaultUserId == selectItemId && 1 == chatType) {
                    return false;
                }
            }
        }
        if (mDefaultChat != null) {
            for (long defaultChatId : mDefaultChat) {
                if (defaultChatId == selectItemId) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Matches the recorded users by object identity. Default users of chatType 1 are locked. When
     * this user may select departments, a user whose department is selected is also locked.
     */
    @Override
    public boolean changeable(ContactUser user) {
        for (List<ContactUser> list : mViewModel.getSelectDeptUserMap().values()) {
            for (ContactUser groupUser : list) {
                if (groupUser == user) {
                    return false;
                }
            }
        }
        if (mDefaultUser != null) {
            for (long defaultUserId : mDefaultUser) {
                if (defaultUserId == user.userId && 1 == user.chatType) {
                    return false;
                }
            }
        }
        return thisUserCanSelectDepartment() ? !mViewModel.isUserDepartmentSelected(user) : true;
    }


    /**
     * Not on the root page and not where department selection is unsupported. A null level stack
     * ends in the catch and gives false.
     */
    @Override
    public boolean departmentSelectable() {
        if (mInRoot) {
            return false;
        }
        if (!isSupportSelectDepartment()) {
            return false;
        }

        try {
            return mLevelStack.split(",").length >= 1;
        } catch (Throwable ignore) {

        }
        return false;
    }

    /**
     * 是否支持选择部门
     */
    @Override
    public boolean isSupportSelectDepartment() {
        if (!isSupportSelectDepartmentFunc()) {
            return false;
        }
        if (!thisUserCanSelectDepartment()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isDepartmentSelected(long compId, long id) {
        return mViewModel.isSelected(compId, id);
    }

    /**
     * 当前功能类型是否支持选择部门
     */
    private boolean isSupportSelectDepartmentFunc() {
        return mFuncType == 1 ||
                (mFuncType == 2 && mIsSupportSelectDepartment) ||
                (mFuncType == 3) ||
                (mFuncType == 7);
    }

    /**
     * Seats are hidden for function types 2, 9999, 6, 7 and 8.
     */
    private boolean shouldShowSeats() {
        return mFuncType != 2 &&
                mFuncType != 9999 &&
                mFuncType != 6 &&
                mFuncType != 7 &&
                mFuncType != 8;
    }

    /**
     * 判断当前用户是否有权限选择部门
     */
    private boolean thisUserCanSelectDepartment() {
        int selectDepartment = ContactCacheUtil.getSupportSelectDepartmentState();
        return selectDepartment == -1 || selectDepartment == 1;
    }

    /**
     * Also needs a stack at least two levels deep, so "10,25" qualifies and "10" does not; single
     * mode and the root page have no select-all.
     */
    private boolean isSupportSelectAllFunc() {
        if (!isSupportSelectDepartmentFunc()) {
            return false;
        }
        if (mInRoot) {
            return false;
        }
        if (singleMode()) {
            return false;
        }
        if (!thisUserCanSelectDepartment()) {
            return false;
        }
        try {
            return mLevelStack.split(",").length >= 2;
        } catch (Throwable ignore) {

        }
        return false;
    }

    /**
     * Taps on retry are ignored while offline, and the button is debounced against repeated taps.
     */
    private void showErrorView(View.OnClickListener retryClickListener) {
        if (mErrorView == null || mErrorRetryView == null) {
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorRetryView.setOnClickListener((v) -> {
            if (!WNetworkUtil.isNetworkAvailable()) {
                return;
            }
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        });
        WClickDebounceUtil.debounce(mErrorRetryView);
    }

    protected void hideErrorView() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ContainerIndex getContainerIndex() {
        return ContainerIndex.INDEX_DIALOG;
    }

    @NonNull
    @Override
    public TabIndex getTabIndex() {
        return TabIndex.TAB_NONE;
    }

    /**
     * Copies the chosen messages into the sync data, records their count and refreshes the bottom
     * bar; it returns true for this event and false for any other.
     */
    @Override
    public boolean onMsgEvent(@NonNull KIMEvent msgEvent) {
        if (msgEvent instanceof KIMSelectedMessageEvent) {
            KIMSelectedMessageEvent event = (KIMSelectedMessageEvent) msgEvent;
            List<KIMCoreMessage> messages = event.getSelectedMessages();
            KIMCoreMessage[] selectMessages = new KIMCoreMessage[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                selectMessages[i] = messages.get(i);
            }
            mSyncMessageData.setSyncMessages(selectMessages);
            ContactStatUtil.INSTANCE.trackContactSyncMessageCount(messages.size());
            initBottomSyncMessage();
            return true;
        }
        return false;
    }

    /**
     * Shows the external contacts panel, hides the associate, chat-group, V7 and seats panels, and
     * loads first data when the panel is empty.
     */
    @SuppressWarnings({"ConstantConditions"})
    protected void enterExternalContactPanel() {
        if (mExternalContactPanel == null) {
            return;
        }
        setTitleText(ContactsBusinessUtil.getPersonalContactTitle());
        mExternalContactPanel.setVisibility(View.VISIBLE);
        if (mAssociateGroupPanel != null) {
            mAssociateGroupPanel.setVisibility(View.GONE);
        }
        if (mChatGroupPanel != null) {
            mChatGroupPanel.setVisibility(View.GONE);
        }
        if (mV7ExternalContactPanel != null) {
            mV7ExternalContactPanel.setVisibility(View.GONE);
        }
        if (mSeatsPanel != null) {
            mSeatsPanel.setVisibility(View.GONE);
        }
        mExternalContactPanel.initFirstDataIfEmpty();
    }

    /**
     * Shows the seats panel with its title, hides the other panels and loads first data when
     * empty.
     */
    @SuppressWarnings({"ConstantConditions"})
    protected void enterSeatsPanel() {
        if (mSeatsPanel != null) {
            setTitleText(WResourcesUtil.getString(R.string.kim_contacts_seat_service_title));
            mSeatsPanel.setVisibility(View.VISIBLE);
            if (mExternalContactPanel != null) mExternalContactPanel.setVisibility(View.GONE);
            if (mAssociateGroupPanel != null) mAssociateGroupPanel.setVisibility(View.GONE);
            if (mChatGroupPanel != null) mChatGroupPanel.setVisibility(View.GONE);
            if (mV7ExternalContactPanel != null) mV7ExternalContactPanel.setVisibility(View.GONE);
            mSeatsPanel.initFirstDataIfEmpty();
        }
    }

    /**
     * Hides the panel and restores the argument title.
     */
    protected void exitExternalContactPanel() {
        if (mExternalContactPanel == null) {
            return;
        }
        mExternalContactPanel.setVisibility(View.GONE);
        setTitleText(mTitle);
    }

    protected void exitSeatsPanel() {
        if (mSeatsPanel == null) {
            return;
        }
        mSeatsPanel.setVisibility(View.GONE);
        setTitleText(mTitle);
    }

    /**
     * Shows the V7 panel and hides only the associate and external panels before loading first
     * data.
     */
    protected void enterV7ExternalContactPanel() {
        if (mV7ExternalContactPanel == null) {
            return;
        }
        setTitleText(WResourcesUtil.getString(R.string.contact_external));
        mV7ExternalContactPanel.setVisibility(View.VISIBLE);
        if (mAssociateGroupPanel != null) {
            mAssociateGroupPanel.setVisibility(View.GONE);
        }
        if (mExternalContactPanel != null) {
            mExternalContactPanel.setVisibility(View.GONE);
        }
        mV7ExternalContactPanel.initFirstDataIfEmpty();
    }

    protected void exitV7ExternalContactPanel() {
        if (mV7ExternalContactPanel == null) {
            return;
        }
        mV7ExternalContactPanel.setVisibility(View.GONE);
        setTitleText(mTitle);
    }

    protected boolean isExternalContactPanelVisible() {
        return mExternalContactPanel != null && mExternalContactPanel.getVisibility() == View.VISIBLE;
    }

    protected boolean isSeatsPanelVisible() {
        return mSeatsPanel != null && mSeatsPanel.getVisibility() == View.VISIBLE;
    }

    protected boolean isV7ExternalContactPanelVisible() {
        return mV7ExternalContactPanel != null && mV7ExternalContactPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Search mode uses the search-empty image and text; otherwise the no-data image and text.
     */
    private void showEmptyView(boolean visible, boolean isSearch) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (isSearch) {
                mEmptyViewIcon.setImageResource(R.drawable.pic_search_result);
                mEmptyViewTips.setText(R.string.search_empty_result);
            } else {
                mEmptyViewIcon.setImageResource(R.drawable.ic_contact_empty);
                mEmptyViewTips.setText(R.string.kim_contacts_common_no_data);
            }

        }
    }

    private void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * No external panel for function types 0 and 4; rows are toggled by user id with an empty
     * path.
     */
    private void initExternalContactPanel() {
        if (mFuncType == 0
                || mFuncType == 4) {
            return;
        }

        mExternalContactPanel = mRoot.findViewById(R.id.external_contact_panel);
        mExternalContactPanel.init(this, this);
        mExternalContactPanel.updateMultiSelectStatus(true);
        mExternalContactPanel.setCallback((view, positionInList, externalContactInfo) -> {
            performUserClick(!isSelectedUser(externalContactInfo.getUserId()), externalContactInfo.getUserId(),
                    externalContactInfo.getUserName(), externalContactInfo.getUserAvatar(), "", externalContactInfo.getCorpId());
        });
    }

    /**
     * No seats panel for function types 4, 9999, 6, 7 and 8, or when the layout lacks it. The seat
     * id is parsed as the user id, with 0 when unparsable. Single mode opens the detail; otherwise
     * the seat is toggled.
     */
    private void initSeatsPanel() {
        if (mFuncType == 4
                || mFuncType == 9999
                || mFuncType == 6
                || mFuncType == 7
                || mFuncType == 8) {
            return;
        }

        mSeatsPanel = mRoot.findViewById(R.id.seats_panel);
        if (mSeatsPanel == null) {
            return;
        }
        boolean isMultiSelect = mFuncType != 0;
        mSeatsPanel.init(this, this, assumerId);
        mSeatsPanel.updateMultiSelectStatus(isMultiSelect);
        mSeatsPanel.setCallback((view, positionInList, seatsInfo) -> {
            long userId = WConvertUtil.parseLong(seatsInfo.seatId, 0L);
            if (mSingleMode) {
                if (getContext() instanceof FragmentActivity) {
                    UserDetailUtil.INSTANCE.gotoUserDetailWrap((FragmentActivity) getContext(), userId);
                }
            } else {
                performUserClick(!isSelectedUser(userId), userId, seatsInfo.seatName, seatsInfo.seatAvatar, "", 0);
            }
        });
    }

    /**
     * Same wiring as the external panel for the V7 variant.
     */
    private void initV7ExternalContactPanel() {
        if (mFuncType == 0
                || mFuncType == 4) {
            return;
        }

        mV7ExternalContactPanel = mRoot.findViewById(R.id.v7_external_contact_panel);
        mV7ExternalContactPanel.init(this, this);
        mV7ExternalContactPanel.updateMultiSelectStatus(true);
        mV7ExternalContactPanel.setCallback((view, positionInList, externalContactInfo) -> {
            performUserClick(!isSelectedUser(externalContactInfo.getUserId()), externalContactInfo.getUserId(),
                    externalContactInfo.getUserName(), externalContactInfo.getUserAvatar(), "", externalContactInfo.getCorpId());
        });
    }

    /**
     * No associate panel for function type 4. Department checks toggle selection; user nodes open
     * the detail for function type 0 or toggle otherwise, returning true as handled. An already
     * selected department of one's own company also returns true, and other nodes return false.
     * Event 1 shows the close button and event 2 hides it.
     */
    private void initAssociateGroupPanel() {
        if (mFuncType == 4) {
            return;
        }
        mAssociateGroupPanel = mRoot.findViewById(R.id.associate_group_panel);
        mAssociateGroupPanel.init(this, this);
        mAssociateGroupPanel.updateMultiSelectStatus(mFuncType != 0);
        mAssociateGroupPanel.setCallback(new AssociateGroupPanel.Callback() {
            @Override
            public Map<String, BreadcrumbLevel[]> onBreadCrumbLevelMap() {
                return mViewModel.getBreadcrumbLevel().getValue();
            }

            @Override
            public void onDepartmentSelected(boolean checked, Levels.Level level) {
                if (!checked) {
                    mViewModel.removeSelectedDepartment(new Department(level.compId, level.id, level.name, level.absPath));
                } else {
                    mViewModel.addSelectedDepartment(new Department(level.compId, level.id, level.name, level.absPath));
                }
            }

            @Override
            public boolean onItemClick(View view, int position, AssociateGroupPanel.AssociateGroupNodeItem item) {

                if (item.getType() == 1) {
                    long userId = Long.parseLong(item.getId());
                    if (mFuncType == 0) {
                        UserDetailUtil.INSTANCE.gotoUserDetailWrap(getActivity(), userId);
                    } else {
                        boolean checked = !isSelectedUser(userId);
                        performUserClick(checked, userId, item.getName(), item.getAvatar(), "", 0);
                    }
                    return true;
                }
                if (item.getType() == 0 && item.isMyCompanyNode()) {
                    Levels.Level levelInfo = item.getLevel();
                    if (mViewModel.isSelected(new Department(levelInfo.compId, levelInfo.id, levelInfo.name, levelInfo.absPath))) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onEvent(int type, @Nullable Object data) {
                switch (type) {
                    case 1:
                        if (mCloseSubPathButton != null) {
                            mCloseSubPathButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (mCloseSubPathButton != null) {
                            mCloseSubPathButton.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows the associate panel and hides the others. Strategy 1 gathers root levels plus the
     * user's direct departments on the network thread and passes them to the panel on the main
     * thread. Other strategies start with an empty list and show the back icon in sub-page mode.
     */
    protected void enterAssociateGroupPanel(int strategy, int autoCheckChild, String associateTitle) {
        if (mAssociateGroupPanel == null) {
            return;
        }
        setTitleText(associateTitle);
        mAssociateGroupPanel.setVisibility(View.VISIBLE);
        if (mChatGroupPanel != null) {
            mChatGroupPanel.setVisibility(View.GONE);
        }
        if (mExternalContactPanel != null) {
            mExternalContactPanel.setVisibility(View.GONE);
        }
        if (mSeatsPanel != null) {
            mSeatsPanel.setVisibility(View.GONE);
        }
        if (mV7ExternalContactPanel != null) {
            mV7ExternalContactPanel.setVisibility(View.GONE);
        }

        if (strategy == 1) {
            // 在后台线程获取根级部门列表
            ThreadManager.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    java.util.List<Levels.Level> levelList = new ArrayList<>();
                    for (Levels levels : mViewModel.getRootLevel()) {
                        if (levels.infos != null) {
                            levelList.addAll(levels.infos);
                        }
                    }
                    // 增加用户直属部门
                    java.util.List<Levels.Level> userDirectDepartment = mViewModel.getUserDirectDepartment();
                    if (userDirectDepartment != null && !userDirectDepartment.isEmpty()) {
                        levelList.addAll(userDirectDepartment);
                    }
                    ThreadManager.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            mAssociateGroupPanel.initFirstData(autoCheckChild, levelList, associateTitle);
                        }
                    });
                }
            });
        } else {
            java.util.List<Levels.Level> levelList = new ArrayList<>();
            mAssociateGroupPanel.initFirstData(autoCheckChild, levelList, associateTitle);
            if (mVisibleInSubPage) {
                mTitleBar.setBackIconVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A forced exit, or a back press the panel does not consume, hides the panel, restores the
     * title and hides the back icon in sub-page mode.
     */
    protected void exitAssociateGroupPanel(boolean forceExit) {
        if (mAssociateGroupPanel == null) {
            return;
        }
        if (forceExit || !mAssociateGroupPanel.onClickTitleBarBackBtn()) {
            mAssociateGroupPanel.setVisibility(View.GONE);
            setTitleText(mTitle);
            if (mVisibleInSubPage) {
                mTitleBar.setBackIconVisibility(View.GONE);
            }
        }
    }

    protected boolean isAssociateGroupPanelVisible() {
        return mAssociateGroupPanel != null && mAssociateGroupPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Created only when the argument enables chat groups. A group tap toggles it as chatType 2
     * with a merged avatar, and a member tap toggles the member as a user.
     */
    private void initChatGroupPanel() {
        if (!mShowChatGroup) {
            return;
        }
        mChatGroupPanel = mRoot.findViewById(R.id.chat_group_panel);
        mChatGroupPanel.setSelectGroupMemberEnabled(mIsSupportSelectGroupMember);
        mChatGroupPanel.init(this, this, assumerId);
        mChatGroupPanel.updateMultiSelectStatus(mFuncType != 0);
        mChatGroupPanel.setCallback(new ChatGroupPanel.Callback() {
            @Override
            public void onGroupClick(GroupsResp.Group item) {
                boolean checked = !isSelected(2, item.getId());
                performItemClick(checked, item.getId(), 2, item.getName(), AvatarLoaderUtil.mergeUrl(item.getAvatar(), 2), null, 0);
            }

            @Override
            public void onMemberClick(Contact.User item) {
                boolean checked = !isSelectedUser(item.getUserid());
                performUserClick(checked, item.getUserid(), item.getName(), item.getPic(), null, 0);
            }

            @Override
            public void onEvent(int type, @Nullable Object data) {
                switch (type) {
                    case 1:
                        if (mCloseSubPathButton != null) {
                            mCloseSubPathButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (mCloseSubPathButton != null) {
                            mCloseSubPathButton.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows the chat-group panel with its title, hides the associate, external and seats panels,
     * and loads first data.
     */
    protected void enterChatGroupPanel() {
        if (mChatGroupPanel == null) {
            return;
        }
        String chatGroupTitle = WResourcesUtil.getString(R.string.contact_chat_group);
        setTitleText(chatGroupTitle);
        mChatGroupPanel.setVisibility(View.VISIBLE);
        if (mAssociateGroupPanel != null) {
            mAssociateGroupPanel.setVisibility(View.GONE);
        }
        if (mExternalContactPanel != null) {
            mExternalContactPanel.setVisibility(View.GONE);
        }
        if (mSeatsPanel != null) {
            mSeatsPanel.setVisibility(View.GONE);
        }
        mChatGroupPanel.initFirstData(chatGroupTitle);
    }

    /**
     * Besides hiding, it clears the panel's rows so the next entry starts fresh.
     */
    protected void exitChatGroupPanel(boolean forceExit) {
        if (mChatGroupPanel == null) {
            return;
        }
        if (forceExit || !mChatGroupPanel.onClickTitleBarBackBtn()) {
            mChatGroupPanel.setVisibility(View.GONE);
            mChatGroupPanel.clearRecyclerViewItems();
            setTitleText(mTitle);
            if (mVisibleInSubPage) {
                mTitleBar.setBackIconVisibility(View.GONE);
            }
        }
    }

    protected boolean isChatGroupPanelVisible() {
        return mChatGroupPanel != null && mChatGroupPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * 异步计算部门成员数，排除默认用户和无权限用户
     */
    private void getDepartmentMemberCountWithoutDefault(List<Department> departments, List<Long> noPriUser, Consumer<Integer> consumer) {
        List<Long> defaultUserIds = getDefaultUserList();

        mViewModel.allDepartmentUser(departments).observe(getViewLifecycleOwner(), (result) -> {
            result.handle(new LiveDataResult.ResultHandler<List<ContactUser>>() {
                @Override
                public void onSuccess(@Nullable List<ContactUser> data) {
                    int userCount = data.size();
                    for (ContactUser user : data) {
                        if (defaultUserIds.contains(user.userId)) {
                            userCount--;
                        }
                        if (noPriUser != null) {
                            if (noPriUser.contains(user.userId)) {
                                userCount--;
                            }
                        }
                    }
                    consumer.accept(userCount);
                }

                @Override
                public void onError(Throwable throwable) {
                    consumer.accept(-1);
                }
            });
        });
    }

    /**
     * Blocking variant; an exception gives -1, which callers count as 0.
     */
    private int getDepartmentMemberCountWithoutDefaultSync(List<Department> departments) {
        List<Long> defaultUserIds = getDefaultUserList();

        List<ContactUser> contactUsers;
        try {
            contactUsers = mViewModel.allDepartmentUserSync(departments);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        int userCount = contactUsers.size();
        for (ContactUser user : contactUsers) {
            if (defaultUserIds.contains(user.userId)) {
                userCount--;
            }
        }
        return userCount;
    }

    /**
     * Returns a fresh boxed copy of the default user ids on each call, empty when there are none.
     */
    private List<Long> getDefaultUserList() {
        List<Long> defaultUserIds = new ArrayList<>();
        if (mDefaultUser != null) {
            for (long defaultUserId : mDefaultUser) {
                defaultUserIds.add(defaultUserId);
            }
        }
        return defaultUserIds;
    }

    private String getSearchScope() {
        if (1 == mSearchScope) {
            return "1";
        }
        if (2 == mSearchScope) {
            return "2";
        }
        return ContactSearchScope.Companion.getSearchScope("1", "2");
    }

    private List<String> getSearchScopes() {
        return ContactsBusinessUtil.getSearchScopes(mSearchScope);
    }

    private String getSearchSource() {
        if (mFuncType == 0 ||
                mFuncType == 1 ||
                mFuncType == 3) {
            return ContactSearchScope.Companion.getSearchScope("1", "2");
        } else {
            return "1";
        }
    }

    /**
     * True when a privatization config URL is set.
     */
    public static boolean isPrivate() {
        if (!TextUtils.isEmpty(WpsServiceEntry.INSTANCE.getPrivatizationConfigUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Privatized setups hide the main-company associate group only for function type 6; others
     * hide it for types 7 and 8.
     */
    protected boolean needMainCompanyAssociateGroup() {
        if (isPrivate()) {
            return !(mFuncType == 6);
        }
        return !(mFuncType == 7 || mFuncType == 8);
    }

    public CommonTitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public boolean singleMode() {
        return mSingleMode;
    }

    @Override
    public boolean singleModeForDetail() {
        return mSingleModeForDetail;
    }

    /**
     * The "start_from_bottom" argument slides the page up from the bottom and sets the
     * open-finished flag in the end callback; otherwise the default animation runs.
     */
    @Override
    public void startAnimateOpen() {
        if (getArguments().getBoolean("start_from_bottom")) {
            FragmentUtil.Companion.openPageBottomToTop(this, () -> getMAnimateOpenFinished(), () -> {
                setMAnimateOpenFinished(true);
                return Unit.INSTANCE;
            });
        } else {
            super.startAnimateOpen();
        }
    }

    /**
     * Mirror of the open animation, sliding down when "start_from_bottom" is set.
     */
    @Override
    public void startAnimateClose() {
        if (getArguments().getBoolean("start_from_bottom")) {
            FragmentUtil.Companion.closPageTopToBottom(this, () -> getMAnimateCloseFinished(), () -> {
                setMAnimateCloseFinished(true);
                return Unit.INSTANCE;
            });
        } else {
            super.startAnimateClose();
        }
    }

    @Override
    public String watermarkGroup() {
        return "group_contacts";
    }

    /**
     * When the hosting activity shows this fragment as its dialog fragment, the activity closes
     * it; otherwise the default finish runs.
     */
    @Override
    public void finishFragment(boolean withAnimation, TransferMessage transferMessage) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportDialogAbility) {
            SupportDialogAbility supportDialogAbility = (SupportDialogAbility) activity;
            if (supportDialogAbility.getSupportDialogFragment() == this) {
                supportDialogAbility.finishFragment(this);
                return;
            }
        }
        super.finishFragment(withAnimation, transferMessage);
    }

    /**
     * Ignored in custom data source mode, so home and level data never replace the custom user
     * list, which initDataSourceUserIds writes to the adapter directly.
     */
    private void setItems(List<?> items) {
        if (mContactsAdapter == null) {
            return;
        }
        if (!isCustomDataSource()) {
            mContactsAdapter.setItems(items);
        }
    }

    /**
     * Fetches the custom users. Success fills the list and the local search index; failure shows
     * the error view with a retry of this fetch.
     */
    private void initDataSourceUserIds() {
        if (!isCustomDataSource()) {
            return;
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.fetchDataSourceUserInfo(mDataSourceUserIds, new UserRepository.FetchUserInfosCallback<Users.User>() {
            @Override
            public void onSuss(List<Users.User> users) {
                hideProgressLayer();
                hideErrorView();
                mContactsAdapter.setItems(users);
                mContactsAdapter.notifyDataSetChanged();
                updatePhoneme(users);
            }

            @Override
            public void onFail(WCommonError error) {
                hideProgressLayer();
                showErrorView(v -> {
                    initDataSourceUserIds();
                });
            }
        });
    }

    private boolean isCustomDataSource() {
        return mDataSourceUserIds != null && mDataSourceUserIds.length > 0;
    }

    /**
     * The helper is built once with the first list and then updated. It matches on user names,
     * highlights the range index[0]..index[1] it reports, and turns each matched user into a
     * search row with avatar, id, name, external flag and relation.
     */
    private void updatePhoneme(List<Users.User> userList) {
        if (mPhonemoSearchHelper == null) {
            mPhonemoSearchHelper = new PhonemeSearchHelper<Users.User, ChatSearchResult.Chat>(userList) {
                @Override
                public String getItemText(Users.User item) {
                    return item.userName;
                }

                @Override
                public void highLight(ChatSearchResult.Chat target, int[] index) {
                    target.highlight = HighlightKeywordUtil.getHighLight(target.name, index[0], index[1]);
                }

                @Override
                public ChatSearchResult.Chat transfer2Target(Users.User item, int[] highLightIndex) {
                    ChatSearchResult.AvatarBean avatarBean = new ChatSearchResult.AvatarBean();
                    avatarBean.list = new ArrayList<>();
                    avatarBean.list.add(item.avatar);
                    ChatSearchResult.Relation relation = new ChatSearchResult.Relation();
                    relation.relationType = item.relation;
                    ChatSearchResult.Chat chat = new ChatSearchResult.Chat();
                    chat.avatar = avatarBean;
                    chat.name = item.userName;
                    chat.id = item.userid;
                    chat.isExternal = item.isExternal;
                    chat.relation = relation;
                    return chat;
                }
            };
        }
        mPhonemoSearchHelper.updateDatas(userList);
    }

    /**
     * @description 自定义数据源搜索的
     */
    private void searchCustomDataSourceHandle(String key) {
        // Matches locally; the rows are set in the helper's callback, and the redraw and
        // empty-state update run on the UI thread.
        if (mPhonemoSearchHelper == null) {
            return;
        }
        mSearchLoading.setVisibility(View.GONE);
        mPhonemoSearchHelper.search(key, matchUsers -> {
            Items items = new Items();
            items.addAll(matchUsers);
            mSearchListAdapter.setItems(items);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                mSearchListAdapter.notifyDataSetChanged();
                if (matchUsers.size() > 0) {
                    hideEmptyView();
                    mErrorView.setVisibility(View.GONE);
                } else {
                    showEmptyView(true, true);
                    mErrorView.setVisibility(View.GONE);
                }
            });
        });
    }


    /**
     * 判断是否需要查询人员对应的权限列表
     *
     * @return true or false
     */
    private boolean isNeedNoPri() {
        return mIsPrivilegeMode;
    }
}
