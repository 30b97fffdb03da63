/*
 * Checks the status and privileges of selected contacts without blocking the UI. Each public check
 * runs on the network IO executor and starts the asynchronous IContactUserChecker calls. It then
 * blocks that worker thread on a CountDownLatch until every callback has counted down, and hands
 * the merged result to the caller on the main thread. The private wrappers show a blocking dialog
 * tip when users fail a check. They always forward the result, even when the fragment is gone, so
 * the latch is released. The remaining public helpers show a single dialog or toast tip from a
 * flag.
 */
package com.velberia.kim.kit.contacts.fragment.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import kotlin.Pair

/**
 * 用户状态检查 & 用户选项权限检查
 * Ui层辅助相关业务
 */
class ContactUserCheckUIHelper(
    fragment: Fragment,
    private val checker: IContactUserChecker
) {
    /**
     * Held weakly so a pending check does not keep the fragment alive; every delivery re-reads it
     * and checks it with FragmentStateChecker.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * 多选 检查用户[状态、选中权限]
     *
     * @param map 目标用户数据
     * @param checkPri 权限是否必查
     * @see multiSelectCheckUserStatusAndPri
     */
    fun multiSelectCheckUserStatusAndPriForArray(
        map: LinkedHashMap<Long, ContactUser>,
        checkPri: Boolean,
        resultCallback: Observer<Pair<Array<ContactUser>, Array<ContactUser>>>
    ) {
        // Only converts both collections to arrays; threading and the fragment-validity check come
        // from multiSelectCheckUserStatusAndPri.
        multiSelectCheckUserStatusAndPri(map, checkPri, Observer {
            resultCallback.onChanged(
                Pair(
                    it.first.toTypedArray(),
                    it.second.toTypedArray()
                )
            )
        })
    }

    /**
     * 单选 校验用户权限
     *
     * @param map 目标用户数据
     */
    fun singleSelectCheckPri(
        map: LinkedHashMap<Long, ContactUser>,
        resultCallback: Observer<Collection<ContactUser>>
    ) {
        // Runs off the main thread because the latch wait below blocks the calling thread.
        ThreadManager.getInstance().networkIO().execute {
            // Null is used as a flag meaning at least one user failed the privilege check; in that
            // case resultCallback is never invoked.
            var mergedResult: MutableList<ContactUser>? = mutableListOf()
            // 同步执行，并等待结果
            val checkDoneSignalForPri = CountDownLatch(1)
            checkUserPrivilegesForCollection(
                selectedUsers = map,
                resultCallback = {
                    if (it.second.isNotEmpty()) {
                        // Example: of three selected users one lacks privilege, so the list is
                        // dropped and the caller gets nothing; the tip dialog from
                        // checkUserPrivilegesForCollection is the only feedback.
                        mergedResult = null
                    } else {
                        mergedResult!!.addAll(it.first)
                    }
                    checkDoneSignalForPri.countDown()
                },
                isMulti = false,
            )
            try {
                // The checker must call back at least once, otherwise this worker thread waits
                // forever.
                checkDoneSignalForPri.await()
            } catch (e: InterruptedException) {
                // An interrupt ends the task with an unchecked exception and no callback.
                throw RuntimeException(e)
            }

            // Copied into a val because a captured var cannot be smart-cast to non-null inside the
            // lambda.
            val mergedResultFinal = mergedResult
            if (mergedResultFinal != null) {
                ThreadManager.getInstance().mainThread().execute {
                    // A screen left while the check ran gets no result.
                    if (FragmentStateChecker.isValidFragmentState(fragmentRef.get())) {
                        resultCallback.onChanged(mergedResultFinal)
                    }
                }
            }
        }
    }

    /**
     * 检查用户API
     *
     * 校验用户状态
     * @see checkUserStatusForCollection
     *
     * 校验用户选择项权限
     * @see checkUserPrivilegesForCollection
     */
    fun multiSelectCheckUserStatusAndPri(
        map: LinkedHashMap<Long, ContactUser>,
        checkPri: Boolean,
        resultCallback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>
    ) {
        ThreadManager.getInstance().networkIO().execute {
            // Each check adds its own passing users here, so the set removes users reported by
            // both checks. A user failing both checks appears twice in the failed list. Concurrent
            // collections are used because the callbacks may run on other threads while this
            // thread waits.
            val prefixSuccessList = CopyOnWriteArraySet<ContactUser>()
            val prefixFailedList = CopyOnWriteArrayList<ContactUser>()
            // 同步执行，并等待结果
            val checkDoneSignalCount = if (checkPri) 2 else 1
            // The count equals the number of checks started: 2 with the privilege check, 1
            // without.
            val checkDoneSignal = CountDownLatch(checkDoneSignalCount)

            checkUserStatusForCollection(
                selectedUsers = map,
                resultCallback = {
                    if (it.second.isNotEmpty()) {
                        prefixFailedList.addAll(it.second)
                    }
                    prefixSuccessList.addAll(it.first)
                    checkDoneSignal.countDown()
                }
            )

            if (checkPri) {
                checkUserPrivilegesForCollection(
                    selectedUsers = map,
                    resultCallback = {
                        if (it.second.isNotEmpty()) {
                            prefixFailedList.addAll(it.second)
                        }
                        prefixSuccessList.addAll(it.first)
                        checkDoneSignal.countDown()
                    },
                    isMulti = true,
                )
            } else {
                // Without the privilege check every user passes it, but status failures are still
                // subtracted below.
                prefixSuccessList.addAll(map.values)
            }
            // 校验用户状态，需要检测所有已选择的用户，不可用此处删除用户
            // 用户权限校验，同 状态校验，只用异步校验结果，不进行删除
            try {
                checkDoneSignal.await()
            } catch (e: InterruptedException) {
                throw RuntimeException(e)
            }

            // Example: for users A, B and C, status fails B and privilege fails C. The success set
            // becomes {A, C} ∪ {A, B} = {A, B, C} and the failed list is [B, C], so only A
            // remains.
            val newPrefixedSelectedList = prefixSuccessList.toMutableList()
            prefixSuccessList.forEach {
                // Matching uses ContactUser equality through List.contains.
                if (prefixFailedList.contains(it)) {
                    newPrefixedSelectedList.remove(it)
                }
            }
            // The final result is handed to the caller on the main thread, unless the screen was
            // left while the checks ran.
            ThreadManager.getInstance().mainThread().execute {
                if (FragmentStateChecker.isValidFragmentState(fragmentRef.get())) {
                    // First is the users that passed every check; second is all reported failures,
                    // duplicates included.
                    resultCallback.onChanged(newPrefixedSelectedList to prefixFailedList)
                }
            }
        }
    }

    /**
     * 校验用户权限
     */
    private fun checkUserPrivilegesForCollection(
        selectedUsers: LinkedHashMap<Long, ContactUser>,
        resultCallback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>,
        isMulti: Boolean
    ) {
        // isMulti only selects the tip text and is passed on to the checker.
        checker.checkUserPrivileges(isMulti, selectedUsers, Observer {
            // If the fragment is gone or in an invalid state, no tip is shown; resultCallback still
            // gets the result so the waiting thread is released, and the caller is not called.
            val fragment = fragmentRef.get()
            // The result is forwarded even without a valid fragment so the waiting thread is
            // released; that thread then sees the invalid fragment and skips the caller.
            if (fragment == null || !FragmentStateChecker.isValidFragmentState(fragment)) {
                resultCallback.onChanged(it)
                return@Observer
            }
            // Both the tip and the forwarding run in one main-thread task, so the waiting worker
            // resumes only after the main thread has run this block.
            ThreadManager.getInstance().mainThread().execute {
                if (it.second.isNotEmpty()) {
                    if (isMulti) {
                        showDimissionTips(fragment, R.string.chat_privileges_list_has_permission_tip)
                    } else {
                        showDimissionTips(fragment, R.string.chat_privileges_user_permission)
                    }
                }
                resultCallback.onChanged(it)
            }
        })
    }

    /**
     * 校验用户状态
     */
    private fun checkUserStatusForCollection(
        selectedUsers: LinkedHashMap<Long, ContactUser>,
        resultCallback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>
    ) {
        // Unlike the privilege wrapper, this one does not switch to the main thread; the dialog
        // and forwarding run on whatever thread the checker calls back on.
        checker.checkUserStatus(selectedUsers, Observer {
            val fragment = fragmentRef.get()
            if (fragment == null || !FragmentStateChecker.isValidFragmentState(fragment)) {
                resultCallback.onChanged(it)
                return@Observer
            }
            if (it.second.isNotEmpty()) {
                showDimissionTips(fragment, R.string.result_tip_has_user_dimission)
            }

            resultCallback.onChanged(it)
        })

    }

    /************************************
     *************** 提示弹窗 ****************
     ************************************/
    /**
     * 展示用户状态、权限提示弹窗
     */
    fun showDimissionTips(fragment: Fragment, tipStrRes: Int, action: Runnable? = null) {
        // The dialog cannot be cancelled, so it closes only through the button, which then runs
        // the optional action. Every tip uses the same fragment tag.
        CommonDialogFragment.Builder()
            .setCancelable(false)
            .setContent(WResourcesUtil.getString(tipStrRes))
            .setPositiveButton(
                WResourcesUtil.getString(R.string.i_know),
                WResourcesUtil.getColor(R.color.calendar_color_0A6CFF)
            ) { _, _ ->
                action?.run()
            }.create()
            .show(fragment.childFragmentManager, "dimissionCheck")
    }

    /**
     * 检查用户状态并显示提示，如当前用户已离职，则展示提示文案
     * @see showDimissionTips
     * @return 是否展示了提示
     */
    fun checkShowUserDimissionTips(isDimission: Boolean, fragment: Fragment): Boolean {
        // Only a true flag shows the dialog, and the return value tells the caller whether it did.
        if (isDimission) {
            showDimissionTips(fragment, R.string.result_tip_user_has_dimission)
            return true
        }
        return false
    }

    /**
     * 检查用户权限并显示提示，如当前用户无权限，则展示提示文案
     * @return 是否展示了提示
     */
    fun checkShowUserPriTips(isHasPri: Boolean): Boolean {
        // A toast is used here instead of a dialog, so no fragment is needed.
        if (!isHasPri) {
            // 展示无权限提示
            WToastUtil.showLong(R.string.chat_privileges_user_permission)
            return true
        }

        return false
    }

    /**
     * 状态、权限校验
     */
    interface IContactUserChecker {
        /**
         * 用户状态校验
         *
         * @param users 选中用户
         */
        fun checkUserStatus(
            users: LinkedHashMap<Long, ContactUser>,
            callback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>
        )

        /**
         * 用户权限校验
         *
         * @param isMultiMode 是多选还是单选
         * @param users 选中用户
         */
        fun checkUserPrivileges(
            isMultiMode: Boolean,
            users: LinkedHashMap<Long, ContactUser>,
            callback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>
        )
    }
}
