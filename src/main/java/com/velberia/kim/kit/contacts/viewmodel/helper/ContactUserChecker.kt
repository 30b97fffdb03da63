/*
 * Sorts contact users into those that stay selectable and those that drop out. There are two
 * checks: one drops users whose status result reports isDimission, the other drops users whose
 * privilege item has createChatDeny set. Each public method collects the IDs of single-chat
 * entries on the network IO thread and runs the lookup there. It then removes the flagged users
 * from the caller's map and posts a pair of (remaining values, removed users) to the callback on
 * the main thread. The privilege lookup first checks a cached setting, then queries the SDK user
 * info service in batches.
 */
package com.velberia.kim.kit.contacts.viewmodel.helper

import androidx.lifecycle.Observer
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.api.KoaRequest
import com.velberia.kim.kit.contacts.fragment.helper.ContactUserCheckUIHelper
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatchItem
import com.velberia.kim.kit.utils.PrivateUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WCollectionUtil

object ContactUserChecker : ContactUserCheckUIHelper.IContactUserChecker {
   override fun checkUserStatus(
      users: LinkedHashMap<Long, ContactUser>,
      callback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>
   ) {
      // An empty map is answered at once with two empty lists, and no work is sent to the network
      // thread.
      if (WCollectionUtil.isEmpty(users)) {
         ThreadManager.getInstance().mainThread()
            .execute(Runnable { callback.onChanged(Pair(ArrayList(0), ArrayList(0))) })
         return
      }
      ThreadManager.getInstance().networkIO().execute {
         var userIds = mutableListOf<Long>()
         // Only entries with chatType 1 are looked up, so entries of other chat types are never
         // checked and always stay in the first part of the pair.
         for (value in users.values) {
            // 1: single chat
            if (value.chatType == 1) {
               userIds.add(value.userId)
            }
         }
         if (userIds.isEmpty()) {
            ThreadManager.getInstance().mainThread()
               .execute(Runnable { callback.onChanged(Pair(users.values, ArrayList(0))) })
            return@execute
         }
         KoaRequest.instance().checkUserStatus(userIds) { statusResult ->
            val deletedUser = mutableListOf<ContactUser>()
            for (result in statusResult) {
               if (result.isDimission()) {
                  // This removes the entry from the caller's own map, so the map is changed in
                  // place. The map is keyed by userId, and a result whose userId is not a key
                  // removes nothing and adds nothing.
                  users.remove(result.userId)?.run { deletedUser.add(this) }
               }
            }
            // users.values is a live view of the map, so it holds only the users left after the
            // removals above.
            ThreadManager.getInstance().mainThread().execute(Runnable {
               callback.onChanged(
                  Pair(users.values, deletedUser)
               )
            })
         }
      }
   }

   override fun checkUserPrivileges(
      isMulti: Boolean,
      users: LinkedHashMap<Long, ContactUser>,
      callback: Observer<Pair<Collection<ContactUser>, List<ContactUser>>>
   ) {
      // The switch is checked before the empty check, so when it is off the caller's values are
      // returned unchanged, empty or not.
      if (!privilegeModeSwitch()) { //开关关闭，不判断任何权限
         ThreadManager.getInstance().mainThread()
            .execute(Runnable { callback.onChanged(Pair(users.values, ArrayList(0))) })
         return
      }
      if (WCollectionUtil.isEmpty(users)) {
         ThreadManager.getInstance().mainThread()
            .execute(Runnable { callback.onChanged(Pair(ArrayList(0), ArrayList(0))) })
         return
      }
      ThreadManager.getInstance().networkIO().execute {
         var userIds = mutableListOf<Long>()
         for (value in users.values) {
            // 1: single chat
            if (value.chatType == 1) {
               userIds.add(value.userId)
            }
         }
         if (userIds.isEmpty()) {
            ThreadManager.getInstance().mainThread()
               .execute(Runnable { callback.onChanged(Pair(users.values, ArrayList(0))) })
            return@execute
         }
         // The private overload runs synchronously on this network thread and calls this lambda
         // before it returns.
         checkUserPrivileges(userIds) { statusResult ->
            val deniedUser = mutableListOf<ContactUser>()
            statusResult.forEach {
               if (it.createChatDeny) {
                  users.remove(it.userId)?.run { deniedUser.add(this) }
               }
            }
            ThreadManager.getInstance().mainThread().execute(Runnable {
               callback.onChanged(
                  Pair(users.values, deniedUser)
               )
            })
         }
      }
   }


   /**
    * 是否启用了一版权限模式
    */
   private fun privilegeModeSwitch(): Boolean {
      // Only these two modes read the cached setting, which defaults to false when it is absent.
      if (PrivateUtil.isPublic || PrivateUtil.isV7) {//外域和内域可设置配置
         return KIM.getControl().getCacheCropSetting("kim_privilege_mode_switch", false)
      }
      return false //旧使用域按照关闭处理
   }

   private fun checkUserPrivileges(
      userIds: Collection<Long>,
      callback: Observer<List<UserPrivilegeBatchItem>>
   ) {
      if (WCollectionUtil.isEmpty(userIds)) {
         return
      }
      // If the service cannot be found, the callback gets an empty list, so no user is treated as
      // denied.
      val sdkUserInfoService =
         KIM.getService()
            .getLinkUpService(KIMISdkUserInfoService::class.java) ?: run {
               callback.onChanged(ArrayList(0))
               return
            }
      // comma-separated id batches of at most 99 ids each
      val users = mutableListOf<StringBuilder>()
      // i counts the IDs already in the current builder.
      var i = 0
      var idsBuilder = StringBuilder()
      val iterator = userIds.iterator()
      while (iterator.hasNext()) {
         val userId = iterator.next()
         // A batch is closed when its 100th ID arrives. With 250 IDs this gives batches of 99, 99
         // and 52.
         if (i >= 99) {
            // This drops the trailing comma so the batch splits cleanly later.
            idsBuilder.replace(
               Math.max(0, idsBuilder.length - 1),
               idsBuilder.length, ""
            )
            users.add(idsBuilder)
            idsBuilder = StringBuilder()
            i = 0
         }
         idsBuilder.append(userId).append(",")
         i++
      }
      // This adds the last partial batch. i is zero here only when there were no IDs at all.
      if (i != 0) {
         idsBuilder.replace(
            Math.max(0, idsBuilder.length - 1),
            idsBuilder.length, ""
         )
         users.add(idsBuilder)
      }
      val results: List<UserPrivilegeBatchItem> = ArrayList()
      for (userId in users) {
         // Each batch string is parsed back into Long IDs for the service call.
         val splitIds = userId.split(",")
         val ids: MutableList<Long> = ArrayList()
         for (splitId in splitIds) {
            ids.add(splitId.toLong())
         }
         // Batches are requested one after another. A null response, or one with null or empty
         // data, adds nothing.
         sdkUserInfoService.batchGetUserPrivileges(ids)?.run {
            if (data.isNullOrEmpty().not()) {
               (results as ArrayList).addAll(data!!)
            }
         }
      }
      callback.onChanged(results)
   }
}
