/*
 * Keeps the selection state of a contact picker and loads the data it shows. The selection is one
 * list mixing ContactUser and Department entries, published through mLiveSelectedUser. Selecting a
 * department drops entries already under its path and fetches its members into mSelectDeptUserMap,
 * so isSelected can also answer for those members. The page loaders getHomePage2 and getLevelData2
 * run on a network thread and post growing Items lists built from ContactsDataRepository. The
 * search, user-info and member methods wrap the repository or SDK services. Methods that call
 * setValue on the selection must run on the main thread; the others post.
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
import com.velberia.kim.kit.contacts.api.ContactsService;
import com.velberia.kim.kit.contacts.ext.LiveDataResult;
import com.velberia.kim.kit.contacts.fragment.helper.ContactUserCheckUIHelper;
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel;
import com.velberia.kim.kit.contacts.model.ChatSearchResult;
import com.velberia.kim.kit.contacts.model.Contact;
import com.velberia.kim.kit.contacts.model.ContactGroupItem;
import com.velberia.kim.kit.contacts.model.Contacts;
import com.velberia.kim.kit.contacts.model.DepartmentInfos;
import com.velberia.kim.kit.contacts.model.Levels;
import com.velberia.kim.kit.contacts.model.RootLevelViewResult;
import com.velberia.kim.kit.contacts.model.SelfResult;
import com.velberia.kim.kit.contacts.model.UserDirectDepartmentInfo;
import com.velberia.kim.kit.contacts.model.Users;
import com.velberia.kim.kit.contacts.repository.ContactsDataRepository;
import com.velberia.kim.kit.contacts.repository.UserRepository;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.Department;
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil;
import com.velberia.kim.kit.contacts.vb.RecentTitleViewBinder;
import com.velberia.kim.kit.contacts.viewmodel.helper.ContactUserChecker;
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService;
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatch;
import com.velberia.kim.kit.utils.PrivateUtil;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.widget.multitype.Items;
import com.norvavio.woa.sdk.login.LoginDataProvider;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public class NewContactsViewModel extends AndroidViewModel implements ContactUserCheckUIHelper.IContactUserChecker {

    /**
     * Number of recent contacts requested when getHomePage2 loads its recent section.
     */
    public static final int RECENT_COUNT = 100;
    public static final int SEARCH_COUNT = 100;

    /**
     * Ids per user-info request in addSelectedUser(List); 250 ids are fetched in three requests.
     */
    public static final int USER_INFO_PAGE_SIZE = 100;

    private static final String TAG = "NewContactsViewModel";
    /**
     * Every update sets the mSelectedUsers list instance itself, not a copy, so observers hold the
     * same list that later calls keep mutating.
     */
    private final MutableLiveData<List<Object>> mLiveSelectedUser = new MutableLiveData<>();
    // key: 部门id，value: 该部门的面包屑层级
    private final MutableLiveData<Map<String, BreadcrumbLevel[]>> mUpdateBreadCrumbTitleMap = new SingleLiveEvent<>();

    /**
     * Shared instances passed through of(...) to build comparison keys for isSelected and
     * removeSelectedDepartment, which then match entries through equals.
     */
    private final ContactUser mToolUser = new ContactUser();
    private final Department mToolDepartment = new Department();
    // 记录选中的部门节点，以及该部门下的用户
    private final HashMap<Department, List<ContactUser>> mSelectDeptUserMap = new HashMap<>();

    /**
     * Department-to-members cache that, unlike mSelectDeptUserMap, is not cleared when a
     * department is deselected, so reselecting it in addSelectedDepartment reuses the stored
     * members instead of fetching again.
     */
    private final HashMap<Department, List<ContactUser>> mOnceSelectDeptUserMap = new HashMap<>();

    /**
     * Users added through addSelectedUser(List) whose id is in mDefaultUsers; removeUserInsideDept
     * never drops them from the selection, even when a selected department contains them.
     */
    private final List<ContactUser> mDefaultSelectUsers = new ArrayList<>();
    /**
     * Fixed ids set by setDefaultUsers; addSelectedUser(List) reads them to fill
     * mDefaultSelectUsers.
     */
    private List<Long> mDefaultUsers = new ArrayList<>();
    private List<Long> mDefaultChats = new ArrayList<>();
    /**
     * Chat ids that getSearchResultData filters out through isExcludeUser.
     */
    private List<Long> mExcludeChats = new ArrayList<>();
    protected final ContactsDataRepository mRepository = new ContactsDataRepository();
    // 记录选中的用户和部门
    private final List<Object> mSelectedUsers = new ArrayList<>();

    /**
     * Shared UserRepository used by getUserInfo for the paged id lookups.
     */
    private final UserRepository mUserRepository = UserRepository.getInstance().init();

    public NewContactsViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        // Only the department maps and the default users are cleared; mSelectedUsers and the id
        // lists keep their contents.
        mSelectDeptUserMap.clear(); // Clear the record.
        mOnceSelectDeptUserMap.clear();
        mDefaultSelectUsers.clear();
    }

    /**
     * 设置默认用户id，即不能点击也不能取消的单体用户
     *
     * @param userIds 单体用户id
     */
    public void setDefaultUsers(long[] userIds) {
        // Clearing first makes each call replace the previous set; a null array leaves it empty.
        mDefaultUsers.clear();
        if(userIds != null){
            for (long userId : userIds) {
                mDefaultUsers.add(userId);
            }
        }

    }

    /**
     * 默认会话id，即不能点击也不能取消的联系人
     * @param chatIds 会话
     */
    public void setDefaultChats(long[] chatIds) {
        // Replaces the previous ids; a null array leaves the list empty.
        mDefaultChats.clear();
        if(chatIds != null){
            for (long userId : chatIds) {
                mDefaultChats.add(userId);
            }
        }
    }

    /**
     * Replaces the excluded chat ids used by isExcludeUser; a null array excludes nothing.
     */
    public void setExludeChats(long[] chatIds) {
        mExcludeChats.clear();
        if(chatIds != null){
            for (long userId : chatIds) {
                mExcludeChats.add(userId);
            }
        }
    }

    public void addSelectedUser(ContactUser user) {
        // Skips users already covered, including members or path descendants of a selected
        // department, so a user under a chosen department is not added twice.
        if (isSelected(user)) {
            return;
        }
        mSelectedUsers.add(user);
        // setValue requires the main thread, which is why addSelectedUser(List) delivers its
        // results there.
        mLiveSelectedUser.setValue(mSelectedUsers);
    }

    /**
     * Adds a department after pruning the entries it covers, as judged by inDepartment: selected
     * sub-departments and users whose absPath lies under its path. The department's members are
     * then taken from mOnceSelectDeptUserMap or fetched, so isSelected can match them.
     */
    public void addSelectedDepartment(final Department department) {
        if (isSelected(department)) {
            return;
        }
        // remove user from layer 1(mSelectedUsers) if this department is select
        Iterator<Object> iterator = mSelectedUsers.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof Department) {
                if (inDepartment(((Department) object).path, department.path)) {
                    iterator.remove();
                }
            } else if (object instanceof ContactUser) {
                ContactUser user = (ContactUser) object;
                // Users without absPath cannot be placed in a department, so they stay selected.
                if (user.absPath != null && inDepartment(user.absPath, department.path)) {
                    iterator.remove();
                }
            }
        }
        mSelectedUsers.add(department);
        // Posted before the members are known; when the member lookup succeeds,
        // removeUserInsideDept may post again after pruning.
        mLiveSelectedUser.postValue(mSelectedUsers);
        // 如果之前选中过该部门节点，那么直接再放入“记录选中的部门节点map”里即可，并移除第一层存在的属于该部门节点下的用户
        List<ContactUser> deptUserSelected = mOnceSelectDeptUserMap.get(department);
        // An empty cached list counts as not cached and triggers a new fetch.
        if (deptUserSelected != null && !deptUserSelected.isEmpty()) {
            mSelectDeptUserMap.put(department, deptUserSelected);
            removeUserInsideDept(deptUserSelected);
        } else {
            // 获取部门用户列表
            List<Department> selectDepartList = new ArrayList<>();
            selectDepartList.add(department);
            LiveData<LiveDataResult<List<ContactUser>>> temp = allDepartmentUser(selectDepartList);
            // observeForever plus self-removal on the first value makes this a one-shot listener
            // not tied to any lifecycle; without the removal it would stay attached to temp.
            temp.observeForever(new Observer<LiveDataResult<List<ContactUser>>>() {
                @Override
                public void onChanged(LiveDataResult<List<ContactUser>> departmentUserList) {
                    temp.removeObserver(this);
                    departmentUserList.handle(new LiveDataResult.ResultHandler<List<ContactUser>>() {
                        @Override
                        public void onSuccess(List<ContactUser> data) {
                            // An empty or missing member list records nothing, so the department
                            // stays selected but its members are not matched by isSelected's map
                            // check; errors are ignored likewise.
                            if (data == null || data.isEmpty()) {
                                return;
                            }
                            mSelectDeptUserMap.put(department, data); // 记录该部门以及部门下用户
                            mOnceSelectDeptUserMap.put(department, data);
                            removeUserInsideDept(data);
                        }

                        @Override
                        public void onError(Throwable data) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Drops selected users found in the given member list, keeping default users, and posts only
     * when something was removed; matching uses ContactUser equals.
     */
    private void removeUserInsideDept(List<ContactUser> departmentUserList) {
        boolean needFresh = false;
        Iterator<Object> iterator = mSelectedUsers.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (departmentUserList.contains(obj) && !mDefaultSelectUsers.contains(obj)) {
                iterator.remove();
                needFresh = true;
            }
        }
        if (needFresh) {
            mLiveSelectedUser.postValue(mSelectedUsers);
        }
    }

    /**
     * 计算选中的用户，把选中的部门用户也计算进去
     */
    public List<Object> calFinalUser(Department selectDepartment) {
        // Works on a copy, so mSelectedUsers itself is left unchanged.
        return calFinalUser(new ArrayList<>(mSelectedUsers), selectDepartment);
    }

    /**
     * Removes from the given list every department and user lying under selectDepartment according
     * to inDepartment, then appends selectDepartment. It mutates and returns the same list, and
     * the result always ends with the department.
     */
    public List<Object> calFinalUser(List<Object> selectedUser, Department selectDepartment) {
        // 去掉在当前选中的部门的用户
        Iterator<Object> iterator = selectedUser.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof Department) {
                if (inDepartment(((Department) object).path, selectDepartment.path)) {
                    iterator.remove();
                }
            } else if (object instanceof ContactUser) {
                ContactUser user = (ContactUser) object;
                if (user.absPath != null && inDepartment(user.absPath, selectDepartment.path)) {
                    iterator.remove();
                }
            }
        }
        selectedUser.add(selectDepartment);
        return selectedUser;
    }

    //用户和部门同一个页面获取选中结果
    public void removeSelectedUser(int chatType, long userId) {
        // A fresh key is built on each call; the match in mSelectedUsers relies on ContactUser
        // equality.
        removeSelectedUser(new ContactUser().of(chatType, userId));
    }

    public void removeSelectedUser(ContactUser user) {
        // Removes only a direct entry; a user covered by a selected department is still matched by
        // isSelected until that department is removed.
        mSelectedUsers.remove(user);
        mLiveSelectedUser.postValue(mSelectedUsers);
    }

    //用户和部门同一个页面获取选中结果
    public void removeSelectedDepartment(long company, long department) {
        // Builds the key on the shared mToolDepartment instance.
        removeSelectedDepartment(mToolDepartment.of(company, department));
    }

    public void removeSelectedDepartment(Department department) {
        mSelectedUsers.remove(department);
        mLiveSelectedUser.postValue(mSelectedUsers);
        // mOnceSelectDeptUserMap keeps the members, so reselecting this department skips the
        // fetch.
        mSelectDeptUserMap.remove(department);
    }

    /**
     * 判断用户是否已经被选择(wps用户和部门同一个页面)
     */
    public boolean isSelected(int chatType, long id) {
        // Builds the key on the shared mToolUser instance.
        return isSelected(mToolUser.of(chatType, id));
    }

    /**
     * 判断用户是否已经被选择
     */
    public boolean isSelected(ContactUser user) {

        // 记录该部门以及部门下用户的map中，遍历是否存在某个部门下包含该用户
        Collection<List<ContactUser>> collection = mSelectDeptUserMap.values();
        for (List<ContactUser> listUsers : collection) {
            for (ContactUser listUser : listUsers) {
                if (Objects.equals(listUser, user)) {
                    return true;
                }
            }
        }

        if (TextUtils.isEmpty(user.absPath)) {    //选用户时没有部门info
            return mSelectedUsers.contains(user);
        }else{
            for (Object obj : mSelectedUsers) {
                if (obj instanceof ContactUser) {
                    if (user.equals(obj)) {
                        return true;
                    }
                } else if (obj instanceof Department) {
                    Department adepartment = (Department) obj;
                    if (inDepartment(user.absPath, adepartment.path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断用户所在的部门是否被选中
     */
    public boolean isUserDepartmentSelected(ContactUser user){
        // Ignores direct user entries and the member map; only a selected department whose path
        // contains the user's absPath counts.
        if (TextUtils.isEmpty(user.absPath)) {    //选用户时没有部门info
            return false;
        }else{
            for (Object obj : mSelectedUsers) {
                if (obj instanceof Department) {
                    Department adepartment = (Department) obj;
                    if (inDepartment(user.absPath, adepartment.path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Exact department lookup by company and id through the shared key; a child of a selected
     * department is not reported.
     */
    public boolean isSelected(long company, long id) {
        return mSelectedUsers.contains(mToolDepartment.of(company, id));
    }

    /**
     * 判断部门是否已经被选择
     */
    public boolean isSelected(Department users) {
        // Exact match only; a department under a selected parent returns false.
        return mSelectedUsers.contains(users);
    }

    /**
     * 耗时操作在子线程执行，结果通过LiveData回调给ui
     * @param needRecent 是否需要加载最近联系人
     * @param needComp 是否需要查询工作空间部分
     */
    public LiveData<Items> getHomePage2(final boolean needRecent, final boolean needComp,
                                        boolean needMainCompanyAssociateGroup,
                                        final boolean showRecentSearch,
                                        int chatType,String title) {
        // Each post carries a snapshot of the accumulating Items, in this order: main company item,
        // cached levels, the user's direct departments, sub company item, then the recent title
        // and recent contacts. When both flags are false nothing is ever posted.
        final MediatorLiveData<Items> homePage = new MediatorLiveData<>();

        final Items newItems = new Items();
        // All loading runs on the network pool; each section below posts its own snapshot, so the
        // UI can show cached sections before the recent contacts arrive.
        ThreadManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                if (needComp) {
                    // 优先加载本地缓存的rootLevelViewResult
                    ContactGroupItem contactGroupItem = getMainCompanyItem(needMainCompanyAssociateGroup, false);
                    if (contactGroupItem != null) {
                        newItems.add(contactGroupItem);
                        homePage.postValue(copyItems(newItems));
                    }
                    // 加载本地缓存层级
                    List<Levels.Level> levels = getLevels(needMainCompanyAssociateGroup, false);
                    // Direct departments load only when root levels exist, and getLevels returns
                    // them only when the root view is absent or its strategy is 0 or 2.
                    if (levels != null && !levels.isEmpty()) {
                        newItems.addAll(levels);
                        homePage.postValue(copyItems(newItems));
                        // 加载用户直接部门树
                        List<Levels.Level> infos = NewContactsViewModel.this.getUserDirectDepartment();
                        newItems.addAll(infos);
                        homePage.postValue(copyItems(newItems));
                    }

                    // 加载本地缓存的关联单位
                    ContactGroupItem subCompanyItem = NewContactsViewModel.this.getSubCompanyItem(needMainCompanyAssociateGroup, false);
                    if (subCompanyItem!= null) {
                        newItems.add(subCompanyItem);
                        homePage.postValue(copyItems(newItems));
                    }
                }
                if (needRecent) {
                    // Runs synchronously on this pool thread with isForceFromNet false; the recent
                    // title is added even when no contacts come back.
                    commonContactsSync(chatType, RECENT_COUNT, 0, true, false).handle(new LiveDataResult.ResultHandler<Contacts>() {
                        @Override
                        public void onSuccess(Contacts data) {
                            RecentTitleViewBinder.Obj recentTitle = new RecentTitleViewBinder.Obj(title);
                            newItems.add(recentTitle);
                            List<Contacts> contacts = getRecentData(data);
                            if (contacts != null && !contacts.isEmpty()) {
                                newItems.addAll(contacts);
                                // Both branches post the same list, and it is newItems itself
                                // rather than a copy.
                                homePage.postValue(newItems);
                            }else{
                                homePage.postValue(newItems);
                            }
                        }

                        @Override
                        public void onError(Throwable data) {
                            // A failed recent load posts null, replacing any sections already
                            // posted.
                            homePage.postValue(null);
                        }

                    });
                }
            }
        });
        return homePage;
    }

    /**
     * Posting a copy keeps each posted value fixed while the worker keeps appending to the
     * original.
     */
    private static Items copyItems(Items items) {
        Items copy = new Items();
        copy.addAll(items);
        return copy;
    }

    /**
     * Returns a main-company item only when the main company has an associate group, the caller
     * asked for it, and the root view strategy is 1; every other case gives null. isForceFromNet
     * is passed only to the existence check.
     */
    protected ContactGroupItem getMainCompanyItem(boolean needMainCompanyAssociateGroup, boolean isForceFromNet) {
        RootLevelViewResult rootLevelViewResult = null;
        if (mRepository.isMainCompanyExistAssociateGroup(isForceFromNet) && needMainCompanyAssociateGroup) {
            rootLevelViewResult = mRepository.getRootLevelView();
        }

        if (rootLevelViewResult != null && rootLevelViewResult.getStrategy() == 1) {
            return new ContactGroupItem(rootLevelViewResult.getStrategy(), rootLevelViewResult.getGroupInfo().getName(), rootLevelViewResult.getGroupInfo().getLogo());
        }
        return null;
    }

    /***
     * 获取用户直接部门树信息，只查用户所属直接部门
     */
    public List<Levels.Level> getUserDirectDepartment(boolean isFromNet){
        // isFromNet picks the network or the cache source; both results go through
        // extractLevelList, so a null info yields an empty list.
        UserDirectDepartmentInfo departmentInfo = null;
        if(isFromNet){
            departmentInfo = mRepository.getUserDirectDepartmentInfoFromNet();
        }else{
            departmentInfo = mRepository.getUserDirectDepartmentInfoFromCache();
        }

        return extractLevelList(departmentInfo);
    }

    /***
     * 获取用户直接部门树信息，只查用户所属直接部门
     */
    public List<Levels.Level> getUserDirectDepartment(){
        // Uses the repository's default getter instead of the explicit net or cache call.
        UserDirectDepartmentInfo departmentInfo = mRepository.getUserDirectDepartmentInfo();
        return extractLevelList(departmentInfo);
    }

    /**
     * Turns each department of the info into a top-level Level with parentId -1, weight 0 and
     * hasChildren true, skipping entries whose idPath starts with their own id. For example, id 5
     * with idPath 5,3 is skipped, while idPath 1,3,5 is kept. A null info or department list gives
     * an empty list.
     */
    private List<Levels.Level> extractLevelList(UserDirectDepartmentInfo departmentInfo){
        List<Levels.Level> list = new ArrayList<>();
        if(departmentInfo != null && departmentInfo.departmentListInfo != null){
            List<DepartmentInfos.DepartmentInfo> departmentListInfo = departmentInfo.departmentListInfo;
            for(DepartmentInfos.DepartmentInfo info : departmentListInfo){
                // idPath 首位就是自身id的部门不加入列表
                long id = info.id;
                if(!TextUtils.isEmpty(info.idPath)){
                    String[] split = info.idPath.split(",");
                    // Long.parseLong throws NumberFormatException if the first idPath element is
                    // not numeric.
                    Boolean isDepartment = (split.length>0) && (Long.parseLong(split[0]) == id);
                    if(isDepartment){
                        continue;
                    }
                }

                Levels.Level level = new Levels.Level();
                level.id= id;
                level.name = info.name;
                level.compId = departmentInfo.cropId;
                level.absPath = info.absPath;
                level.idPath = info.idPath;
                level.weight = "0";
                level.hasChildren= true;
                level.parentId = "-1";
                list.add(level);

                // 生成面包屑信息
                Map<String,BreadcrumbLevel[]> breadCrumbs = generateBreadCrumbLevel(departmentInfo);
                if (breadCrumbs != null){
                    mUpdateBreadCrumbTitleMap.postValue(breadCrumbs);
                }

            }
        }
        return list;
    }

    /**
     * Builds, for each department id, the chain of breadcrumb levels from the root down, pairing
     * absPath parts split on slash with idPath parts split on comma. For absPath A/B/C and idPath
     * 1,2,3 it yields three levels: A with id 1, A/B with id 1,2, and A/B/C with id 1,2,3, whose
     * businessId values are 1, 2 and 3. Returns null when there are no departments.
     */
    private Map<String,BreadcrumbLevel[]> generateBreadCrumbLevel(UserDirectDepartmentInfo departmentInfo){
        if(departmentInfo != null && departmentInfo.departmentListInfo != null && departmentInfo.departmentListInfo.size() > 0){
            Map<String,BreadcrumbLevel[]> breadCrumbMap = new ConcurrentHashMap<>();
            // 这里只保存 用户部门树中的节点
            for(DepartmentInfos.DepartmentInfo info : departmentInfo.departmentListInfo){
                // Entries missing either path, or whose two paths split into different counts, are
                // left out of the map instead of failing.
                List<String> absPathList = new ArrayList<>();
                List<String> idPathList = new ArrayList<>();
                // 得到一级一级的名称路径
                if(info == null || TextUtils.isEmpty(info.absPath)){
                    continue;
                }
                Collections.addAll(absPathList, info.absPath.split("/"));
                if(TextUtils.isEmpty(info.idPath)){
                    continue;
                }
                // 得到一级级的id路径
                Collections.addAll(idPathList, info.idPath.split(","));

                // 重新生成用于展示的面包屑数据结构
                List<BreadcrumbLevel> currentBreadCrumbLevel = new ArrayList<>();
                // 同时遍历两个数据
                if(idPathList.size() != absPathList.size()){
                    continue;
                }else{
                    for (int i = 0; i < idPathList.size(); i++) {
                        StringBuilder pathBuilder = new StringBuilder();
                        StringBuilder breadCrumbIdKeyBuilder = new StringBuilder();
                        BreadcrumbLevel breadcrumbLevel = new BreadcrumbLevel();
                        breadcrumbLevel.compId = departmentInfo.cropId;
                        breadcrumbLevel.businessId = Long.parseLong(idPathList.get(i));
                        // Rebuilds the prefix up to i on each pass, so a path of n parts takes
                        // about n squared appends.
                        for (int j = 0; j <= i; j++) {
                            if(j != 0){
                                pathBuilder.append("/"+absPathList.get(j));
                                breadCrumbIdKeyBuilder.append(","+idPathList.get(j));
                            }else{
                                pathBuilder.append(absPathList.get(j));
                                breadCrumbIdKeyBuilder.append(idPathList.get(j));
                            }
                        }
                        breadcrumbLevel.absPath = pathBuilder.toString();
                        breadcrumbLevel.idPath = breadCrumbIdKeyBuilder.toString();
                        // id repeats the idPath prefix, so each level in one chain gets a
                        // different id.
                        breadcrumbLevel.id = breadCrumbIdKeyBuilder.toString();
                        breadcrumbLevel.name = absPathList.get(i);
                        currentBreadCrumbLevel.add(breadcrumbLevel);
                    }
                    // Keyed by the department id as a string; a later entry with the same id
                    // replaces an earlier one.
                    breadCrumbMap.put(String.valueOf(info.id), currentBreadCrumbLevel.toArray(new BreadcrumbLevel[] {}));
                }
            }
            return breadCrumbMap;
        }
        return null;
    }

    /**
     * Same rule as getMainCompanyItem, with the existence check forced to the network.
     */
    private ContactGroupItem getMainCompanyFromNet(boolean needMainCompanyAssociateGroup) {
        RootLevelViewResult rootLevelViewResult = null;
        if (mRepository.isMainCompanyExistAssociateGroup(true) && needMainCompanyAssociateGroup) {
            rootLevelViewResult = mRepository.getRootLevelView();
        }

        if (rootLevelViewResult != null && rootLevelViewResult.getStrategy() == 1) {
            return new ContactGroupItem(rootLevelViewResult.getStrategy(), rootLevelViewResult.getGroupInfo().getName(), rootLevelViewResult.getGroupInfo().getLogo());
        }
        return null;
    }

    // 我的部门是否优先显示
    public boolean isDepartmentPrior() {
       return mRepository.isDepartmentPrior();
    }

    /**
     * Root levels are returned only when no root view applies or its strategy is 0 or 2. Strategy
     * 1 yields an empty list, leaving only the main company item. Null Levels entries and null
     * infos are skipped.
     */
    protected List<Levels.Level> getLevels(boolean needMainCompanyAssociateGroup, boolean isForceFromNet) {
        RootLevelViewResult rootLevelViewResult = null;
        if (mRepository.isMainCompanyExistAssociateGroup(isForceFromNet) && needMainCompanyAssociateGroup) {
            rootLevelViewResult = mRepository.getRootLevelView();
        }
        List<Levels.Level> levels = new ArrayList<>();
        if(rootLevelViewResult == null || rootLevelViewResult.getStrategy() == 0 ||
                rootLevelViewResult.getStrategy() == 2){
            List<Levels> list = getRootLevels2();
            for(Levels l : list){
                if(l != null){
                    if(l.infos != null){
                        levels.addAll(l.infos);
                    }
                }
            }
        }
        return levels;
    }

    /**
     * Gives a sub-company item only for strategy 2, under the same preconditions as
     * getMainCompanyItem, so with strategy 2 the home page shows both the root levels and this
     * item.
     */
    protected ContactGroupItem getSubCompanyItem(boolean needMainCompanyAssociateGroup, boolean isForceFromNet) {
        RootLevelViewResult rootLevelViewResult = null;
        if (mRepository.isMainCompanyExistAssociateGroup(isForceFromNet) && needMainCompanyAssociateGroup) {
            rootLevelViewResult = mRepository.getRootLevelView();
        }
        if (rootLevelViewResult != null && rootLevelViewResult.getStrategy() == 2) {
            return new ContactGroupItem(rootLevelViewResult.getStrategy(), rootLevelViewResult.getGroupInfo().getName(), rootLevelViewResult.getGroupInfo().getLogo());
        }
        return null;
    }

    /**
     * Wraps the whole Contacts result as one list element, or returns an empty list when the
     * result or its contacts field is null.
     */
    protected List<Contacts> getRecentData(Contacts data) {
        List<Contacts> recentUser = new ArrayList<>();
        if (data != null && data.contacts != null) {
            recentUser.add(data);
        }
        return recentUser;
    }


    /**
     * Keeps search hits whose id differs from the logged-in user and whose chatId is not excluded.
     * data and data.contacts must be non-null; only the inner list is null-checked.
     */
    protected List<Object> getSearchResultData(ChatSearchResult data) {
        long selfUserId = LoginDataProvider.getUserId();
        List<Object> searchResult = new ArrayList<>();

        if (data.contacts.list != null) {
            for (ChatSearchResult.Chat chat : data.contacts.list) {
                if (chat.id != selfUserId) {
                    if(!isExcludeUser(chat.chatId)){
                        searchResult.add(chat);
                    }
                }
            }
        }
        return searchResult;
    }

    public LiveData<Items> getLevelData2(final long companyId, final String departmentId, final String parentAbsPath) {
        final MediatorLiveData<Items> levelData = new MediatorLiveData<>();
        final Items newItems = new Items();
        ThreadManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // The order of the two sections follows isDepartmentPrior; each combine call
                // appends to newItems and posts it, so observers get the first section, then both.
                if (isDepartmentPrior()) {
                    combineDepartmentData(companyId, departmentId, levelData, newItems);
                    combineUserData(companyId, departmentId, levelData, newItems, parentAbsPath);
                }else{
                    combineUserData(companyId, departmentId, levelData, newItems, parentAbsPath);
                    combineDepartmentData(companyId, departmentId, levelData, newItems);
                }
            }
        });
        return levelData;
    }

    private void combineDepartmentData(long companyId, String departmentId, MediatorLiveData<Items> liveData, Items newitems){
        Levels levels = getLevels2(companyId, departmentId);
        // A missing Levels result posts null, which may then be replaced by the user section's
        // post.
        if (levels == null) {
            liveData.postValue(null);
        }
        if (levels != null && levels.infos != null) {
            newitems.addAll(levels.infos);
            liveData.postValue(newitems);
        }

    }

    private void combineUserData(long companyId, String departmentId, MediatorLiveData<Items> liveData, Items newitems, String parentAbsPath) {
        Users users = getUsers2(companyId,departmentId);
        if (users != null) {
            if (users.userlist != null) { // 用于在【选择部门】的场景下，在指定部门下手动选人的时候，校验部门的完整路径，禁用用户的状态
                for (Users.User user : users.userlist) {
                    // Overwrites every user's absPath with the parent department's, so isSelected
                    // and inDepartment can match these users against selected departments.
                    user.absPath = parentAbsPath;
                }
                newitems.addAll(users.userlist);
            }
            liveData.postValue(newitems);
        } else {
            // A null Users result posts null, replacing whatever was posted before.
            liveData.postValue(null);
        }
    }

    private List<Levels> getRootLevels2() {
        return mRepository.getRootLevels2();
    }

    /**
     * 是否是排除的会话
     */
    private boolean isExcludeUser(long chatId) {
        // Linear scan that unboxes each stored id; an empty list excludes nothing.
        if (mExcludeChats != null && !mExcludeChats.isEmpty()) {
            for (Long excludeChatId : mExcludeChats) {
                if (chatId == excludeChatId) {
                    return true;
                }
            }
        }
        return false;
    }


    private Levels getLevels2(long companyId, String departmentId) {
        return mRepository.getLevels2(companyId, departmentId);
    }

    private Users getUsers2(long companyId, String departmentId) {
        // Always asks for page 1 with 500 entries, so users beyond that are not loaded here.
        return mRepository.getUsers2(companyId, departmentId, 1, 500);
    }

    /**
     * 获取用户的高级权限
     *
     * @param userIds 用户id
     * @return LiveData<UserPrivilegeBatch>
     */
    public LiveData<UserPrivilegeBatch> fetchUserPri(List<Long> userIds) {
        // The returned LiveData receives a value only when the privilege switch is on, the
        // user-info service is registered and the batch is non-null; otherwise it never emits.
        MutableLiveData<UserPrivilegeBatch> liveData = new MutableLiveData<>();
        if (privilegeModeSwitch()) {
            ThreadManager.getInstance().networkIO().execute(() -> {
                KIMISdkUserInfoService infoService = KIM.getService().getLinkUpService(KIMISdkUserInfoService.class);
                if (infoService != null) {
                    UserPrivilegeBatch userPrivilegeBatch = infoService.batchGetUserPrivileges(userIds);
                    if (userPrivilegeBatch != null) {
                        liveData.postValue(userPrivilegeBatch);
                    }
                }
            });
        }
        return liveData;

    }

    /**
     * 高级权限模式前置能力校验
     *
     */
    private boolean privilegeModeSwitch() {
        // Only public cloud or V7 consult the cached company setting, which defaults to false when
        // absent.
        if (PrivateUtil.isPublic() || PrivateUtil.INSTANCE.isV7()) {
            // 公有云、V7 读取缓存的企业配置
            return KIM.getControl().getCacheCropSetting("kim_privilege_mode_switch", false);

        } else {
            // 其他版本不开启
            return false;
        }
    }


    public LiveData<LiveDataResult<Contacts>> commonContacts(final int chatType, final int count, final long offset, final boolean hasStickied) {
        final MutableLiveData<LiveDataResult<Contacts>> searchResult = new MutableLiveData<>();
        ThreadManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
              // Same load as commonContactsSync with isForceFromNet false, posted from the network
              // pool.
              LiveDataResult<Contacts> result =  commonContactsSync(chatType,count,offset,hasStickied,false);
                searchResult.postValue(result);
            }
        });
        return  searchResult;
    }

    /**
     * Blocking call; getHomePage2 invokes it directly on its worker thread.
     */
    public LiveDataResult<Contacts> commonContactsSync(final int chatType, final int count, final long offset, final boolean hasStickied, boolean isForceFromNet ) {
        return  mRepository.getRecentContacts(chatType, offset,  count, hasStickied,isForceFromNet);
    }

    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> commonContactsSearchP2PV3(
            String wpsId,//{assumerId}:业务端自己的wpsid
            String key,//关键词，可以为空
            int count,//每页请求数量
            String nextParams,//翻页标识
            List<String> searchScopeMsgIdList//可见的会话范围支持本地多条消息id列表
    ) {
        // The five search methods differ only in the type code and field codes passed to
        // SearchParams. Each returns null when the search service is not registered, so callers
        // must check before observing.
        SearchParams searchParams=new SearchParams(key,wpsId,1,nextParams,count, ContactsBusinessUtil.toSearchFieldList("1","4"),searchScopeMsgIdList,null,null);
        KIMISdkSearchService sdkSearchService=KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if(sdkSearchService==null)return null;
        return sdkSearchService.searchContactsV3(searchParams);
    }


    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> commonContactsSearchP2PAndContactV3(
            String wpsId, //{assumerId}:业务端自己的wpsid
            String key, //关键词，可以为空
            int count,//每页请求数量
            String nextParams,//翻页标识
            List<String> searchScopeMsgIdList//可见的会话范围支持本地多条消息id列表
        ) {
        SearchParams searchParams=new SearchParams(key,wpsId,104,nextParams,count, ContactsBusinessUtil.toSearchFieldList("1","2","3","4","10"),searchScopeMsgIdList,null,null);
        KIMISdkSearchService sdkSearchService=KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if(sdkSearchService==null)return null;
        return sdkSearchService.searchContactsV3(searchParams) ;
    }

    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>>commonContactsSearchContactsV3(
            String wpsId,//{assumerId}:业务端自己的wpsid
            String key,//关键词，可以为空
            int count,//每页请求数量
            String nextParams,//翻页标识
            List<String> searchScopeMsgIdList//可见的会话范围支持本地多条消息id列表
    ) {
        SearchParams searchParams=new SearchParams(key,wpsId,0,nextParams,count, ContactsBusinessUtil.toSearchFieldList("1","4","10"),searchScopeMsgIdList,null,null);
        KIMISdkSearchService sdkSearchService=KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if(sdkSearchService==null)return null;
        return sdkSearchService.searchContactsV3(searchParams) ;
    }

    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>>commonContactsSearchGroupAndContactsV3(
            String wpsId,//{assumerId}:业务端自己的wpsid
            String key,//关键词，可以为空
            int count,//每页请求数量
            String nextParams,//翻页标识
            List<String> searchScopeMsgIdList//可见的会话范围支持本地多条消息id列表
    ) {
        SearchParams searchParams=new SearchParams(key,wpsId,102,nextParams,count, ContactsBusinessUtil.toSearchFieldList("5","2"),searchScopeMsgIdList,null,null);
        KIMISdkSearchService sdkSearchService=KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if(sdkSearchService==null)return null;
        return sdkSearchService.searchContactsV3(searchParams) ;
    }
    

    public LiveData<com.norvavio.woa.lib.utils.LiveDataResult<SearchChatResult>> commonContactsSearchGroupOrP2PV3(
            String wpsId,//{assumerId}:业务端自己的wpsid
            String key,//关键词，可以为空
            int count,//每页请求数量
            String nextParams,//翻页标识
            List<String> searchScopeMsgIdList//可见的会话范围支持本地多条消息id列表
    ){
        SearchParams searchParams=new SearchParams(key,wpsId,103,nextParams,count, ContactsBusinessUtil.toSearchFieldList("5"),searchScopeMsgIdList,null,null);
        KIMISdkSearchService sdkSearchService=KIM.getService().getLinkUpService(KIMISdkSearchService.class);
        if(sdkSearchService==null)return null;
        return sdkSearchService.searchContactsV3(searchParams) ;
    }

    /**
     * 按用户id分页获取用户信息，并加入选中列表
     */
    public void addSelectedUser(List<Long> userIds) {
        // Null is ignored. An empty list builds no requests, and combineLatest over no sources
        // completes without emitting, so nothing is added.
        if (userIds == null) {
            return;
        }
        ThreadManager.getInstance().diskIO().execute(() -> {
            // pageSize holds the number of pages, ceil(size / 100). For 250 ids it is 3, giving
            // ranges [0,100), [100,200) and [200,250) once end is clamped.
            int pageSize = (int) Math.ceil(Float.valueOf(userIds.size()) / USER_INFO_PAGE_SIZE);
            int limit = USER_INFO_PAGE_SIZE;

            List<Observable<List<ContactUser>>> observables = new ArrayList<>();
            for (int i = 0; i < pageSize; i++) {
                int start = i * USER_INFO_PAGE_SIZE;
                int end = (i + 1) * limit;
                if (end > userIds.size()) {
                    end = userIds.size();
                }
                observables.add(getUserInfo(userIds, start, end));
            }
            // combineLatest waits until every page has emitted; since each page emits exactly
            // once, this fires once with the pages concatenated in request order.
            Observable.combineLatest(observables, (objects) -> {
                List<ContactUser> result = new ArrayList<>(userIds.size());
                for (int i = 0; i < objects.length; i++) {
                    result.addAll((List<ContactUser>) objects[i]);
                }
                return result;
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((contactList) -> {

                        // Runs on the main thread because addSelectedUser(ContactUser) calls
                        // setValue; the empty error handler drops failures.
                        for (ContactUser contact : contactList) {
                            addSelectedUser(contact);
                            // Fetched users whose id is a default id are recorded so that
                            // removeUserInsideDept keeps them.
                            if(mDefaultUsers != null){
                                if(mDefaultUsers.contains(contact.userId)){
                                    if(!mDefaultSelectUsers.contains(contact)){
                                        mDefaultSelectUsers.add(contact);
                                    }
                                }
                            }
                        }
            }, (e) -> {
            });
        });
    }


    /**
     * 获取多个部门下的成员
     *
     * @param departments 部门列表
     */
    public LiveData<LiveDataResult<List<ContactUser>>> allDepartmentUser(List<Department> departments) {
        // The repository fills departLiveData; addSelectedDepartment observes it only until the
        // first value.
        MutableLiveData<LiveDataResult<List<ContactUser>>> departLiveData = new MutableLiveData<>();
        mRepository.departmentUsers(departments, departLiveData);
        return departLiveData;
    }

    public void allGroupMember(String currentUserId, List<ContactUser> groupList, ContactsDataRepository.GetMemberCallback callback){
        allGroupMember(currentUserId,groupList,0,new ArrayList<>(),callback);
    }

    /**
     * Fetches members group by group in sequence, recursing with index + 1 from inside each
     * callback, and reports the accumulated list after the last group. groupList must be
     * non-empty, since index 0 is read first. Null member lists add nothing; the first error ends
     * the chain with onError and drops the partial list.
     */
    public void allGroupMember(String currentUserId, List<ContactUser> groupList,
                               int index, List<ContactUser> memberList, ContactsDataRepository.GetMemberCallback callback){
        mRepository.groupMember(currentUserId, groupList.get(index).userId, new ContactsDataRepository.GetMemberCallback() {
            @Override
            public void onResult(List<ContactUser> members) {
                if (members != null) {
                    memberList.addAll(members);
                }
                if (index == groupList.size() - 1) {
                    callback.onResult(memberList);
                } else {
                    allGroupMember(currentUserId, groupList, index + 1, memberList, callback);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * 从本地获取部门下用户
     */
    public List<ContactUser> getDepartmentUsersFromCache(Department department) {
        // A null department yields an empty list without touching the repository.
        if (department == null) {
            return new ArrayList<>();
        }
        return mRepository.getDepartmentUsersFromCache(department);
    }

    /**
     * 从本地获取部门下用户
     */
    public List<ContactUser> getDepartmentUsersFromCache(long companyId, long departmentId){
        return mRepository.getDepartmentUsersFromCache(companyId,departmentId);
    }

    /**
     * 同步获取多个部门下的成员，请勿在主线程调用
     *
     * @param departments 部门列表
     */
    public List<ContactUser> allDepartmentUserSync(List<Department> departments) throws Exception {
        return mRepository.departmentUsers(departments);
    }

    /**
     * 获取指定部门信息
     *
     */
    public void departmentInfo(List<Long> ids, WResult.Callback<DepartmentInfos> deptListCallBack) {
        mRepository.departmentInfo(ids, deptListCallBack);
    }

    /**
     * 获取部门下的成员总数
     *
     * @param departmentIds 子部门id列表
     * @return LiveData<LiveDataResult<Integer>> 部门下的成员总数
     */
    public MutableLiveData<LiveDataResult<Integer>> memberCount(List<Long> departmentIds) {
        MutableLiveData<LiveDataResult<Integer>> liveData = new MutableLiveData<>();
        mRepository.memberCount(departmentIds, liveData);
        return liveData;
    }

    /**
     * Delegates to SelfResult the path-containment test that every department check in this class
     * relies on.
     */
    public static boolean inDepartment(String subDept, String topDept) {
        return SelfResult.inDepartment(subDept, topDept);
    }

    public List<Levels> getRootLevel(){
        return mRepository.getRootLevels2();
    }

    /**
     * Builds a comma-separated id string for the range [start, end); ids 7, 8, 9 become "7,8,9"
     * once the trailing comma is cut. The range must be non-empty. The observable emits a single
     * list, which is empty when the lookup returns nothing or fails, and never calls onComplete.
     */
    private Observable<List<ContactUser>> getUserInfo(List<Long> userIds, int start, int end) {
        StringBuilder userIdStr = new StringBuilder();
        for (int i = start; i < end; i++) {
            userIdStr.append(userIds.get(i));
            userIdStr.append(",");
        }
        String param = userIdStr.subSequence(0, userIdStr.length() - 1).toString();
        // The lookup runs inside Observable.create, so each subscription starts its own request.
        return Observable.create((emitter) -> mUserRepository.getUserInfo(param, new UserRepository.FetchUserInfosCallback<Contact.User>() {

            @Override
            public void onSuss(List<Contact.User> data) {
                if (data == null) {
                    emitter.onNext(new ArrayList<>());
                    return;
                }
                List<ContactUser> result = new ArrayList<>(data.size());
                for (Contact.User e : data) {
                    // Only id, name, picture and company id are copied into the ContactUser.
                    ContactUser contactUser = new ContactUser(e.getUserid(), e.getName(), e.getPic());
                    contactUser.corpid =e.getCompanyid();
                    result.add(contactUser);
                }
                emitter.onNext(result);
            }

            @Override
            public void onFail(WCommonError error) {
                emitter.onNext(new ArrayList<>());
            }
        }));
    }

    @Override
    public void checkUserStatus(LinkedHashMap<Long, ContactUser> userMap, Observer<Pair<Collection<ContactUser>, List<ContactUser>>> onChanged) {
        // Users in the result's second list are removed from the selection, and the selection is
        // republished with setValue before the caller's observer runs.
        ContactUserChecker.INSTANCE.checkUserStatus(userMap, (it) -> {
            for (ContactUser contactUser : it.getSecond()) {
                mSelectedUsers.remove(contactUser);
            }
            mLiveSelectedUser.setValue(mSelectedUsers);
            onChanged.onChanged(it);
        });
    }

    @Override
    public void checkUserPrivileges(boolean isMultiMode, LinkedHashMap<Long, ContactUser> userMap, Observer<Pair<Collection<ContactUser>, List<ContactUser>>> onChanged) {
        // Removes the second list's users from the selection like checkUserStatus, but does not
        // republish mLiveSelectedUser before calling the caller's observer.
        ContactUserChecker.INSTANCE.checkUserPrivileges(isMultiMode, userMap, (it) -> {
            for (ContactUser contactUser : it.getSecond()) {
                mSelectedUsers.remove(contactUser);
            }
            onChanged.onChanged(it);
        });
    }

    /**
     * Joins ids with commas, so 7, 8 and 9 become 7,8,9 and an empty array gives an empty string.
     * Fetches them through ContactsService and maps each API user to Users.User. When the response
     * or its user list is null the callback is never called; a null callback is allowed.
     */
    public void fetchDataSourceUserInfo(long[] userIdLongs, UserRepository.FetchUserInfosCallback<Users.User> callback) {
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < userIdLongs.length; i++) {
            userIds.append(userIdLongs[i]);
            userIds.append(",");
        }
        final String param = userIds.length() > 0 ?
                userIds.subSequence(0, userIds.length() - 1).toString()
                : "";

        ContactsService.INSTANCE.getContacts(param)
                .subscribe(new WResult.Callback<com.velberia.kim.kit.contacts.api.model.Contact>() {
                    @Override
                    public void onSuccess(@androidx.annotation.Nullable com.velberia.kim.kit.contacts.api.model.Contact contact) {
                        if (contact != null && contact.getUsers() != null) {
                            List<Users.User> userList = new ArrayList<>();
                            for (com.velberia.kim.kit.contacts.api.model.Contact.User user : contact.getUsers()) {
                                Users.User user1 = new Users.User();
                                user1.userid = user.getUserid();
                                user1.userName = user.getName();
                                user1.avatar = user.getPic();
                                user1.compId = user.getCompanyid();
                                user1.isExternal = user.isExternal();
                                user1.relation = user.getRelation();
                                userList.add(user1);
                            }
                            if (callback != null) {
                                callback.onSuss(userList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(WCommonError wCommonError) {
                        WLog.logError(TAG, "getUserInfo error=" + wCommonError);
                        if (callback != null) {
                            callback.onFail(wCommonError);
                        }
                    }
                });
    }

    /**
     * Carries the breadcrumb maps posted by extractLevelList while direct departments load.
     */
    public LiveData<Map<String, BreadcrumbLevel[]>> getBreadcrumbLevel() {
        return mUpdateBreadCrumbTitleMap;
    }


    /**
     * Returns the internal map itself, so changes made by callers affect isSelected.
     */
    public HashMap<Department, List<ContactUser>> getSelectDeptUserMap() {
        return mSelectDeptUserMap;
    }

    /**
     * The emitted value is the mutable mSelectedUsers list, shared with this class.
     */
    public LiveData<List<Object>> getSelectedUser() {
        return mLiveSelectedUser;
    }

}
