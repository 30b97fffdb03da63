/*
 * Joins a call record with a user record to pick a creator name.
 */
package com.norvavio.woa.sdk.db.entity;

import android.text.TextUtils;

public class VoipModel {

    public VoipEntity voipEntity;

    public UserEntity userEntity;

    public String getCreator() {
        // Prefers the call's non-empty creator, then the user's name, else null; voipEntity is
        // read without a null check, so it must be set first, while userEntity may be null.
        if (!TextUtils.isEmpty(voipEntity.getCreator())) {
            return voipEntity.getCreator();
        }
        if (userEntity != null) {
            return userEntity.getName();
        }
        return null;
    }
}
