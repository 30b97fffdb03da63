package com.velberia.kim.core.jobs.constraint

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.CoreDatabase
import com.norvavio.woa.lib.jobmanager.Constraint

/**
 * Met while the local message still waits to be sent: it is not stored yet, or its stored row is
 * still pending. When the server's copy has already replaced it, a retry is not needed.
 */
class LocalMsgSendAlreadyConstraint private constructor(
    private val chatId: String,
    private val senderId: String,
    private val localMsgId: String
) : Constraint {

    override fun isMet(): Boolean {
        val database = CoreDatabase.getInstance(KIMDependencies.getApplication())
        val msg = database.msgDao.findMsgByKeys(chatId, senderId, localMsgId)
        return msg == null || msg.isEncrypted
    }

    override fun getFactoryKey(): String = KEY

    class Factory(
        private val chatId: String,
        private val senderId: String,
        private val localMsgId: String
    ) : Constraint.Factory<LocalMsgSendAlreadyConstraint> {
        override fun create(): LocalMsgSendAlreadyConstraint =
            LocalMsgSendAlreadyConstraint(chatId, senderId, localMsgId)
    }

    companion object {
        const val KEY = "LocalMsgSendAlreadyConstraint"
    }
}
