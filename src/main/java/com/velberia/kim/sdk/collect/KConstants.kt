/*
 * Shared string keys for a message id and chat fields, kept in one place so lookups match.
 */
package com.velberia.kim.sdk.collect

const val KEY_M_ID = "mid"
const val KEY_CHAT_ID = "chat_id"
const val KEY_CHAT_TYPE_ID = "chat_type"
const val KEY_CHAT_APP_ID = "chat_app_id"
const val KEY_CHAT_NAME_ID = "chat_name"
const val KEY_CHAT_ASSUMER_ID = "chat_assumer_id"
