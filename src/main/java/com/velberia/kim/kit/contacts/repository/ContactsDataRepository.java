/*
 * Loads contact directory data (companies, department levels, users, recent contacts, associate
 * groups, department members) and keeps results in a ContactsDataCache owned by this instance.
 * Most getters check the cache first, then fetch through WResultUtil's blocking getters and store
 * a non-null response. Department members are collected by paging the users endpoint FETCH_LIMIT
 * at a time. Chat members are resolved to contact users in batches of FETCH_LIMIT ids, with each
 * batch started from the previous batch's success callback. Results reach callers as return
 * values, MutableLiveData posts or callbacks, depending on the method.
 */
package com.velberia.kim.kit.contacts.repository;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.velberia.kim.core.api.ErrorCode;
import com.velberia.kim.core.api.KIMCoreChatMember;
import com.velberia.kim.core.api.callback.IResultCallback;
import com.velberia.kim.kit.contacts.api.ContactsService;
import com.velberia.kim.kit.contacts.api.KoaRequest;
import com.velberia.kim.kit.contacts.api.WoaWebService;
import com.velberia.kim.kit.contacts.api.model.Contact;
import com.velberia.kim.kit.contacts.config.FunctionConfig;
import com.velberia.kim.kit.contacts.ext.LiveDataResult;
import com.velberia.kim.kit.contacts.model.AssociateGroupResult;
import com.velberia.kim.kit.contacts.model.Companies;
import com.velberia.kim.kit.contacts.model.Contacts;
import com.velberia.kim.kit.contacts.model.DepartmentInfos;
import com.velberia.kim.kit.contacts.model.DepartmentUsers;
import com.velberia.kim.kit.contacts.model.Levels;
import com.velberia.kim.kit.contacts.model.MemberCount;
import com.velberia.kim.kit.contacts.model.RootLevelViewResult;
import com.velberia.kim.kit.contacts.model.UserDirectDepartmentInfo;
import com.velberia.kim.kit.contacts.model.Users;
import com.velberia.kim.kit.contacts.service.GlobalConfig;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.Department;
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.LoginDataProvider;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResultUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class ContactsDataRepository {

    /**
     * Page size for department user paging, and the number of member ids sent per contacts lookup
     * in getUserInfo.
     */
    private final static int FETCH_LIMIT = 100;
    /**
     * 企业根节点
     */
    public final static String COMPANY_ROOT_ID = "0";
    /**
     * 企业根附近的叶子节点
     */
    public final static String COMPANY_NEAREST_LEAF_ID = "-1";
    private final static long EMPTY_COMP_ID = 0;
    public final static String TAG = "ContactsDataRepository";

    /**
     * The cache belongs to this instance, so separate repository instances do not share cached
     * results.
     */
    private final ContactsDataCache contactsDataCache;

    public ContactsDataRepository() {
        this.contactsDataCache = new ContactsDataCache();
    }


    @Nullable
    public Companies getCompanies2() {
        // The network result is handed to the cache even when it is null.
        Companies comp = contactsDataCache.getCompanies();
        if (comp != null) {
            return comp;
        }
        comp = WResultUtil.blockingGetOrNull(WoaWebService.INSTANCE.getCompanies());
        contactsDataCache.setCompanies(comp);
        return comp;
    }

    /**
     * 获取最近联系人信息
     *
     * @param chatType
     * @param lastStickiedSeq 上次置顶的最小stickySeq
     * @param lastSeq         上次同步的最小seq
     * @param isGetStickied   是否是获取置顶
     */
    public LiveDataResult<Contacts> getRecentContacts(int chatType, long lastStickiedSeq, int lastSeq, boolean isGetStickied) {
        // The outer catch turns any failure other than WCommonError into a null return, so callers
        // must handle null as well as an error result. A null response makes the contacts.contacts
        // read throw, and that also ends in null.
        try {
            try {
                Contacts contacts = WResultUtil.blockingGet(WoaWebService.INSTANCE.getRecentContacts(chatType, lastStickiedSeq, lastSeq, true, isGetStickied));
                if (contacts.contacts != null) {
                    // Sorts the list in place using the natural ordering of its elements.
                    Collections.sort(contacts.contacts);
                }
                return LiveDataResult.success(contacts);
            } catch (WCommonError commonError) {
                commonError.printStackTrace();
                return LiveDataResult.error(commonError);
            }
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Unlike the overload above, this one does not sort, and it checks and fills the cache keyed
     * by all four query parameters.
     */
    public LiveDataResult<Contacts> getRecentContacts(int chatType, long lastStickiedSeq, int lastSeq, boolean isGetStickied,
                                                      boolean isForceFromNet) {
        if (!isForceFromNet) {
            //优先返回缓存数据
            Contacts recentContactsFromCache = getRecentContactsFromCache(chatType, lastStickiedSeq, lastSeq, isGetStickied);
            if (recentContactsFromCache != null) {
                return LiveDataResult.success(recentContactsFromCache);
            }
        }
        try {
            try {
                Contacts contacts = WResultUtil.blockingGet(WoaWebService.INSTANCE.getRecentContacts(chatType, lastStickiedSeq, lastSeq, true, isGetStickied));
                // A null response yields a null result rather than an error.
                LiveDataResult<Contacts> liveDataResult = null;
                if (contacts != null) {
                    //缓存网络返回数据
                    contactsDataCache.setRecentContacts(chatType, lastStickiedSeq, lastSeq, isGetStickied, contacts);
                    liveDataResult = LiveDataResult.success(contacts);
                }
                return liveDataResult;
            } catch (WCommonError commonError) {
                return LiveDataResult.error(commonError);
            }
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Nullable
    public Contacts getRecentContactsFromCache(int chatType, long lastStickiedSeq, int lastSeq, boolean isGetStickied) {
        return contactsDataCache.getRecentContacts(chatType, lastStickiedSeq, lastSeq, isGetStickied);
    }

    @NonNull
    public List<Levels> getRootLevels2() {
        // Builds one Levels per company, read at COMPANY_ROOT_ID. A failed getLevels2 adds null to
        // the list.
        Companies companies = getCompanies2();
        List<Levels> levelsList = new ArrayList<>();
        if (companies != null && companies.companies != null) {
            for (Companies.Company company : companies.companies) {
                Levels levels = getLevels2(company.id, COMPANY_ROOT_ID);
                levelsList.add(levels);
            }
        }
        return levelsList;
    }

    public boolean isDepartmentPrior() {
        return FunctionConfig.isDepartmentPrior();
    }

    @Nullable
    public Levels getLevels2(long comp, String dep) {
        Levels levels = contactsDataCache.getLevels(comp, dep);
        if (levels != null) {
            return levels;
        }
        // The company id is passed as both of the first two arguments.
        levels = WResultUtil.blockingGetOrNull(WoaWebService.INSTANCE.getCurLevel(comp, comp, dep));
        if (levels != null) {
            // Only root-level results get their parentId set to COMPANY_ROOT_ID. Deeper levels
            // keep whatever the response holds. Only a non-null result is cached.
            if (COMPANY_ROOT_ID.equals(dep) && levels.infos != null) {
                for (Levels.Level level : levels.infos) {
                    level.parentId = COMPANY_ROOT_ID; //给父节点域赋值
                }

            }
            contactsDataCache.setLevels(comp, dep, levels);
        }
        return levels;
    }


    /**
     * 主公司是否存在关联组织
     */
    @Nullable
    public Boolean isMainCompanyExistAssociateGroup(boolean isForceFromNet) {
        // A cached result decides the answer: true only if its infos list is non-empty.
        if (!isForceFromNet) {
            AssociateGroupResult cache = contactsDataCache.getMainCompanyAssociateGroup();
            if (cache != null) {
                if (cache.getInfos() != null && cache.getInfos().size() > 0) {
                    return true;
                }
                return false;
            }
        }
        // If the fetch fails, the method returns false, not null, and caches nothing, so the next
        // call tries the network again.
        AssociateGroupResult mainCompanyAssociateGroup = WResultUtil.blockingGetOrNull(WoaWebService.INSTANCE.getAssociateGroups(COMPANY_ROOT_ID, 20, 1));
        if (mainCompanyAssociateGroup != null) {
            contactsDataCache.setMainCompanyAssociateGroup(mainCompanyAssociateGroup);
            if (mainCompanyAssociateGroup.getInfos() != null && mainCompanyAssociateGroup.getInfos().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public Users getUsers2(long companyId, String departmentId, int offset, int limit) {
        // The cache key includes offset and limit, so every page window is a separate entry.
        Users users = contactsDataCache.getUsers(companyId, departmentId, offset, limit);
        if (users != null) {
            return users;
        }
        users = WResultUtil.blockingGetOrNull(WoaWebService.INSTANCE.getUsers(companyId, departmentId, offset, limit));
        if (users != null) {
            contactsDataCache.setUsers(companyId, departmentId, offset, limit, users);
        }
        return users;
    }

    @Nullable
    public RootLevelViewResult getRootLevelView() {
        RootLevelViewResult rootLevelViewResult = contactsDataCache.getRootLevelView();
        if (rootLevelViewResult != null) {
            return rootLevelViewResult;
        }
        rootLevelViewResult = WResultUtil.blockingGetOrNull(WoaWebService.INSTANCE.getRootLevelView());
        if (rootLevelViewResult != null) {
            contactsDataCache.setRootLevelView(rootLevelViewResult);
        }
        return rootLevelViewResult;
    }

    @Nullable
    public UserDirectDepartmentInfo getUserDirectDepartmentInfo() {
        UserDirectDepartmentInfo userDirectDepartmentInfo = getUserDirectDepartmentInfoFromCache();
        if (userDirectDepartmentInfo == null) {
            userDirectDepartmentInfo = getUserDirectDepartmentInfoFromNet();
        }
        return userDirectDepartmentInfo;
    }

    @Nullable
    public UserDirectDepartmentInfo getUserDirectDepartmentInfoFromCache() {
        return contactsDataCache.getCacheUserDirectDepartment();
    }

    @Nullable
    public UserDirectDepartmentInfo getUserDirectDepartmentInfoFromNet() {
        // The lookup uses the logged-in user's id. Only a non-null result is cached.
        UserDirectDepartmentInfo userDirectDepartmentInfo = WResultUtil.blockingGetOrNull(WoaWebService.INSTANCE.findUserDirectDepartment(LoginDataProvider.getUserId()));
        if (userDirectDepartmentInfo != null) {
            contactsDataCache.cacheUserDirectDepartment(userDirectDepartmentInfo);
        }
        return userDirectDepartmentInfo;
    }


    /**
     * 批量查询部门下的所有员工（递归查询）
     */
    public void departmentUsers(List<Department> departmentList, MutableLiveData<LiveDataResult<List<ContactUser>>> liveData) {
        // The LinkedHashSet drops users repeated across departments, as far as ContactUser
        // equality allows, and keeps first-seen order.
        LinkedHashSet<ContactUser> resultLst = new LinkedHashSet<>();
        // concatMap handles departments one at a time, in list order, on the io scheduler. The
        // first failing department ends the stream and posts an error. Completion posts a copy of
        // everything collected. postValue is used because these callbacks run off the main thread.
        Observable.fromIterable(departmentList)
                .concatMap((Function<Department, ObservableSource<List<ContactUser>>>)
                        department -> Observable.just(getDepartmentUsers(department)))
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<List<ContactUser>>) resultLst::addAll,
                        (Consumer<Throwable>) throwable -> liveData.postValue(LiveDataResult.error(throwable)),
                        (Action) () -> liveData.postValue(LiveDataResult.success(new ArrayList<>(resultLst)))
                );
    }

    /**
     * onResult receives null when the chat has no members.
     */
    public interface GetMemberCallback {
        void onResult(List<ContactUser> result);

        void onError();
    }

    /**
     * Fetches the chat's members, then resolves them to contact users starting at offset 0, with
     * an empty accumulator, on the main thread.
     */
    public void groupMember(String uid, long chatId, GetMemberCallback callback) {
        KIMCoreChatGetDelegate.INSTANCE.getChatMember(uid, String.valueOf(chatId), new IResultCallback<List<KIMCoreChatMember>>() {
            @Override
            public void onSuccess(List<KIMCoreChatMember> kimCoreChatMembers) {
                //切换到主线程处理
                ThreadManager.getInstance().mainThreadHandler().post(() ->
                        getUserInfo(kimCoreChatMembers, 0, FETCH_LIMIT, new ArrayList<>(), callback));
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError();
            }
        }, true);
    }

    /**
     * Recursively resolves members in windows of limit ids, adding each batch to the shared result
     * list. For example, 250 members need three requests: indexes 0–99, 100–199 and 200–249. Any
     * failed batch calls onError, and users collected so far are discarded.
     */
    private void getUserInfo(List<KIMCoreChatMember> memberList, int offset, int limit, List<ContactUser> result, GetMemberCallback callback) {
        if (memberList == null || memberList.isEmpty()) {
            callback.onResult(null);
            return;
        }
        String userIds = getUserIdList(memberList, offset, limit);
        ContactsService.INSTANCE.getContacts(userIds).subscribe(new WResult.Callback<Contact>() {
            @Override
            public void onSuccess(Contact res) {
                List<ContactUser> resultLst = turn2ContactUser(res.getUsers());
                if (resultLst != null) {
                    result.addAll(resultLst);
                }
                int newOffset = offset + limit;
                // With 250 members, the third call has offset 200, so newOffset is 300. That
                // exceeds 249, so the result is delivered. With exactly 100 members, newOffset 100
                // exceeds 99, and one request is enough.
                if (newOffset > memberList.size() - 1) {
                    //没有更多数据了
                    callback.onResult(result);
                    return;
                }
                getUserInfo(memberList, newOffset, limit, result, callback);
            }

            @Override
            public void onFailure(@NonNull WCommonError error) {
                callback.onError();
            }
        });
    }

    private String getUserIdList(List<KIMCoreChatMember> memberList, int offset, int limit) {
        // Inclusive last index, clamped to the list end. For offset 200, limit 100 and size 250,
        // it is 299, clamped to 249.
        int newOffset = limit + offset - 1;
        if (newOffset > memberList.size() - 1) {
            newOffset = memberList.size() - 1;
        }
        StringBuilder result = new StringBuilder();
        for (int i = offset; i <= newOffset; i++) {
            result.append(memberList.get(i).userId);
            result.append(",");
        }
        // Drops the trailing comma. Callers only pass offset < size, so at least one id has been
        // appended.
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    /**
     * Returns null for a null or empty list. Every converted user gets chatType 1.
     */
    private List<ContactUser> turn2ContactUser(List<Contact.User> userList) {
        if (userList == null || userList.isEmpty()) {
            return null;
        }
        List<ContactUser> result = new ArrayList<>(userList.size());
        for (Contact.User user : userList) {
            ContactUser temp = new ContactUser();
            temp.chatType = 1;
            temp.corpid = user.getCompanyid();
            temp.userId = user.getUserid();
            temp.name = user.getName();
            temp.avatar = user.getPic();
            result.add(temp);
        }
        return result;
    }

    /**
     * Synchronous counterpart of the LiveData version: it deduplicates the same way and throws on
     * the first failing department.
     */
    public ArrayList<ContactUser> departmentUsers(List<Department> departmentList) throws Exception {
        LinkedHashSet<ContactUser> resultLst = new LinkedHashSet<>();
        for (Department department : departmentList) {
            resultLst.addAll(getDepartmentUsers(department));
        }
        return new ArrayList<>(resultLst);
    }

    /**
     * 查询部门下的所有员工（递归查询）
     */
    private List<ContactUser> getDepartmentUsers(Department department) throws Exception {
        // On a cache miss, pages from offset 0 into tempUsers. Only a non-empty list is cached, so
        // an empty department is fetched again on every call.
        List<ContactUser> tempUsers = new ArrayList<>();
        List<ContactUser> departmentUsers = contactsDataCache.getDepartmentUsers(department.companyId, department.departmentId);
        if (departmentUsers == null) {
            departmentUsers(department.companyId, department.departmentId, 0, 0, tempUsers);
            if (!tempUsers.isEmpty()) {
                contactsDataCache.cacheDepartmentUsers(department.companyId, department.departmentId, tempUsers);
            }
            return tempUsers;
        } else {
            return departmentUsers;
        }
    }

    @Nullable
    public List<ContactUser> getDepartmentUsersFromCache(Department department) {
        // A null department gives an empty list, while an uncached department gives null.
        if (department == null) {
            return new ArrayList<>();
        }
        List<ContactUser> departmentUsers = contactsDataCache.getDepartmentUsers(department.companyId, department.departmentId);
        return departmentUsers;
    }

    @Nullable
    public List<ContactUser> getDepartmentUsersFromCache(long companyId, long departmentId) {
        return contactsDataCache.getDepartmentUsers(companyId, departmentId);
    }

    /**
     * Appends one page of up to FETCH_LIMIT users starting at offset, then recurses for the next
     * page. When GlobalConfig.isV7 is set, "notactive" users are requested as well as "active"
     * ones. nextCompId is passed on the first call only; later pages send 0.
     */
    private void departmentUsers(long companyId, long departmentId, int offset, long nextCompId, List<ContactUser> tempUsers) throws Exception {
        DepartmentUsers departmentUsers;
        if (GlobalConfig.isV7) {
            departmentUsers = WResultUtil.blockingGet(WoaWebService.INSTANCE.users(companyId, departmentId
                    , FETCH_LIMIT, offset, nextCompId, true, true, "active", "notactive"));
        } else {
            departmentUsers = WResultUtil.blockingGet(WoaWebService.INSTANCE.users(companyId, departmentId
                    , FETCH_LIMIT, offset, nextCompId, true, true, "active"));
        }
        // Paging stops on an empty page, or once the accumulated count reaches total. For a total
        // of 230, pages of 100, 100 and 30 leave tempUsers at 230, which is not below total, so
        // paging ends. This relies on tempUsers starting empty.
        if (departmentUsers.users != null) {
            if (departmentUsers.users.isEmpty()) {
                WLog.log(TAG, "departmentUsers.users.isEmpty(),offset=" + offset + ",total=" + departmentUsers.total);
                return;
            }
            for (DepartmentUsers.User tempUser : departmentUsers.users) {
                ContactUser contactUser = new ContactUser(tempUser.userId, tempUser.name, tempUser.avatar);
                contactUser.corpid = companyId;
                tempUsers.add(contactUser);
            }
            int next = offset + departmentUsers.users.size();
            if (tempUsers.size() < departmentUsers.total) {
                departmentUsers(companyId, departmentId, next, 0, tempUsers);
            }
        } else {
            // A null users list ends paging and keeps whatever was collected.
            WLog.logError(TAG, "departmentUsers is null");
        }
    }

    public void departmentInfo(List<Long> ids, WResult.Callback<DepartmentInfos> callback) {
        // The request is scoped to the logged-in user's company. The callback is passed through
        // unchanged.
        long companyId = LoginDataProvider.getCompanyId();
        KoaRequest.instance()
                .departmentInfo(companyId, ids, callback);
    }


    /**
     * 查询多个部门的人数
     */
    @SuppressLint("WrongThread")
    public void memberCount(List<Long> ids, MutableLiveData<LiveDataResult<Integer>> liveData) {
        // Only success posts a value. On failure nothing is posted, so observers keep their
        // previous value.
        long companyId = LoginDataProvider.getCompanyId();
        KoaRequest.instance()
                .memberCount(companyId, ids, new WResult.Callback<MemberCount>() {
                    @Override
                    public void onSuccess(MemberCount result) {
                        liveData.postValue(LiveDataResult.success(result.count));
                    }

                    @Override
                    public void onFailure(@NonNull WCommonError error) {
                    }
                });
    }
}
