/*
 * Boots the seats module. On init it binds the seats service interfaces and the seat chat cell to
 * their implementations, registers the duty-list page and, only in the main process, hooks global
 * SDK callbacks. Connection changes and returns to foreground trigger a permission refresh in
 * KSeatAbilityManager. Transparent messages are parsed into seat commands, broadcast to observers,
 * then applied to the local seats database on the disk-IO thread as an insert, a field update or a
 * delete. Logout resets the database and clears the repo.
 */
package com.velberia.kim.sdk.seats

import android.app.Application
import android.content.Context
import android.util.Log

import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.seat.KEISdkSeatsService
import com.velberia.kim.kit.utils.KProcessUtil
import com.velberia.kim.sdk.docs.db.KSeatsDatabase
import com.velberia.kim.sdk.seats.model.cmd.KSeatsCmdEventParser
import com.velberia.kim.sdk.seats.model.cmd.SeatDutyStatusChangeResp
import com.velberia.kim.sdk.seats.model.cmd.SeatRemoveResp
import com.velberia.kim.sdk.seats.model.cmd.SeatUpdateResp
import com.velberia.kim.sdk.seats.repo.KSeatsRepo
import com.velberia.kim.sdk.seats.ui.KIMSeatsDutyListActivity
import com.velberia.kim.sdk.seats.ui.KIMSeatsDutyListFragment
import com.velberia.kim.sdk.seats.ui.cell.KEChatSeatCell
import com.velberia.kim.sdk.seats.util.KSeatAbilityManager
import com.velberia.kim.sdk.seats.util.ModelConvertUtil
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider

class SeatsSdkApplication : KIMSdkApplication() {

    private val TAG = "SeatsSdkApplication"

    override fun init(application: Application) {
        super.init(application)
        subscribeEvents(application)
        // Registers the fragment under its page name with a host activity; this is the same page
        // name that openSeatDutyPage navigates to.
        KIM.service.registerPage(KIMSeatsDutyListFragment::class.java.getPageName(),
            KIMSeatsDutyListFragment::class.java, KIMSeatsDutyListActivity::class.java)
    }

    override fun confMeatsOnBone(): KConf<Meat> {
        // Binds each interface on the left to the implementation class on the right.
        return kConfOf(
            KIMISdkSeatsService::class.java confTo KSdkSeatsServiceImpl::class.java,
            KEISdkSeatsService::class.java confTo KESdkSeatsServiceImpl::class.java,
            KIMExpChatBaseCell::class.java confTo KEChatSeatCell::class.java,
        )
    }

    private fun subscribeEvents(application: Application) {
        // Other processes skip every subscription below, so these listeners are added in the main
        // process only.
        if (!KProcessUtil.isMainProcess(application)) {
            return
        }
        // A local flag captured by the lambdas below. It flips to true once the config-ready
        // callback runs and is never reset.
        var entryJsonDownloaded = false

        WpsServiceEntry.runOnConfigReady { entryJsonDownloaded = true }

        KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener{
            override fun change(state: Int) {
                // Only states 2 and 3 refresh permissions, and all other connection states are
                // ignored.
                if (state == 2 || state == 3) {
                    KSeatAbilityManager.asyncPermission()
                }
            }
        })
        KIMCore.instance().addOnReceiveTransparentMessageListener(null, object :
            OnReceiveTransparentMessageListener {
            override fun onReceived(type: String, message: ByteArray) {
                // parse may return null. In that case notifySeatCmdEvent gets a null target and
                // data, and the when below matches no branch, so nothing is stored.
                val parse = KSeatsCmdEventParser.parse(type, message)
                // Observers are notified before the database write is queued, so they can see an
                // event before local storage reflects it.
                KSeatsCmdEventParser.notifySeatCmdEvent(parse?.target, parse?.data)
                when (val data = parse?.data) {
                    is SeatDutyStatusChangeResp -> {
                        // The message callback does no database work itself, and each branch hops
                        // to the disk-IO executor.
                        ThreadManager.getInstance().diskIO().execute {
                            data.seatList?.let { seatList ->
                                val seatEntityList = ModelConvertUtil.seatItemRspToSeatEntity(seatList)
                                try {
                                    // A null seatList skips the write. Failures are logged and not
                                    // rethrown, so an exception does not escape the executor task.
                                    KSeatsRepo.instance().database.seatsDao().insertAllDutySeats(seatEntityList)
                                    WLog.log(TAG, "onReceived, target:${parse.target} seatList:${seatList.size}")
                                } catch (e: Exception) {
                                    WLog.log(TAG, "onReceived, target:${parse.target} error:${Log.getStackTraceString(e)}")
                                }
                            }
                        }
                    }
                    is SeatUpdateResp -> {
                        ThreadManager.getInstance().diskIO().execute {
                            // A missing seat or seat id ends the task silently, with no log.
                            val seat = data.seat ?: return@execute
                            val seatId = seat.id ?: return@execute
                            val dao = KSeatsRepo.instance().database.seatsDao()
                            try {
                                // Only a seat already in the table is updated, and each incoming
                                // null field keeps the stored value. For example, a message
                                // carrying only a new name leaves the avatar and desc unchanged.
                                // If no row exists, nothing is inserted.
                                dao.getSeat(seatId)?.apply {
                                    this.seatAvatar = seat.avatar ?: this.seatAvatar
                                    this.desc = seat.desc ?: this.desc
                                    this.seatName = seat.name ?: this.seatName
                                }?.let { entity ->
                                    dao.insertDutySeat(entity)
                                    WLog.log(TAG, "onReceived, target:${parse.target} seatId:${seatId}")
                                }

                            } catch (e: Exception) {
                                WLog.log(TAG, "onReceived, target:${parse.target} seatId:${seatId}, error:${Log.getStackTraceString(e)}")
                            }
                        }
                    }
                    is SeatRemoveResp -> {
                        ThreadManager.getInstance().diskIO().execute {
                            val seat = data.seat ?: return@execute
                            val seatId = seat.id ?: return@execute
                            try {
                                // Deletion is by id only, after the same null checks as the update
                                // branch; errors are logged the same way.
                                KSeatsRepo.instance().database.seatsDao().delete(seatId)
                                WLog.log(TAG, "onReceived, target:${parse.target} seatId:${seatId}")
                            } catch (e: Exception) {
                                WLog.log(TAG, "onReceived, target:${parse.target} seatId:${seatId}, error:${Log.getStackTraceString(e)}")
                            }
                        }
                    }
                }
            }
        })

        KIM.control.addOnAppForegroundStatusChangedListener(null, object :
            Control.OnAppForegroundStatusChangedListener {
            override fun onMoveToForeground() {
                // Returning to foreground refreshes permissions only after the config is ready and
                // the cookies are non-empty. A foreground event that arrives before the config
                // callback does nothing.
                if (entryJsonDownloaded && LoginDataProvider.getCookies().isNotEmpty()) {
                    KSeatAbilityManager.asyncPermission()
                }
            }

            override fun onMoveToBackground() {

            }
        })

        KIM.control.addOnUserLogoutListener(null,
            object : Control.OnUserLogoutListener {
                override fun onLogout(context: Context, reason: ErrorCode) {
                    // Logout resets the seats database for the given context first, then clears
                    // the repo.
                    KSeatsDatabase.getInstance(context).onLogout()
                    KSeatsRepo.clear()
                }
            })
    }
}
