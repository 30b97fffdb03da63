/*
 * Shows a notice when a seat goes off duty and sends the user to the main page after confirming.
 * bindSeat registers an off-duty listener tied to the fragment. Each event loads the seat name on
 * a disk I/O thread, then shows a one-button dialog on the main thread. Dialogs are held weakly
 * under a key of activity hash plus assumerId, so a second event while one is showing adds no
 * duplicate.
 */
package kim.chat.seat

import android.app.Activity
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.extension.chat.seat.KEISdkSeatsService
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import java.lang.ref.WeakReference

/**
 * 观察坐席命令事件
 * 并对对应的命令进行处理
 **/
internal class SeatEventObserver {

    /**
     * 避免弹窗重复多次弹出，做一份弹窗弱引用缓存
     */
    private var dialogRefs = ArrayMap<String, WeakReference<KConfirmDialog>>()

    fun bindSeat(fragment: BaseFragment, assumerId: String) {
        if (assumerId.isEmpty()) {
            return
        }

        // Held weakly so that a pending background load doesn't keep the fragment alive; a cleared
        // reference leads to no dialog.
        val fragmentRef = WeakReference(fragment)
        fragment.activity?.let {
            it as? LifecycleOwner
        }?.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            // The key is built the same way as in showSeatUnDutyDialog, so an entry is removed
            // only when this owner's hash matches the dialog's activity.
            removeDialogRef(assumerId, it)
        }

        KIM.service
            .getLinkUpService(KIMISdkSeatsService::class.java)?.observeSeatUnDutyEvent(assumerId, fragment) {
                onSeatUnDuty(assumerId, fragmentRef, it)
            }
    }

    private fun removeDialogRef(assumerId: String, lifecycleOwner: LifecycleOwner) {
        val refKey = lifecycleOwner.hashCode().toString() + "-" + assumerId
        dialogRefs.remove(refKey)
    }

    private fun onSeatUnDuty(
        assumerId: String,
        fragmentRef: WeakReference<BaseFragment>,
        isUnDuty: Boolean
    ) {
        // getSeatById is synchronous, so the lookup runs on a disk I/O thread before the hop back
        // to the main thread.
        ThreadManager.getInstance().diskIO().execute {
            loadSeatNameAndShow(assumerId, fragmentRef)
        }
    }

    /**
     * 在逻辑线程里取出坐席信息，在主线程显示弹窗
     * 获取坐席是同步操作，避免卡顿主线程
     */
    private fun loadSeatNameAndShow(assumerId: String, fragmentRef: WeakReference<BaseFragment>) {
        // A missing service or seat gives an empty name, and the dialog still shows.
        val seatName = KIM.service
            .getLinkUpService(KEISdkSeatsService::class.java)
            ?.getSeatById(assumerId)?.seatName ?: ""

        ThreadManager.getInstance().mainThread().execute {
            showDialogOnMainThread(fragmentRef, assumerId, seatName)
        }
    }

    private fun showDialogOnMainThread(
        fragmentRef: WeakReference<BaseFragment>,
        assumerId: String,
        seatName: String
    ) {
        val fragment = fragmentRef.get()
        showSeatUnDutyDialog(fragment?.activity, assumerId, seatName)
    }

    /**
     * 显示坐席下线提示弹窗
     */
    private fun showSeatUnDutyDialog(activity: Activity?, assumerId: String, seatName: String) {
        if (activity == null) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        val refKey = activity.hashCode().toString() + "-" + assumerId
        val shownDialog = dialogRefs[refKey]?.get()
        // A dialog still showing for this activity and seat blocks a duplicate; one that was
        // dismissed or collected is replaced.
        if (shownDialog != null && shownDialog.isShowing) {
            return
        }

        val dialog = KConfirmDialog(activity).apply {
            // Registered before show so that the next event already finds it.
            dialogRefs[refKey] = WeakReference(this)
            setTitle(R.string.kim_ui_common_prompt)
            setMessage(activity.getString(R.string.seats_tip_seat_un_duty_format, seatName))
            setSingleButton(true)
            setPositiveText(R.string.kim_ui_common_i_know)
            setOnSelectedListener(MainPageListener(activity))
        }
        dialog.show()
    }

    /**
     * 确认后跳转到首页
     */
    class MainPageListener(private val activity: Activity) : KConfirmDialog.OnSelectedListener {
        override fun onPositive() {
            KIM.service
            // 取已注册的路由配置，没有则尝试直接创建
            val config = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
            // Falls back to reflective creation only when no config is registered and the class is
            // concrete; otherwise router may be null and the button does nothing.
            val router = if (config == null && !KIMCfgRouter::class.isAbstract) {
                KIMCfgRouter::class.java.newInstance()
            } else {
                config
            }
            router?.goMainPage(activity, Bundle().apply {
                putBoolean("clearLeftPanel", true)
            })
        }
    }
}
