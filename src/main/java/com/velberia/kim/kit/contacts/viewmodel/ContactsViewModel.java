/*
 * Backs a contact picker: it holds the picked contacts in several lists and loads the organisation
 * tree, recent contacts and search results for the screens. Loading methods run repository or SDK
 * calls on the network IO executor and return a LiveData that is filled later with postValue, so
 * callers observe rather than read a return value. Selection methods edit plain lists and publish
 * mSelectedUsers through mLiveSelectedUser only in some paths, so a screen that needs a refresh
 * after addSelectedUser must call notifySelectedUser itself. Breadcrumb maps built while loading
 * direct departments are pushed into a separate stream read through getBreadcrumbLevel.
 */
package com.velberia.kim.kit.contacts.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velberia.kim.api.search.KIMISdkSearchService;
import com.velberia.kim.api.search.resp.SearchChatResult;
import com.velberia.kim.api.search.resp.data.SearchParams;
import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.common.internal.SingleLiveEvent;
import com.velberia.kim.kit.contacts.ext.LiveDataResult;
import com.velberia.kim.kit.contacts.fragment.helper.ContactUserCheckUIHelper;
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel;
import com.velberia.kim.kit.contacts.model.ChatSearchResult;
import com.velberia.kim.kit.contacts.model.ContactGroupItem;
import com.velberia.kim.kit.contacts.model.Contacts;
import com.velberia.kim.kit.contacts.model.DepartmentInfos;
import com.velberia.kim.kit.contacts.model.Levels;
import com.velberia.kim.kit.contacts.model.RootLevelViewResult;
import com.velberia.kim.kit.contacts.model.UserDirectDepartmentInfo;
import com.velberia.kim.kit.contacts.model.Users;
import com.velberia.kim.kit.contacts.repository.ContactsDataRepository;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil;
import com.velberia.kim.kit.contacts.vb.RecentTitleViewBinder;
import com.velberia.kim.kit.contacts.viewmodel.helper.ContactUserChecker;
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService;
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatch;
import com.velberia.kim.kit.utils.PrivateUtil;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.wui.widget.multitype.Items;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * Implements the checker interface by delegating to ContactUserChecker and then dropping rejected
 * users from the selection.
 */
@SuppressWarnings("all")
public class ContactsViewModel extends AndroidViewModel implements ContactUserCheckUIHelper.IContactUserChecker {
    /**
     * Passed as the count when getHomeSharePage2 loads the recent-contacts section.
     */
    public final static int RECENT_COUNT = 100;
    public final static int SEARCH_COUNT = 100;
    /**
     * Carries breadcrumb maps keyed by department id; written from getUserDirectDepartment on a
     * background thread, hence postValue.
     */
    private final MutableLiveData<Map<String, BreadcrumbLevel[]>> mUpdateBreadCrumbTitleMap = new SingleLiveEvent<>();
    private MutableLiveData<List<ContactUser>> mLiveSelectedUser = new MutableLiveData<>();
    /**
     * Reusable probe for isSelected(int, long), filled through of() instead of allocating a
     * ContactUser per lookup.
     */
    private ContactUser mToolUser = new ContactUser();
    private ContactsDataRepository mRepository = new ContactsDataRepository();
    /**
     * Users picked by the user; the list that isSelected, getSelectedUsers and mLiveSelectedUser
     * expose.
     */
    private List<ContactUser> mSelectedUsers = new ArrayList<>();
    public List<ContactUser> mCurrentSelectedUsers = new CopyOnWriteArrayList<>();
    /**
     * Users counted as selected without being listed; isSelected matches them by userId only, not
     * by the list's contains.
     */
    private List<ContactUser> mDefaultNoShowSelectedUsers = new CopyOnWriteArrayList<>();
    /**
     * Chat entries added alongside users in addChatModelUser; removed by object equality in
     * removeSelectedChatModelUser.
     */
    private List<ChatSearchResult.Chat> mSelectedChatModelUsers = new ArrayList<>();
    private boolean mMultiSelectMode;

    public ContactsViewModel(Application application) {
        super(application);
    }

    /**
     * Adds scope "4" for every funcType except 2, 6, 7, 8 and 9999; e.g. funcType 1 appends "4",
     * funcType 6 leaves the list as is. No duplicate check, so calling it twice on one list adds
     * "4" twice.
     */
    public static void decideSeatScope(int funcType, List<String> searchScope) {
        switch (funcType) {
            case 2:
            case 9999:
            case 6:
            case 7:
            case 8:
                break;
            default:
                searchScope.add("4");
                break;
        }
    }

    /**
     * Does not publish the change; pair with notifySelectedUser when the UI must update. A user
     * already matched by userId in the default list is also skipped.
     */
    public void addSelectedUser(ContactUser user2) {
        if (isSelected(user2)) {
            return;
        }
        mSelectedUsers.add(user2);
    }

    /**
     * postValue makes this callable from any thread; observers receive whichever list the caller
     * passes, not necessarily mSelectedUsers.
     */
    public void notifySelectedUser(List<ContactUser> user2) {
        mLiveSelectedUser.postValue(user2);
    }

    /**
     * 当前选中的人员发生变化，其回显时可以使用
     */
    public void addCurrentSelectedUser(ContactUser user2) {
        if (mCurrentSelectedUsers.contains(user2)) {
            return;
        }
        mCurrentSelectedUsers.add(user2);
    }

    private void removeCurrentSelectedUser(ContactUser user2) {
        mCurrentSelectedUsers.remove(user2);
    }

    /**
     * 这部分人员不是通过点选添加的，但是已经默认选中了的人员
     * 这里的主要意图是这种默认选中的人员不需要进行展示
     */
    public void addDefaultNoShowSelectedUser(ContactUser user2) {
        if (mDefaultNoShowSelectedUsers.contains(user2)) {
            return;
        }
        mDefaultNoShowSelectedUsers.add(user2);
    }

    private void removeDefaultNoShowSelectedUser(ContactUser user2) {
        mDefaultNoShowSelectedUsers.remove(user2);
    }

    /**
     * Adds the user and its chat entry together and publishes mSelectedUsers; if the user already
     * counts as selected, neither list changes.
     */
    public void addChatModelUser(ContactUser user2, ChatSearchResult.Chat chatModel) {
        if (isSelected(user2)) {
            return;
        }
        mSelectedUsers.add(user2);
        mSelectedChatModelUsers.add(chatModel);
        mLiveSelectedUser.postValue(mSelectedUsers);
    }

    /**
     * Builds the probe from the chat's own chatType, so the id must belong to that type for the
     * remove to match.
     */
    public void removeSelectedChatModelUser(long id, ChatSearchResult.Chat chatModel) {
        removeSelectedChatModelUser(new ContactUser().of(chatModel.chatType, id), chatModel);
    }

    /**
     * Unlike removeSelectedUser, this leaves mCurrentSelectedUsers untouched.
     */
    public void removeSelectedChatModelUser(ContactUser user2, ChatSearchResult.Chat chatModel) {
        mSelectedUsers.remove(user2);
        removeDefaultNoShowSelectedUser(user2);
        mSelectedChatModelUsers.remove(chatModel);
        mLiveSelectedUser.postValue(mSelectedUsers);
    }

    /**
     * The delegate call already clears all three lists and publishes mSelectedUsers; the following
     * removals use fresh ContactUser instances built from the same type and id.
     */
    public void removeSelectedUser(int chatType, long id) {
        removeSelectedUser(new ContactUser().of(chatType, id));
        removeCurrentSelectedUser(new ContactUser().of(chatType, id));
        removeDefaultNoShowSelectedUser(new ContactUser().of(chatType, id));
    }

    public void removeSelectedUser(ContactUser user2) {
        mSelectedUsers.remove(user2);
        removeCurrentSelectedUser(user2);
        removeDefaultNoShowSelectedUser(user2);
        mLiveSelectedUser.postValue(mSelectedUsers);
    }

    public boolean isSelected(int type, long id) {
        return isSelected(mToolUser.of(type, id));
    }

    /**
     * True if the list holds an equal user or a default user has the same userId, so a default
     * user blocks re-adding regardless of type.
     */
    public boolean isSelected(ContactUser user2) {
        return mSelectedUsers.contains(user2) || isDefaultContainUser(user2);
    }

    private boolean isDefaultContainUser(ContactUser user2) {
        for (ContactUser user : mDefaultNoShowSelectedUsers) {
            if (user.userId == user2.userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears all four lists but posts nothing, so mLiveSelectedUser observers keep the last list
     * object they saw; multi-select mode is not reset.
     */
    public void clearSelected() {
        mSelectedUsers.clear();
        mCurrentSelectedUsers.clear();
        mDefaultNoShowSelectedUsers.clear();
        mSelectedChatModelUsers.clear();
    }

    /**
     * Fills one Items instance on the network thread and posts a copy of it after each stage, so
     * the UI shows partial results. Each stage hands observers its own list object. The order is: for
     * strategy 1, the group item; for no result or strategy 0 or 2, the root levels and then
     * direct departments; for strategy 2, the group item after those; then the recent section.
     */
    public MediatorLiveData<Items> getHomeSharePage2(boolean isGroupForward, boolean isRecentTab) {
        // Each call returns a new LiveData and starts a new background load; nothing is cached
        // between calls.
        final MediatorLiveData<Items> homePage = new MediatorLiveData<>();
        Items newItems = new Items();
        ThreadManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                RootLevelViewResult rootLevelViewResult = null;
                // The root-level view is fetched only when the repository reports an associate
                // group; otherwise rootLevelViewResult stays null and the null branch below loads
                // plain root levels.
                if (mRepository.isMainCompanyExistAssociateGroup(false)) {
                    rootLevelViewResult = mRepository.getRootLevelView();
                }
                // Strategy 1 shows only the group entry before the recent section; a strategy
                // outside 0, 1 and 2 shows the recent section alone.
                if (rootLevelViewResult != null && rootLevelViewResult.getStrategy() == 1) {
                    newItems.add(new ContactGroupItem(rootLevelViewResult.getStrategy(), rootLevelViewResult.getGroupInfo().getName(), rootLevelViewResult.getGroupInfo().getLogo()));
                    // postValue may drop intermediate values if several are posted before the main
                    // thread runs; since each snapshot is cumulative, a skipped one loses no
                    // items.
                    homePage.postValue(snapshotOf(newItems));
                }

                // Flattens the infos of every non-null root Levels into one list; e.g. two Levels
                // with 3 and 2 infos give 5 items.
                if (rootLevelViewResult == null || rootLevelViewResult.getStrategy() == 0 || rootLevelViewResult.getStrategy() == 2) {
                    List<Levels> levels = getRootLevels2();
                    List<Levels.Level> data2 = new ArrayList<>();
                    for (Levels datum : levels) {
                        if (datum != null && datum.infos != null) {
                            data2.addAll(datum.infos);
                        }
                    }
                    // Direct departments are fetched only when at least one root level exists, so
                    // an empty tree also hides them.
                    if (!data2.isEmpty()) {
                        newItems.addAll(data2);
                        homePage.postValue(snapshotOf(newItems));
                        List<Levels.Level> userDirectDepartments = getUserDirectDepartment();
                        newItems.addAll(userDirectDepartments);
                        homePage.postValue(snapshotOf(newItems));
                    }
                }

                if (rootLevelViewResult != null && rootLevelViewResult.getStrategy() == 2) {
                    newItems.add(new ContactGroupItem(rootLevelViewResult.getStrategy(), rootLevelViewResult.getGroupInfo().getName(), rootLevelViewResult.getGroupInfo().getLogo()));
                    homePage.postValue(snapshotOf(newItems));
                }

                // Group forward reads recent contacts with type 1 (commonContacts), otherwise type
                // 0 (contactsForward), both from offset 0.
                LiveDataResult<Contacts> recentContractLiveData = isGroupForward ? commonContacts(RECENT_COUNT, 0L, isRecentTab) : contactsForward(RECENT_COUNT, 0L, isRecentTab);
                recentContractLiveData.handle(new LiveDataResult.ResultHandler<Contacts>() {
                    @Override
                    public void onSuccess(Contacts data) {
                        // The recent title is added even when the contacts payload is null, so the
                        // section header always appears on success.
                        newItems.add(new RecentTitleViewBinder.Obj());
                        if (data != null && data.contacts != null) {
                            newItems.add(data);
                            homePage.postValue(newItems);
                        } else {
                            homePage.postValue(newItems);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error replaces every stage shown so far with null, so observers must
                        // handle a null Items.
                        homePage.postValue(null);
                    }
                });
            }
        });
        return homePage;
    }

    /**
     * Copies the current items into a new Items so later additions on the worker thread do not
     * alter a list already handed to observers.
     */
    private static Items snapshotOf(Items items) {
        Items copy = new Items();
        copy.addAll(items);
        return copy;
    }

    /**
     * 直属部门
     */
    public List<Levels.Level> getUserDirectDepartment() {
        // Runs on the caller's thread and calls the repository directly; getHomeSharePage2 calls
        // it from its network worker.
        List<Levels.Level> data2 = new ArrayList<>();
        UserDirectDepartmentInfo userDirectDepartmentInfo = mRepository.getUserDirectDepartmentInfo();
        if (userDirectDepartmentInfo != null) {
            List<DepartmentInfos.DepartmentInfo> departmentInfoList = userDirectDepartmentInfo.departmentListInfo;
            if (departmentInfoList != null) {
                for (DepartmentInfos.DepartmentInfo departmentInfo : departmentInfoList) {
                    // 跳过路径首位即为自身的部门
                    long id = departmentInfo.id;
                    // e.g. id 12 with idPath "12,30" is skipped, while idPath "5,12" keeps it.
                    if (!TextUtils.isEmpty(departmentInfo.idPath)) {
                        // idPath must start with a numeric segment. An empty idPath is not
                        // parsed.
                        String[] split = departmentInfo.idPath.split(",");
                        if (split.length > 0) {
                            // Long.parseLong throws NumberFormatException on a non-numeric first
                            // segment, which aborts the whole loop.
                            long superiorId = Long.parseLong(split[0]);
                            if (superiorId == id) {
                                continue;
                            }
                        }
                    }
                    Levels.Level level2 = new Levels.Level();
                    level2.id = id;
                    level2.name = departmentInfo.name;
                    level2.compId = userDirectDepartmentInfo.cropId;
                    level2.absPath = departmentInfo.absPath;
                    level2.idPath = departmentInfo.idPath;
                    // Each direct department becomes a synthetic top-level node: weight "0",
                    // parentId "-1" and always expandable, with compId taken from cropId.
                    level2.weight = "0";
                    level2.hasChildren = true;
                    level2.parentId = "-1";
                    data2.add(level2);
                    // 拼面包屑
                    Map<String, BreadcrumbLevel[]> stringBreadcrumbLevelMap = generateBreadCrumbLevel(userDirectDepartmentInfo);
                    if (stringBreadcrumbLevelMap != null) {
                        mUpdateBreadCrumbTitleMap.postValue(stringBreadcrumbLevelMap);
                    }
                }
            }
        }
        return data2;
    }

    /**
     * Returns null for missing or empty input, else a map from department id text to its
     * breadcrumb chain, one level per path segment.
     */
    private Map<String, BreadcrumbLevel[]> generateBreadCrumbLevel(UserDirectDepartmentInfo userDirectDepartmentInfo) {
        if (userDirectDepartmentInfo == null ||
                userDirectDepartmentInfo.departmentListInfo == null ||
                userDirectDepartmentInfo.departmentListInfo.size() <= 0) {
            return null;
        }
        Map<String, BreadcrumbLevel[]> breadcrumbLevelsMap = new ConcurrentHashMap<>();
        for (DepartmentInfos.DepartmentInfo departmentInfo : userDirectDepartmentInfo.departmentListInfo) {
            List<String> idPaths = new ArrayList<>();
            List<String> namePaths = new ArrayList<>();
            // Departments with no absPath, no idPath, or a different number of name and id
            // segments get no entry, so their breadcrumbs are absent rather than partial.
            if (departmentInfo == null || TextUtils.isEmpty(departmentInfo.absPath)) {
                continue;
            }
            // String.split drops trailing empty parts, e.g. "A/B/" gives two names, which matters
            // for the count check against idPaths.
            Collections.addAll(namePaths, departmentInfo.absPath.split("/"));
            if (!TextUtils.isEmpty(departmentInfo.idPath)) {
                Collections.addAll(idPaths, departmentInfo.idPath.split(","));
                if (idPaths.size() != namePaths.size()) {
                    continue;
                }
                List<BreadcrumbLevel> breadcrumbLevels = new ArrayList<>();
                for (int i = 0; i < idPaths.size(); i++) {
                    StringBuilder absBuild = new StringBuilder();
                    StringBuilder idBuild = new StringBuilder();
                    BreadcrumbLevel breadcrumbLevel = new BreadcrumbLevel();
                    breadcrumbLevel.compId = userDirectDepartmentInfo.cropId;
                    // Each id segment is parsed as a long; a non-numeric segment throws and ends
                    // the whole method.
                    breadcrumbLevel.businessId = Long.parseLong(idPaths.get(i));
                    int j = i;
                    int idx = 0;
                    // The do-while runs i + 1 times, building the prefix up to index i. For
                    // absPath "A/B/C" and idPath "1,2,3", i = 0 gives "A" and "1", and i = 2 gives
                    // "A/B/C" and "1,2,3" with businessId 3 and name "C".
                    do {
                        absBuild.append(idx == 0 ? namePaths.get(idx) : ("/" + namePaths.get(idx)));
                        idBuild.append(idx == 0 ? idPaths.get(idx) : ("," + idPaths.get(idx)));
                        idx++;
                    } while (--j >= 0);
                    breadcrumbLevel.absPath = absBuild.toString();
                    breadcrumbLevel.idPath = idBuild.toString();
                    breadcrumbLevel.id = idBuild.toString();
                    breadcrumbLevel.name = namePaths.get(i);
                    breadcrumbLevels.add(breadcrumbLevel);
                }
                // A repeated department id overwrites the earlier chain.
                breadcrumbLevelsMap.put(String.valueOf(departmentInfo.id), breadcrumbLevels.toArray(new BreadcrumbLevel[0]));
            }
        }
        return breadcrumbLevelsMap;
    }

    /**
     * Loads one node's children: departments and users go into one shared Items, and the
     * repository setting decides which group comes first.
     */
    public LiveData<Items> getLevelData2(long compId, String parentId) {
        final MediatorLiveData<Items> levelData = new MediatorLiveData<Items>();
        Items newItems = new Items();
        ThreadManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // Both steps post the same accumulating list object, so observers can see it grow
                // between deliveries.
                if (mRepository.isDepartmentPrior()) {
                    combineDepartmentData(compId, parentId, levelData, newItems);
                    combineUserData(compId, parentId, levelData, newItems);
                } else {
                    combineUserData(compId, parentId, levelData, newItems);
                    combineDepartmentData(compId, parentId, levelData, newItems);
                }
            }
        });
        return levelData;
    }

    /**
     * A null Levels posts null, yet the other combine step may still post the list afterwards, so
     * the final value depends on call order.
     */
    private void combineDepartmentData(long compId, String parentId, final MediatorLiveData<Items> levelData, Items newItems) {
        Levels levels2 = getLevels2(compId, parentId);
        if (levels2 != null) {
            if (levels2.infos != null) {
                newItems.addAll(levels2.infos);
            }
            levelData.postValue(newItems);
        } else {
            levelData.postValue(null);
        }
    }

    /**
     * Posts null when the user fetch returns null; otherwise appends userlist, if present, to the
     * shared items.
     */
    private void combineUserData(long compId, String parentId, final MediatorLiveData<Items> levelData, Items newItems) {
        Users users2 = getUsers2(compId, parentId);
        if (users2 != null) {
            if (users2.userlist != null) {
                newItems.addAll(users2.userlist);
            }
            levelData.postValue(newItems);
        } else {
            levelData.postValue(null);
        }
    }

    private List<Levels> getRootLevels2() {
        return mRepository.getRootLevels2();
    }

    private Levels getLevels2(long compId, String parentId) {
        return mRepository.getLevels2(compId, parentId);
    }

    /**
     * Only the first page of 200 users is requested; members beyond that are not loaded here.
     */
    private Users getUsers2(long compId, String parentId) {
        int page = 1;
        int pageSize = 200;
        return mRepository.getUsers2(compId, parentId, page, pageSize);
    }

    public ContactUser[] getSelectedUsers() {
        // Returns an array copy, so changing it does not affect the selection.
        return mSelectedUsers != null ? mSelectedUsers.toArray(new ContactUser[0]) : new ContactUser[0];
    }

    /**
     * Asynchronous wrapper around contactsForward: the result is posted once the repository call
     * finishes on the network thread.
     */
    public LiveData<LiveDataResult<Contacts>> contactsForwardLiveData(final int count, final long offset, final boolean hasStickied) {
        final MutableLiveData<LiveDataResult<Contacts>> searchResult = new MutableLiveData<>();
        ThreadManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                LiveDataResult<Contacts> ret = contactsForward(count, offset, hasStickied);
                searchResult.postValue(ret);
            }
        });
        return searchResult;
    }

    /**
     * If the privilege switch is off, the service is missing or the batch is null, the returned
     * LiveData never gets a value, so observers simply receive nothing.
     */
    public LiveData<UserPrivilegeBatch> fetchUserPri(List<Long> uids) {
        MutableLiveData<UserPrivilegeBatch> userPrivilegeBatchMutableLiveData = new MutableLiveData<>();
        if (!privilegeModeSwitch()) {
            return userPrivilegeBatchMutableLiveData;
        }
        ThreadManager.getInstance().networkIO().execute(() -> {
            KIMISdkUserInfoService kimiSdkUserInfoService = KIM.getService().getLinkUpService(KIMISdkUserInfoService.class);
            if (kimiSdkUserInfoService != null) {
                UserPrivilegeBatch userPrivilegeBatch = kimiSdkUserInfoService.batchGetUserPrivileges(uids);
                if (userPrivilegeBatch != null) {
                    userPrivilegeBatchMutableLiveData.postValue(userPrivilegeBatch);
                }
            }
        });
        return userPrivilegeBatchMutableLiveData;
    }

    private boolean privilegeModeSwitch() {
        // Only public or V7 deployments read the cached company setting, defaulting to false; all
        // others always report off.
        if (PrivateUtil.isPublic() || PrivateUtil.INSTANCE.isV7()) {
            return KIM.getControl().getCacheCropSetting("kim_privilege_mode_switch", false);
        }
        return false;
    }

    /**
     * Note the argument order: the repository takes type, offset, then count, while this method
     * takes count first. Type 0 selects the forward list.
     */
    public LiveDataResult<Contacts> contactsForward(int count, long offset, boolean hasStickied) {
        return mRepository.getRecentContacts(0, offset, count, hasStickied);
    }

    /**
     * (获取搜索好友信息)
     */
    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> contactsForwardSearchV3(String businessFrom, String key, int searchCount, String nextPageToken, List<String> searchScope) {
        // Searches with 102 and fields "5" and "2"; returns null when the search service is
        // unavailable, so callers must check before observing.
        SearchParams params = new SearchParams(key, businessFrom, 102,
                nextPageToken, searchCount, ContactsBusinessUtil.toSearchFieldList("5",
                "2"), searchScope, null, null);
        KIMISdkSearchService searchClient = KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if (searchClient == null) {
            return null;
        }
        return searchClient.searchContactsV3(params);
    }

    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> contactsCropForwardSearchV3(String businessFrom, String key, int searchCount, String nextPageToken, List<String> searchScope) {
        // Company variant: passes 0 and fields "1", "4" and "10" instead; the same null return
        // applies when the service is missing.
        SearchParams params = new SearchParams(key, businessFrom, 0,
                nextPageToken, searchCount, ContactsBusinessUtil.toSearchFieldList("1",
                "4", "10"), searchScope, null, null);
        KIMISdkSearchService searchClient = KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if (searchClient == null) {
            return null;
        }
        return searchClient.searchContactsV3(params);
    }

    /**
     * Same repository call as contactsForward with type 1; used for the group-forward recent list.
     */
    public LiveDataResult<Contacts> commonContacts(final int count, final long offset, final boolean hasStickied) {
        return mRepository.getRecentContacts(1, offset, count, hasStickied);
    }

    public List<Levels> getRootLevel() {
        return mRepository.getRootLevels2();
    }

    @Override
    public void checkUserStatus(LinkedHashMap<Long, ContactUser> userMap, Observer<Pair<Collection<ContactUser>, List<ContactUser>>> callback) {
        // Users in the pair's second list are removed; setValue requires the checker to run this
        // lambda on the main thread.
        ContactUserChecker.INSTANCE.checkUserStatus(userMap, pair -> {
            for (ContactUser user2 : pair.getSecond()) {
                mSelectedUsers.remove(user2);
            }
            mLiveSelectedUser.setValue(mSelectedUsers);
            callback.onChanged(pair);
        });
    }

    @Override
    public void checkUserPrivileges(boolean autoDisable, LinkedHashMap<Long, ContactUser> pickedUserMap, Observer<Pair<Collection<ContactUser>, List<ContactUser>>> callback) {
        // Removes rejected users but does not publish mLiveSelectedUser, so getSelectedUser
        // observers see the change only on a later post.
        ContactUserChecker.INSTANCE.checkUserPrivileges(autoDisable, pickedUserMap, pair -> {
            for (ContactUser user2 : pair.getSecond()) {
                mSelectedUsers.remove(user2);
            }
            callback.onChanged(pair);
        });
    }

    public LiveData<Map<String, BreadcrumbLevel[]>> getBreadcrumbLevel() {
        return mUpdateBreadCrumbTitleMap;
    }

    /**
     * Returns the internal list itself, so callers' edits change the selection state directly.
     */
    public List<ChatSearchResult.Chat> getSelectedChatModelUsers() {
        return mSelectedChatModelUsers;
    }

    public LiveData<List<ContactUser>> getSelectedUser() {
        return mLiveSelectedUser;
    }

    /**
     * Exposes the live mSelectedUsers list, not a copy like getSelectedUsers.
     */
    public List<ContactUser> getmSelectedUser() {
        return mSelectedUsers;
    }

    /**
     * Only stored here; no method in this class reads the flag.
     */
    public boolean isMultiSelectMode() {
        return mMultiSelectMode;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        mMultiSelectMode = multiSelectMode;
    }
}
