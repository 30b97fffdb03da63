/*
 * Joins a group member row with its user and chat rows and exposes role helpers: masterId and
 * adminId return the member's user id only for roles 1 and 10, otherwise 0. isMasterOrAdmin scans
 * a list with those helpers, and compareTo sorts owners first, admins next and others last.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.List;

/**
 * 用于接收关联查询Member和Chat的结果
 */

public class MemberModel implements Comparable<MemberModel> {
    public MemberEntity memberEntity;
    private UserDbModel userEntity;

    private ChatEntity chatEntity;

    // 角色：1 群主，10 管理员，0 普通成员
    public long masterId() {
        if(memberEntity != null && memberEntity.getRole() == 1) {
            return memberEntity.getUserid();
        }
        return 0;
    }

    public long adminId(){
        if(memberEntity != null && memberEntity.getRole() == 10) {
            return memberEntity.getUserid();
        }
        return 0;
    }

    /**
     * Empty or null lists give false; null entries are skipped, and the loop stops at the first
     * member whose owner or admin id equals userId.
     */
    public static boolean isMasterOrAdmin(long userId, List<MemberModel> members) {
        if (null == members || members.isEmpty()) return false;
        boolean result = false;
        for (MemberModel m : members) {
            if (null != m) {
                result = userId == m.adminId() || userId == m.masterId();
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Example: this role 10 against another role 1 returns 1, so the owner sorts ahead. An owner
     * on this side always returns -1, and a this-side role outside 1 and 10 returns 0 only against
     * role 0.
     */
    @Override
    public int compareTo(MemberModel memberModel) {
        if (memberEntity == null) {
            return 0;
        }
        if (memberEntity.getRole() == 1) {
            return -1;
        } else if (memberEntity.getRole() == 10) {
            if (memberModel.memberEntity.getRole() == 1) {
                return 1;
            }
            if (memberModel.memberEntity.getRole() == 10) {
                return 0;
            } else {
                return -1;
            }
        } else {
            if (memberModel.memberEntity.getRole() == 0) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }

    public UserDbModel getUserEntity() {
        return userEntity;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public void setUserEntity(UserDbModel userEntity) {
        this.userEntity = userEntity;
    }
}
