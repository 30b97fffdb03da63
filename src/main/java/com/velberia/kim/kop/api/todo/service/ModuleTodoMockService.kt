package com.velberia.kim.kop.api.todo.service

import android.content.Context
import android.os.Bundle
import android.text.style.ReplacementSpan
import android.widget.EditText
import androidx.lifecycle.Observer

class ModuleTodoMockService : IModuleTodoService {

    override fun fetchTodoListFragment(): Class<*>? = null

    /**
     * The callback is not stored, so its tab indexes are never read.
     */
    override fun registerTabIndexCallback(tabIndexCallback: ITodoTabIndexCallback) = Unit

    override fun startTodoListActivity(context: Context?) = Unit

    override fun startNewTodoDetail(context: Context?, assumerId: String, taskId: Long, teamId: Long) = Unit

    /**
     * The result callback is never invoked, so callers waiting on it get no Bundle.
     */
    override fun startTodoCreationForResult(
        context: Context?, assumerId: String, chatName: String, chatId: String, msgId: String, seq: Long, content: CharSequence, callback: Observer<Bundle>?
    ) = Unit

    /**
     * Returns 0 as the resource value, so a caller gets no real resource from it.
     */
    override fun fetchTodoDoneRes(): Int = 0

    override fun todoFinishDetail(
        context: Context?,
        chatId: Long,
        msgId: Long,
        finished: LongArray,
        unFinished: LongArray
    ) = Unit

    override fun todoFinishTabDetail(
        context: Context?,
        msgId: Long,
        finished: LongArray,
        unFinished: LongArray
    ) = Unit

    override fun groupTodoDetailsTab(
        context: Context?,
        chatId: Long,
        id: Long
    ) = Unit

    override fun recoverTodo(keyCode: String?, context: Context?, editText: EditText?) = Unit

    override fun createTodoSpan(context: Context?, editText: EditText): ReplacementSpan? = null

    /**
     * Returns false whatever the keyCode or text.
     */
    override fun todoProcess(keyCode: String?, editText: EditText?, shouldCompare: Boolean?): Boolean = false

    override fun initTodoProcessChatInfo(keyCode: String, chatType: Int) = Unit

    override fun releaseTodoProcessChatInfo(keyCode: String?) = Unit

    override fun kingTodoEnable(): Boolean =false
}
