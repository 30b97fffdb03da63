/*
 * Fetches contact and user summaries from the contacts service and stores them in the local
 * contacts database. Setting a remark name sends it to the server first and copies it locally
 * afterwards. Network success callbacks hand their database work to the disk-IO executor, and
 * multi-table writes run inside runInTransaction. Failures reach the caller only through the
 * optional error consumer; success shows up only as changes to the database. A lazily created
 * singleton is reached through getInstance.
 */
package com.velberia.kim.kit.contacts.data

import android.text.TextUtils
import androidx.core.util.Consumer
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.model.Contact
import com.velberia.kim.kit.contacts.api.model.ContactSummary
import com.velberia.kim.kit.contacts.api.model.SetNickNameParam
import com.velberia.kim.kit.contacts.db.ContactsDatabase
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.koa.util.CoroutinesUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.flow.Flow

class ContactsRepository {
    /**
     * Returns nothing. On success the summary row is saved, and the user row is patched in place
     * if it already exists or inserted fresh if it does not. When onError is null, failures are
     * dropped.
     */
    fun getContactSummary(userId: Long, onError: Consumer<WCommonError>?) {
        ContactsService.INSTANCE.getContactSummary(userId)
                .subscribe(object : WResult.Callback<ContactSummary> {
                    override fun onFailure(error: WCommonError) {
                        if (onError != null) {
                            onError.accept(error)
                        }
                    }

                    // The reads and writes below block, so they are moved onto the disk-IO
                    // executor and off the callback.
                    override fun onSuccess(result: ContactSummary) {
                        ThreadManager.getInstance().diskIO().execute {
                            val summary = ContactSummary.turnToEntity(result)
                            ContactsDatabase.getInstance().contactSummaryDao().insertOne(summary)
                            // This existence check picks between a targeted field update, which
                            // leaves the other stored user columns as they are, and a full insert
                            // built from the summary.
                            val localUser = ContactsDatabase.getInstance().userDao().findUserCommon(userId)
                            if (localUser != null) {
                                updateUserInfo(result)
                            } else {
                                val entity = ContactSummary.turnToUserEntity(result)
                                ContactsDatabase.getInstance().userDao().insert(entity)
                            }
                        }
                    }
                })
    }

    /**
     * Writes only the external label, relation, work status and calendar flag to the user and
     * user-summary rows, all in one transaction, so both tables change together. isExternal is
     * stored as 1 or 0, and the work status is stored as a JSON string.
     */
    internal fun updateUserInfo(summary: ContactSummary) {
        ContactsDatabase.getInstance().runInTransaction {
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserExternalLabel(summary.userId, if (summary.isExternal) 1 else 0)
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserRelation(summary.userId, summary.relation)
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserSummaryExternalLabel(
                            summary.userId,
                            if (summary.isExternal) 1 else 0
                    )
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserSummaryRelation(summary.userId, summary.relation)
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserWorkStatus(summary.userId, WJsonUtil.toJson(summary.workStatusDo))
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserSummaryRelation(summary.userId, summary.relation)
            ContactsDatabase
                    .getInstance()
                    .userDao()
                    .updateUserSummaryCalendarShow(summary.userId, summary.calenderShow)
        }
    }

    /**
     * Unlike getContactSummary, this always inserts the user row and rewrites the summary row,
     * after first carrying over fields held locally. onError receives error.result rather than the
     * error object.
     */
    fun getUserSummary(userId: Long, onError: Consumer<String?>?) {
        ContactsService.INSTANCE.userSummary(userId)
                .subscribe(object : WResult.Callback<Contact.Summary> {

                    override fun onSuccess(result: Contact.Summary) {
                        ThreadManager.getInstance().diskIO().execute {
                            var userEntity = result.turnUE()
                            // The user insert and the read-merge-write of the summary share one
                            // transaction, so the merge works from a consistent local row.
                            ContactsDatabase.getInstance().runInTransaction {
                                ContactsDatabase.getInstance().userDao().insert(userEntity)
                                var userSummaryEntity = result.turn()
                                val localSummary = ContactsDatabase
                                        .getInstance()
                                        .userDao()
                                        .findUserSummaryCommon(result.id)
                                // A non-empty local relation overrides the server's value.
                                // calendarShow is always copied from the local row, so the
                                // server's value is dropped whenever a local summary exists.
                                if (localSummary != null) {
                                    if (!TextUtils.isEmpty(localSummary.relation)) {
                                        userSummaryEntity.relation = localSummary.relation
                                    }
                                    userSummaryEntity.calendarShow = localSummary.calendarShow
                                }
                                ContactsDatabase
                                        .getInstance()
                                        .userDao()
                                        .insertUserSummary(userSummaryEntity)
                            }
                        }
                    }

                    override fun onFailure(error: WCommonError) {
                        if (onError != null) {
                            onError.accept(error.result)
                        }
                    }
                })
    }

    /**
     * 设置用户备注
     */
    fun setRemarkName(userId: Long, remarkName: String): Flow<Boolean> {
        // The flow yields true only after the server call and all three local updates have
        // finished. If await throws, none of the local updates run.
        return CoroutinesUtil.doFlow({
            ContactsService.INSTANCE.setNickName(SetNickNameParam.getSetUserRemarkNameParam(userId, remarkName))
                    .await()
            // Rows and the in-memory user info change only after the server accepts the new name,
            // so local state never runs ahead of the server.
            CoroutinesUtil.diskWorkAwait {
                ContactsDatabase.getInstance().userDao().updateUserRemarkName(remarkName, userId)
                ContactsDatabase.getInstance().userDao().updateUserSummaryRemarkName(remarkName, userId)
                KIMUserInfoManager.getInstance().updateRemarkName(userId.toString(), remarkName)
            }
            true
        })
    }

    companion object {
        private var instance: ContactsRepository? = null

        /**
         * Double-checked lazy creation that locks on the ContactsDatabase class object, not on
         * this class.
         */
        fun getInstance(): ContactsRepository {
            if (instance == null) {
                synchronized(ContactsDatabase::class.java) {
                    if (instance == null) {
                        instance = ContactsRepository()
                    }
                }
            }
            return instance!!
        }
    }
}
