/*
 * Abstract storage operations for contact summaries keyed by user id: insert one, read one as
 * LiveData or synchronously, and update its remark name or work status.
 */
package com.velberia.kim.kit.contacts.db.dao;

import androidx.lifecycle.LiveData;

import com.velberia.kim.kit.contacts.db.entity.ContactSummaryEntity;

public abstract class ContactSummaryDao {

    public abstract void insertOne(ContactSummaryEntity summary);

    public abstract LiveData<ContactSummaryEntity> findOne(long userId);

    public abstract ContactSummaryEntity findOneSync(long userId);

    /**
     * Takes the name first and the user id second, the reverse of updateUserWorkStatus.
     */
    public abstract void updateUserRemarkName(String markName, long userId);

    public abstract void updateUserWorkStatus(long userId, String userStatus);
}
