/*
 * Implements the public seats API on top of KSeatsRepo, KSeatAbilityManager and
 * KSeatsCmdEventParser, mostly by delegation. Reads come back as LiveData from the repo, and the
 * one cloud fetch wraps a callback into a fresh LiveData. Command-event observation registers the
 * observer with the parser and unregisters it when the owner reaches ON_DESTROY. The un-duty
 * helper builds on that path, filtering events for one seat id and delivering them on the main
 * thread.
 */
package com.velberia.kim.sdk.seats

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeatCmdEvent
import com.velberia.kim.api.seats.model.KSeatDutyStatusChangeCmdEvent
import com.velberia.kim.api.seats.model.KSeatRemoveCmdEvent
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.seats.model.cmd.KSeatsCmdEventParser
import com.velberia.kim.sdk.seats.repo.IResultCallback
import com.velberia.kim.sdk.seats.repo.KSeatsRepo
import com.velberia.kim.sdk.seats.ui.KIMSeatsDutyListFragment
import com.velberia.kim.sdk.seats.ui.cell.KEChatSeatItem
import com.velberia.kim.sdk.seats.util.KSeatAbilityManager
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle

class KSdkSeatsServiceImpl: KIMISdkSeatsService {
    override fun openSeatDutyPage(context: Context) {
        KIM.service.goPage(KIMSeatsDutyListFragment::class.java.getPageName(), context, Bundle())
    }

    override fun isDutyEnabled(): Boolean {
        return KSeatAbilityManager.isDutyEntryEnable()
    }

    override fun isCropSeatEnabled(): Boolean {
        return KSeatAbilityManager.isCropSeatEntryEnable()
    }

    override fun observeDutyEnableState(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        KSeatAbilityManager.observeDutyEnableState(lifecycleOwner, observer)
    }

    override fun observeCropSeatEnableState(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        KSeatAbilityManager.observeCropSeatEnableState(lifecycleOwner, observer)
    }

    override fun getOnDutySeatChatListItems(): LiveData<List<Any>> {
        return KSeatsRepo.instance().getOnDutySeatsChatListItems()
    }

    override fun getOnDutySeatList(): LiveData<List<KSeat>> {
        return KSeatsRepo.instance().getOnDutySeatList()
    }

    override fun getKSeatFromChatListItem(chatListItem: Any): KSeat? {
        // Only KEChatSeatItem entries carry a seat, and every other list item yields null.
        if (chatListItem is KEChatSeatItem) {
            return chatListItem.kSeat
        }
        return null
    }

    override fun observeSeatCmdEvents(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<KSeatCmdEvent>
    ) {
        // Registration happens immediately, whatever the owner's current state. The ON_DESTROY
        // binding below is the only place the observer is removed again.
        KSeatsCmdEventParser.registerSeatCmdEvents(observer)
        lifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            KSeatsCmdEventParser.unregisterSeatCmdEvents(observer)
        }
    }

    override fun observeSeatUnDutyEvent(
        assumerId: String,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        // An empty id returns without registering anything, so the observer is never called.
        if (assumerId.isEmpty()) return
        observeSeatCmdEvents(lifecycleOwner, {
            // Each event is re-posted to the main thread before matching, so the observer always
            // runs there, whichever thread the parser notifies from.
            ThreadManager.getInstance().mainThread().execute {
                when (it) {
                    is KSeatRemoveCmdEvent -> {
                        // A remove event fires only when its id equals assumerId exactly.
                        if (it.id == assumerId) {
                            observer.onChanged(true)
                        }
                    }

                    is KSeatDutyStatusChangeCmdEvent -> {
                        val unDutyIds = it.unDutyIds
                        // A duty-change event fires when assumerId is in unDutyIds, and a null
                        // list is ignored. Other event types are dropped, and the observer only
                        // ever receives true.
                        if (unDutyIds != null && unDutyIds.contains(assumerId)) {
                            observer.onChanged(true)
                        }
                    }
                }
            }
        })
    }

    override fun fetchSeats(
        pageSize: Int,
        pageToken: String?,
        filterOnDuty: Boolean,
        filterMine: Boolean,
        withUnread: Boolean
    ): LiveData<LiveDataResult<KSeats>> {
        // A new LiveData is created per call. It starts empty and receives the result when the
        // repo callback runs.
        val data = MutableLiveData<LiveDataResult<KSeats>>()
        // A null pageToken is sent as an empty string. The repo takes filterMine before
        // filterOnDuty, the reverse of this method's parameter order.
        KSeatsRepo.instance().getSeatsListFromCloud(pageSize, pageToken ?: "", filterMine,
            filterOnDuty, withUnread,
            object : IResultCallback<KSeats> {
                override fun onSuccess(result: KSeats) {
                    // postValue is used so the callback may arrive on any thread.
                    data.postValue(LiveDataResult.success(result))
                }

                override fun onError(errorCode: ErrorCode?) {
                    // The error code's code becomes the exception message, and a null errorCode
                    // leaves the message null.
                    data.postValue(LiveDataResult.error(Exception(errorCode?.code)))
                }
            })
        // Returned before the request completes, so callers must observe it for the outcome.
        return data

    }
}
