/*
 * Declares the seat service on top of KIMISdkLinkupService. The duty and crop switches can be read
 * at once or watched through an observer tied to a LifecycleOwner. Seat lists come back as
 * LiveData, and seats can be fetched page by page. Seat command events and a single assumer's
 * off-duty event can also be observed.
 */
package com.velberia.kim.api.seats

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeatCmdEvent
import com.velberia.kim.api.seats.model.KSeats
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.LiveDataResult

/**
 * A fetch returns a KSeats whose nextPageToken can be passed as the next call's pageToken; the
 * untyped chat list items can be mapped back to a KSeat, which may come back null.
 */
interface KIMISdkSeatsService : KIMISdkLinkupService {

    /**
     * 是否开启客服值班功能
     */
    fun isDutyEnabled(): Boolean

    /**
     * 是否开启客服值班剪裁功能
     */
    fun isCropSeatEnabled(): Boolean

    /**
     * 客服值班功能开关改变监听
     */
    fun observeDutyEnableState(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>)

    /**
     * 客服值班剪裁功能开关改变监听
     */
    fun observeCropSeatEnableState(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>)

    /**
     * 拉起值班设置界面
     */
    fun openSeatDutyPage(context: Context)


    /**
     * 拉取值班中的客服列表
     */
    fun getOnDutySeatList(): LiveData<List<KSeat>>

    /**
     * 拉取值班中的客服对应的所有通话列表
     */
    fun getOnDutySeatChatListItems(): LiveData<List<Any>>

    /**
     * 获取客服列表
     */
    fun fetchSeats(
        pageSize: Int,
        pageToken: String?,
        filterOnDuty: Boolean,
        filterMine: Boolean,
        withUnread: Boolean
    ): LiveData<LiveDataResult<KSeats>>

    /**
     * 从会话列表对象功能实际客服列表对象
     */
    fun getKSeatFromChatListItem(chatListItem: Any): KSeat?

    /**
     * 客服命令事件
     */
    fun observeSeatCmdEvents(lifecycleOwner: LifecycleOwner, observer: Observer<KSeatCmdEvent>)

    /**
     * 监听客服下班事件
     */
    fun observeSeatUnDutyEvent(
        assumerId: String,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Boolean>
    )

}
