/*
 * Declares the abstract storage operations for two kinds of contact data: basic user records
 * (UserEntity) and fuller user summaries (UserSummary). Each kind has inserts, lookups by user id
 * that return either LiveData for observers or a plain object for direct calls, and updates keyed
 * by user id. Most record updates have a summary counterpart: nick name, remark name, work status,
 * avatar, online status, relation, external label, and name with company. Calendar display and
 * departments exist only on the summary side.
 */
package com.velberia.kim.kit.contacts.db.dao;

import androidx.lifecycle.LiveData;

import com.velberia.kim.kit.contacts.db.entity.UserEntity;
import com.velberia.kim.kit.contacts.db.entity.UserSummary;

import java.util.List;

/**
 * 联系人基本信息表操作
 */
public abstract class UserDao {

    public abstract void insert(UserEntity user);

    public abstract void insertAll(List<UserEntity> users);

    /**
     * findUserCommon takes the same user id but returns a plain UserEntity instead of LiveData.
     */
    public abstract LiveData<UserEntity> findUser(long userId);

    public abstract UserEntity findUserCommon(long userId);

    /**
     * Protected, so only subclasses and classes in the same package can call this list lookup.
     */
    protected abstract LiveData<List<UserEntity>> findUsersInner(List<Long> uids);

    /**
     * Takes the value first and the user id second, like updateUserNickName and the two summary
     * name updates; the other update methods take the user id first.
     */
    public abstract void updateUserRemarkName(String markName, long userId);

    public abstract void updateUserNickName(String nickName, long userId);

    public abstract void updateUserName(long userId, String nickName);

    /**
     * Same as the two-argument form but also takes a company id; updateUserSummaryName has the
     * same parameters on the summary side.
     */
    public abstract void updateUserName(long userId, String nickName, long companyId);

    public abstract void updateUserAvatar(long userId, String pic);

    /**
     * 更新工作状态
     */
    public abstract void updateUserWorkStatus(long userId, String workStatus);

    /**
     * 更新用户在线状态
     */
    public abstract void updateUserOnlineStatus(long userId, int onlineStatus);

    /**
     * 更新用户关系状态
     */
    public abstract void updateUserRelation(long userId, String relation);

    /**
     * 更新用户外部标记
     */
    public abstract void updateUserExternalLabel(long userId, int isExternal);

    /**
     * Summary lookups follow the same split as the user lookups: LiveData here, a plain
     * UserSummary from findUserSummaryCommon.
     */
    public abstract LiveData<UserSummary> findUserSummary(long userId);

    public abstract UserSummary findUserSummaryCommon(long userId);

    public abstract void insertUserSummary(UserSummary userSummary);

    /**
     * 更新userSummary 用户昵称
     */
    public abstract void updateUserSummaryNickName(String nickName, long userId);

    /**
     * 更新userSummary 用户备注
     */
    public abstract void updateUserSummaryRemarkName(String markName, long userId);

    /**
     * 更新userSummary 用户状态
     */
    public abstract void updateUserSummaryWorkStatus(long userId, String workStatus);

    /**
     * 更新userSummary日程解析设置
     */
    public abstract void updateUserSummaryCalendarShow(long userId, boolean calendarShow);

    /**
     * 更新userSummary用户部门
     */
    public abstract void updateUserSummaryDepartments(long userId, String departments);

    /**
     * 更新userSummary用户头像
     */
    public abstract void updateUserSummaryAvatar(long userId, String avatar);

    /**
     * 更新userSummary用户在线状态
     */
    public abstract void updateUserSummaryOnlineStatus(long userId, int onlineStatus);

    /**
     * 更新userSummary用户关系
     */
    public abstract void updateUserSummaryRelation(long userId, String relation);

    /**
     * 更新userSummary用户外部标记
     */
    public abstract void updateUserSummaryExternalLabel(long userId, int isExternal);

    /**
     * 更新userSummary用户姓名、公司
     */
    public abstract void updateUserSummaryName(long userId, String nickName, long companyId);

}
