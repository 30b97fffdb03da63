/*
 * Stores fraud records and reads a nullable reason for a target user id.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.SingleChatFraudEntity

abstract class SingleChatFraudDao {

    abstract fun getFraudReason(targetUid: String): String?

    abstract fun insertFraud(fraud: SingleChatFraudEntity)

}
