/*
 * Pairs a member record with a user record and derives master or admin ids from the member's role
 * code. Roles 1 and 10 are treated specially by the id helpers, the list lookup and the ordering.
 * Instances are usually sorted with compareTo so that role 1 comes first.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.List;

public class MemberUserModel implements Comparable<MemberUserModel> {

    public MemberEntity memberEntity;
    private UserDbModel userEntity;

    /**
     * Yields the member's user id only when the role is 1. A missing member or any other role
     * gives 0.
     */
    public long masterId() {
        if (memberEntity != null
                && memberEntity.getRole() == 1) {
            return memberEntity.getUserid();
        }
        return 0;
    }

    /**
     * Same pattern as masterId, but it matches role 10 instead of role 1.
     */
    public long adminId() {
        if (memberEntity != null
                && memberEntity.getRole() == 10) {
            return memberEntity.getUserid();
        }
        return 0;
    }

    /**
     * Scans the list and stops at the first non-null entry whose admin or master id equals mid. A
     * mid of 0 matches any non-null entry, because for every role at least one of the two helpers
     * returns 0.
     */
    public static boolean isMasterOrAdmin(long mid, List<MemberUserModel> memberModelList) {
        if (memberModelList == null || memberModelList.isEmpty()) {
            return false;
        }
        for (MemberUserModel model : memberModelList) {
            if (model != null && (model.adminId() == mid || model.masterId() == mid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建者永远排在管理员之上
     *
     * @param o
     * @return 0:o1==o2
     * < 0:o1<o2
     * > 0:o1>o2
     */
    @Override
    public int compareTo(MemberUserModel o) {
        // A missing memberEntity on this side returns 0. Otherwise o.memberEntity must be non-null
        // unless this role is 1, which returns -1 even when o is also role 1.
        if (memberEntity != null) {
            if (memberEntity.getRole() == 1) {
                return -1;
            } else if (memberEntity.getRole() == 10) {
                // Role 10 sorts after role 1, equal to another role 10, and before every other
                // role.
                if (o.memberEntity.getRole() == 1) {
                    return 1;
                } else if (o.memberEntity.getRole() == 10) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                // For any role other than 1 or 10, the result is 0 only against role 0. Otherwise
                // it is 1, so for example role 5 against role 10 sorts after it.
                if (o.memberEntity.getRole() == 0) {
                    return 0;
                }
                return 1;
            }
        }
        return 0;
    }

    public UserDbModel getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserDbModel userEntity) {
        this.userEntity = userEntity;
    }
}
