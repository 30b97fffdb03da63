/*
 * Singleton repository for seats that keeps a local table of on-duty seats in step with the cloud
 * and serves both cloud and local reads. Building the instance starts a background sync that pages
 * through the cloud list, then swaps the whole local table inside one transaction. Callback
 * methods reach the cloud through WoaWebSeatsService and the local table through the database's
 * seats DAO. The LiveData methods re-map DAO emissions into KSeat or chat items. Local reads only
 * show what the last sync wrote, and the database field is the one state they all share.
 */
package com.velberia.kim.sdk.seats.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.extension.chat.seat.SeatBean
import com.velberia.kim.sdk.docs.db.KSeatsDatabase
import com.velberia.kim.sdk.seats.db.entity.SeatsEntity
import com.velberia.kim.sdk.seats.model.DutyStatusReqBody
import com.velberia.kim.sdk.seats.model.SeatItemRsp
import com.velberia.kim.sdk.seats.model.SeatsRsp
import com.velberia.kim.sdk.seats.model.consume
import com.velberia.kim.sdk.seats.service.WoaWebSeatsService
import com.velberia.kim.sdk.seats.ui.cell.KEChatSeatItem
import com.velberia.kim.sdk.seats.util.KSeatAbilityManager
import com.velberia.kim.sdk.seats.util.ModelConvertUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil

/**
 * 服务号数据仓库
 */
class KSeatsRepo private constructor(database: KSeatsDatabase) {
    /**
     * Set once by the constructor; every local read and write in this class goes through it.
     */
    private var mDatabase: KSeatsDatabase = database

    companion object {
        private const val TAG = "SeatsRepo"

        /**
         * Number of seats asked for per page by the sync loop.
         */
        private const val PAGE_SIZE = 20

        /**
         * Volatile so the unlocked first check in instance() sees a fully built repo.
         */
        @Volatile
        private var sInstance: KSeatsRepo? = null

        @JvmStatic
        fun instance(): KSeatsRepo {
            if (sInstance == null) {
                synchronized(KSeatsRepo::class.java) {
                    // Second check under the lock stops two racing threads from each building a
                    // repo and each starting a sync.
                    if (sInstance == null) {
                        val application = WAppRuntime.getApplication()
                        val database = KSeatsDatabase.getInstance(application)
                        // The constructor's init block starts a sync, but the network work runs on
                        // another thread, so the lock is not held during it.
                        sInstance = KSeatsRepo(database)
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun clear() {
            // The next instance() call builds a fresh repo, which runs another sync.
            sInstance = null
        }
    }

    init {
        // A sync starts every time a repo is constructed.
        syncDutySeatList()
    }

    val database: KSeatsDatabase
        get() = mDatabase

    fun syncDutySeatList() {
        // When the ability is off, nothing is fetched and the local table is left as it is.
        if (!KSeatAbilityManager.isDutyEntryEnable()) {
            return
        }
        val b = System.currentTimeMillis()
        // An empty token asks for the first page, and the loop stops once a page returns a null or
        // empty token. For example, tokens "a", "b" then "" make three requests whose items are
        // all collected.
        var token: String? = ""
        val seatItems: MutableList<SeatItemRsp> = ArrayList()

        ThreadManager.getInstance().networkIO().execute {
            var rsp: SeatsRsp? = null
            do {
                try {
                    rsp = getDutySeatsListFromCloudSync(PAGE_SIZE, token ?: "")
                } catch (e: Exception) {
                    WLog.log(TAG, "syncDutySeatList pageToken:$token, error:${e.message}")
                    // On a failed page the loop stops, the items from earlier pages stay in
                    // seatItems, and rsp keeps the last successful page, or null if the first
                    // request failed.
                    break
                }

                token = rsp!!.nextPageToken
                rsp!!.items?.let {
                    seatItems.addAll(it)
                }
            } while (!token.isNullOrEmpty())

            // Because && binds tighter than ||, this reads as (open and some page succeeded) or
            // items were collected. If the first page fails, nothing is written. If every page
            // succeeds but is empty, the table is cleared.
            if (mDatabase.isOpen && rsp != null || seatItems.isNotEmpty()) {
                try {
                    // Delete and insert share one transaction, so no reader sees the table empty
                    // between them.
                    mDatabase.runInTransaction {
                        mDatabase.seatsDao().deleteAll()
                        mDatabase.seatsDao().insertAllDutySeats(ModelConvertUtil.seatItemRspToSeatEntity(seatItems))
                    }
                    WLog.log(
                        TAG,
                        "syncDutySeatList,seatItems:${seatItems.size} cost:${System.currentTimeMillis() - b} b:$b"
                    )
                } catch (e: Exception) {
                    WLog.log(TAG, "syncDutySeatList, ERROR:" + Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * 异步获取云端的置位列表数据
     */
    fun getSeatsListFromCloud(
        pageSize: Int,
        pageToken: String,
        filterMine: Boolean,
        filterOnDuty: Boolean,
        withUnread: Boolean,
        callback: IResultCallback<KSeats>?,
    ) {
        val b = System.currentTimeMillis()
        WLog.log(TAG, "getSeatsListFromCloud b:$b")
        // Success is converted to KSeats before the callback. A failure's numeric code becomes a
        // string in ErrorCode.
        WoaWebSeatsService.INSTANCE.fetchSeats(pageSize, pageToken, filterOnDuty, filterMine, withUnread)
            .subscribe(object : WResult.Callback<SeatsRsp> {
                override fun onSuccess(result: SeatsRsp) {
                    callback?.onSuccess(ModelConvertUtil.createSeat(result))
                    WLog.log(
                        TAG,
                        "getSeatsListFromCloud cost:${System.currentTimeMillis() - b} b:$b"
                    )
                }

                override fun onFailure(t: WCommonError) {
                    WLog.logError(TAG, "getSeatsListFromCloud err:$t")
                    callback?.onError(ErrorCode("${t.code}", t.msg))
                }
            })
    }

    @Throws(WCommonError::class)
    fun getDutySeatsListFromCloudSync(pageSize: Int, pageToken: String): SeatsRsp {
        return WResultUtil.blockingGet(
            WoaWebSeatsService.INSTANCE.fetchSeats(
                pageSize, pageToken, true, true,
                true
            )
        )
    }

    /**
     * 获取本地已在职服务号列表数据
     */
    fun getDutySeatsListByLocal(callback: IResultCallback<List<KSeat>>?) {
        val b = System.currentTimeMillis()
        WLog.log(TAG, "getDutySeatsList entry diskReadIO be:$b")
        // If diskIO() returns null, nothing runs and the callback is never invoked.
        ThreadManager.getInstance().diskIO()?.execute {
            try {
                val result: List<SeatsEntity> = mDatabase.seatsDao().loadDutySeats()
                callback?.onSuccess(seatEntityToKSeat(result.toMutableList()))
            } catch (e: Exception) {
                // Database errors are reported as an empty successful list, never through onError.
                callback?.onSuccess(listOf())
            }
            WLog.log(
                TAG,
                "getDutySeatsList getDutySeatsListFromDB diskReadIO time:${System.currentTimeMillis() - b} be:$b"
            )
        }
    }

    /**
     * 获取本地已在职服务号列表数据。同步方法
     */
    fun getDutySeatsListByLocal(): List<SeatsEntity> {
        // Runs the query on the caller's thread.
        return try {
            mDatabase.seatsDao().loadDutySeats()
        } catch (e: Exception) {
            WLog.log(TAG, "getDutySeatsListByLocal,error:" + Log.getStackTraceString(e))
            listOf()
        }
    }

    fun getSeatById(seatId: String): SeatBean? {
        try {
            // A missing row yields null rather than an error.
            val seat = mDatabase.seatsDao().getSeatById(seatId) ?: return null

            // dutyStatus 2 means on duty
            return SeatBean(
                seat.seatId,
                seat.seatName,
                seat.seatAvatar,
                seat.desc,
                seat.createTime,
                seat.dutyStatus == 2,
                seat.unreadCount
            )
        } catch (e: Exception) {
            WLog.log(TAG, "getSeatById,error:" + Log.getStackTraceString(e))
            return null
        }
    }

    fun getOnDutySeatsChatListItems(): LiveData<List<Any>> {
        // Re-runs the mapping on each DAO emission. A null list becomes empty and null entries are
        // dropped.
        return Transformations.map(mDatabase.seatsDao().getOnDutySeats()!!) {
            seatEntityToKSeat(it.orEmpty().filterNotNull()).map { KEChatSeatItem(it) }
        }
    }

    fun getOnDutySeatList(): LiveData<List<KSeat>> {
        return Transformations.map(mDatabase.seatsDao().getOnDutySeats()!!) {
            seatEntityToKSeat(it.orEmpty().filterNotNull())
        }
    }

    fun updateDutyStatus(
        seatIdList: List<Long>,
        isOnDuty: Boolean,
        callback: IResultCallback<Boolean>?,
    ) {
        val b = System.currentTimeMillis()
        WLog.log(TAG, "updateDutyStatus entry diskReadIO be:$b")

        WoaWebSeatsService.INSTANCE.updateDutyStatus(
            DutyStatusReqBody(
                seatIdList,
                if (isOnDuty) 1 else 2
            )
        )
            .subscribe(object : WResult.Callback<String> {
                override fun onSuccess(result: String) {
                    callback?.onSuccess(true)
                    WLog.log(
                        TAG,
                        "updateDutyStatus time:${System.currentTimeMillis() - b} be:$b"
                    )
                }

                override fun onFailure(t: WCommonError) {
                    WLog.logError(TAG, "updateDutyStatus err:$t")
                    // The error is consumed before the callback is told about it.
                    t.consume()
                    callback?.onError(ErrorCode("${t.code}", t.msg))
                }
            })
    }


    /**
     * Converts one KSeat per entity and keeps the input order.
     */
    private fun seatEntityToKSeat(seatsEntities: List<SeatsEntity>): List<KSeat> {
        val list = ArrayList<KSeat>()
        for (item in seatsEntities) {
            list.add(ModelConvertUtil.seatsEntityToKSeat(item))
        }
        return list
    }
}
