package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.view.View
import android.widget.ProgressBar

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg

/**
 * @param onActionClick 执行回调，参数分别为：type、key、value、content hashcode[isActioning判断的根据]、消息
 */
interface LayoutListener {

    /**
     * 点击事件
     */
    fun onButtonClick(view: View, msgButton: CardMsg.CardMsgButton, msg: KIMCoreMessage?, loadingBar: ProgressBar)

    /**
     * 下拉框点击事件
     */
    fun onDropdownItemClick(view: View, operation: CardMsg.CardMsgOperation, msg: KIMCoreMessage?)

    /**
     *
     * @param actionContentHash 防重队列中对应的hash值
     * @param hideWhenLoading 不为null则团模式下会隐藏此view，避免旋转动画重叠
     */
    fun loading(
        message: KIMCoreMessage?,
        actionContentHash: Int,
        loadingBar: ProgressBar,
        hideWhenLoading: View? = null,
        extObserver: Observer<Boolean>? = null
    )

    // 长按事件
    fun onLongClick(view: View): Boolean

    /**
     * 具体行为
     */
    fun onActionClick(
        type: String, key: String, value: String,
        actionContentHash: Int, message: KIMCoreMessage?
    ): LiveData<Pair<Boolean, String>>?

    /**
     * 链接点击跳转url处理
     * @param link url
     */
    fun onLinkClick(link: String, msg: KIMCoreMessage?)

    /**
     * 是否是紧急事件（弹窗，抖动会议）
     * @return true 意味着不能直接强制更新UI界面。因为用户正在输入，如果此时对界面刷新会导致弹窗关闭
     */
    fun isUrgentEvent(): Boolean
}
