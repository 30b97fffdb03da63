/*
 * Turns a successful member fetch into one page of members read from the local database, then
 * delivers them to the caller. The database read runs on the disk read pool, and the conversion
 * and delivery run on the disk callback pool. Both tasks are tagged "getChatDisableMembers". A
 * single start time t1 is taken in onSuccess and carried through both steps, so each log line
 * reports the time elapsed since then. Errors go straight to the caller on the thread that reports
 * them.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

class ChatDisableMembersCallback(
            private val callback: IResultCallback<List<KIMChatMember>>?,
            private val repository: ChatRepository,
            private val chatId: String,
            private val offset: Int,
            private val limit: Int
        ) : IResultCallback<List<ChatMemberEntity>> {

            companion object {
                private fun queryDisableMembers(
                    repository: ChatRepository,
                    chatId: String,
                    offset: Int,
                    limit: Int,
                    t1: Long,
                    callback: IResultCallback<List<KIMChatMember>>?,
                ) {
                    // Runs on a disk read pool thread, and offset and limit come from the
                    // constructor, so each instance reads exactly one page.
                    val list = ChatRepository.getDatabase(repository).chatMemberDao.findDisableMembers(
                        chatId, 2, offset, limit
                    )
                    // The pool lookup is nullable, so when it yields nothing the delivery block is
                    // never queued and the caller receives no result.
                    KIMThreadManager.getInstance().ensureDiskCallbackPool()
                        ?.executeTagged("getChatDisableMembers") {
                            deliverDisableMembers(callback, list, t1)
                        }
                    // This is logged right after queueing the delivery, so its cost covers only
                    // the read, not the callback.
                    WLog.log(
                        "ChatRepository(Core)", "getChatDisableMembers onSuccess. " +
                                "diskReadIO cost:${System.currentTimeMillis() - t1} be:$t1"
                    )
                }

                private fun deliverDisableMembers(
                    callback: IResultCallback<List<KIMChatMember>>?,
                    list: List<ChatMemberEntity>,
                    t1: Long
                ) {
                    callback?.onSuccess(KIMChatMember.fromEntities(list))
                    WLog.log(
                        "ChatRepository(Core)", "getChatDisableMembers onSuccess. " +
                                "diskCallbackIO cost: ${System.currentTimeMillis() - t1} be:$t1"
                    )
                }
            }

            override fun onSuccess(result: List<ChatMemberEntity>) {
                // Returning here when nobody listens means no database read is queued, and the
                // non-null local can be handed to the companion.
                val callback = this.callback ?: return

                // The same t1 feeds both log messages; for example, a read finishing 40 ms after
                // t1 logs a cost of 40.
                val t1 = System.currentTimeMillis()
                WLog.log("ChatRepository(Core)", "getChatDisableMembers diskReadIO be:$t1")
                KIMThreadManager.getInstance().ensureDiskReadPool()
                    ?.executeTagged("getChatDisableMembers") {
                        queryDisableMembers(
                            repository,
                            chatId,
                            offset,
                            limit,
                            t1,
                            callback,
                        )
                    }
            }

            override fun onError(errorCode: CommonResult) {
                // Forwarded on the calling thread, without going through either pool.
                callback?.onError(errorCode)
                WLog.log("ChatRepository(Core)", "getChatDisableMembers onError: $errorCode")
            }
        }
