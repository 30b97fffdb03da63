package com.velberia.kim.kop.api.todo.service

import android.content.Context
import android.os.Bundle
import android.text.style.ReplacementSpan
import android.widget.EditText
import androidx.lifecycle.Observer
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface IModuleTodoService : KIMISdkLinkupService {

    /**
     * A null result means there is no fragment class to show.
     */
    fun fetchTodoListFragment(): Class<*>?

    //    注册tab下标相关的接口
    fun registerTabIndexCallback(tabIndexCallback: ITodoTabIndexCallback)

    fun startTodoListActivity(context: Context?)

    fun startNewTodoDetail(context: Context?, assumerId: String, taskId: Long, teamId: Long)

    /**
     * The callback receives the creation result as a Bundle.
     */
    fun startTodoCreationForResult(
        context: Context?, assumerId: String, chatName: String, chatId: String, msgId: String, seq: Long, content: CharSequence, callback: Observer<Bundle>?
    )

    fun fetchTodoDoneRes(): Int
    fun todoFinishDetail(
        context: Context?,
        chatId: Long,
        msgId: Long,
        finished: LongArray,
        unFinished: LongArray
    )

    fun todoFinishTabDetail(
        context: Context?,
        msgId: Long,
        finished: LongArray,
        unFinished: LongArray
    )

    fun groupTodoDetailsTab(
        context: Context?,
        chatId: Long,
        id: Long
    )

    fun recoverTodo(keyCode: String?, context: Context?, editText: EditText?)

    fun todoProcess(keyCode: String?, editText: EditText?, shouldCompare: Boolean?): Boolean

    fun createTodoSpan(context: Context?, editText: EditText): ReplacementSpan?

    fun initTodoProcessChatInfo(keyCode: String, chatType: Int)

    fun releaseTodoProcessChatInfo(keyCode: String?)

    fun kingTodoEnable(): Boolean
}
