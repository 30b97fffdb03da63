/*
 * Holds the process-wide current account and its fetched user profile. Hosts push a new account
 * through outsideUpdateAccount; when the wpsId changes, registered listeners are told first, then
 * LiveData observers. The singleton's own listener, registered at construction, fetches the
 * profile on the app scope. It caches the profile's id and avatar in light storage under a hashed
 * user-id key, which the avatar getter falls back to.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import androidx.lifecycle.MutableLiveData
import cn.norvavio.sdklib.basicability.network.api.KDKdocsApi
import cn.norvavio.sdklib.basicability.network.model.KDUserInfo
import cn.norvavio.sdklib.basicability.storage.kdDefaultLightStorageHelper
import cn.norvavio.sdklib.utils.kdAppScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

class KDAccount private constructor(){

    companion object {

        @get:JvmName("instance")
        val instance: KDAccount
            get() = Holder.holder

        fun getInstance(): KDAccount = instance

        private val singletons = CopyOnWriteArrayList<AccountListener>()

        fun registerSingleton(singleton: AccountListener) {
            // Removing first keeps one copy per listener and moves a re-registered one to the end
            // of the notification order.
            singletons.remove(singleton)
            singletons.add(singleton)
        }

        private fun getSingletonList(): List<AccountListener> {
            return singletons
        }
        /**
         * 外部使用此方法更新账号
         * */
        @Synchronized
        fun outsideUpdateAccount(account: KDAccountInfo?) {
            // Reading instance here builds the singleton, so its profile-fetching listener is
            // registered before any listener runs.
            val accountInfo = instance.accountInfo
            instance.accountInfo = account
            // String?.equals treats two nulls as equal, so null→null or "a"→"a" notifies nobody,
            // while "a"→"b" or "a"→null does; the new account is stored either way.
            if(account?.wpsId.equals(accountInfo?.wpsId).not()){
                getSingletonList().forEach {
                    it.onAccountChange(account, isInit)
                }
                // postValue lets this run off the main thread; observers receive the value later
                // on the main thread.
                instance.accountChangeLiveData.postValue(account)
                // Only the first notified change carries isInit = true.
                isInit = false
            }
        }

        private var isInit = true
    }

    private object Holder {
        val holder = KDAccount()
    }

    val accountChangeLiveData = MutableLiveData<KDAccountInfo>()

    @get:Synchronized
    @set:Synchronized
    var accountInfo: KDAccountInfo? = null

    /**
     * Written only by the init listener, under the same lock as accountInfo.
     */
    @get:Synchronized
    var currentUserInfo: KDUserInfo? = null
        private set

    private var currentUserAvatar: String? = null

    init {
        registerSingleton(object : AccountListener {
            override fun onAccountChange(account: KDAccountInfo?, isInit: Boolean) {
                if (account == null) {
                    return
                }
                // On failure currentUserInfo becomes null; a result that arrives after the account
                // has changed again is dropped.
                kdAppScope.launch {
                    val userInfo = try {
                        KDKdocsApi.userInfo()
                    } catch (e: Exception) {
                        null
                    }
                    synchronized(this@KDAccount) {
                        if (accountInfo?.wpsId != account.wpsId) {
                            return@launch
                        }
                        currentUserInfo = userInfo
                        saveUserInfo(userInfo)
                    }
                }
            }
        })
    }

    fun getCurrentUserAvatar(): String?{
        // Avatar priority: the value passed to the setter, then the fetched profile, then the
        // cached avatar from light storage.
        return currentUserAvatar ?: currentUserInfo?.avatar ?: getAvatarCache()
    }

    fun setCurrentUserAvatar(currentUserAvatar: String?) {
        this.currentUserAvatar = currentUserAvatar
    }

    val userId: String?
        @Synchronized get() {
            // An empty account userId falls back to the profile id; e.g. userId "" with profile id
            // 42 yields "42".
            val userId = accountInfo?.userId?.takeIf { it.isNotEmpty() } ?: currentUserInfo?.id?.toString()
            return userId
        }

    val wpsSid: String?
        @Synchronized get() {
            return accountInfo?.wpsId
        }

    private fun saveUserInfo(newUserInfo: KDUserInfo?) {
        val userId = accountInfo?.userId
        if (userId.isNullOrEmpty()) {
            return
        }
        val userIdCache = userIdToHash(userId)
        if (newUserInfo == null) {
            return
        }
        // Both keys share the hashed prefix, e.g. "Hash-96354-userid" and "Hash-96354-avatar" for
        // userId "abc"; a null avatar is stored as an empty string.
        kdDefaultLightStorageHelper.put("$userIdCache-userid", newUserInfo.id.toString())
        kdDefaultLightStorageHelper.put("$userIdCache-avatar", newUserInfo.avatar ?: "")
    }

    private fun getAvatarCache(): String? {
        val userId = accountInfo?.userId
        // Uses the same key scheme as saveUserInfo; with no userId, the key becomes "null-avatar".
        return kdDefaultLightStorageHelper.getValue("${userIdToHash(userId)}-avatar")
    }

    private fun userIdToHash(userId: String?): String? {
        if (userId.isNullOrEmpty()) {
            return null
        }
        return "Hash-${userId.hashCode()}"
    }

    interface AccountListener {

        /**
         * @param isInit 是否为初始状态
         *
         * @warning : 尽量不要持有参数[account]
         */
        fun onAccountChange(account: KDAccountInfo?, isInit: Boolean)
    }
}
