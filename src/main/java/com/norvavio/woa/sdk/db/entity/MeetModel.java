/*
 * Pairs a meeting with an optional user row; getCreator prefers the meeting's own creator text,
 * then the user's name, else null.
 */
package com.norvavio.woa.sdk.db.entity;

import android.text.TextUtils;

/**
 * 用于接收关联查询Meet和User的结果
 */

public class MeetModel {
    public MeetEntity meetEntity;
    public UserEntity userEntity;

    public String getCreator() {
        if(!TextUtils.isEmpty(meetEntity.getCreator())) {
            return meetEntity.getCreator();
        }
        if(userEntity != null) {
            return userEntity.getName();
        }
        return null;
    }
}
