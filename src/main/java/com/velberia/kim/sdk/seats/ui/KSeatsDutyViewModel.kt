/*
 * Backs the seat duty screen with two LiveData streams: seats the user can put on duty, and the
 * outcome of duty status changes. fetchMineCanDutySeats runs the cloud query on the network IO
 * executor and posts either success or a generic error into searchResult. updateSeatStatus turns
 * seat IDs into Longs and asks the repo to change their status. It posts an UpdateSeatStatusResult
 * that carries the original items, whatever the outcome.
 */
package com.velberia.kim.sdk.seats.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.sdk.seats.repo.IResultCallback
import com.velberia.kim.sdk.seats.repo.KSeatsRepo
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog

internal class KSeatsDutyViewModel : ViewModel() {

    private val mUpdateDutyStatusLiveData = MutableLiveData<UpdateSeatStatusResult>()

    /**
     * On success, isOnDuty holds the inverse of the requested flag; on failure it echoes the
     * requested flag. result tells the two cases apart.
     */
    data class UpdateSeatStatusResult(val items: List<KSeat>, val isOnDuty:Boolean, val result:Boolean)

    fun getUpdateDutyStatusLiveData(): LiveData<UpdateSeatStatusResult> = mUpdateDutyStatusLiveData

    val searchResult = MutableLiveData<LiveDataResult<KSeats>>()

    /**
     * 搜索我的坐席
     */
    fun fetchMineCanDutySeats(pageSize: Int, pageToken: String): LiveData<LiveDataResult<KSeats>>? {
        ThreadManager.getInstance().networkIO().execute {
            KSeatsRepo.instance().getSeatsListFromCloud(pageSize, pageToken, true, false, false, object : IResultCallback<KSeats> {
                    override fun onSuccess(result: KSeats) {
                        searchResult.postValue(LiveDataResult.success(result))
                    }
                    override fun onError(errorCode: ErrorCode?) {
                        // The error code is dropped, so observers only ever see an UnknownError.
                        searchResult.postValue(LiveDataResult.error(UnknownError()))
                    }
                })
        }
        // The LiveData is returned before the query finishes. Every call posts into this same
        // object, so results from overlapping calls all arrive here.
        return searchResult
    }

    /**
     * 更新值班状态
     */
    fun updateSeatStatus(items:List<KSeat>, isOnDuty: Boolean) {
        // Null or non-numeric IDs are skipped. For example, IDs "12", "x" and null give [12],
        // while items still carries all three seats.
        val ids : List<Long> = mutableListOf<Long>().also { items.forEach { seat ->
            seat.seatId?.toLongOrNull()?.let { id ->
                it.add(id)
            }
        }}
        // This is called on the caller's thread, unlike the fetch. The callbacks use postValue, so
        // they may run on any thread.
        KSeatsRepo.instance().updateDutyStatus(ids, isOnDuty, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                mUpdateDutyStatusLiveData.postValue(UpdateSeatStatusResult(items,!isOnDuty,true))
            }

            override fun onError(errorCode: ErrorCode?) {
                WLog.logError(TAG, "updateSeatStatus err:" + errorCode)
                mUpdateDutyStatusLiveData.postValue(UpdateSeatStatusResult(items, isOnDuty,false))
            }
        })
    }

    companion object {
        private const val TAG = "KSeatsDutyViewModel"
    }

}
