/*
 * Holds the module's one-time configuration and the shared red-point LiveData. init stores the
 * providers and creates the LiveData together, and every getter checks that init has happened,
 * throwing IllegalStateException otherwise. A second init call is ignored, so the first config
 * stays in effect.
 */
package com.norvavio.woa.sdk.upgrade.api

import androidx.lifecycle.MutableLiveData

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.upgrade.api.config.IInteractionProvider
import com.norvavio.woa.sdk.upgrade.api.config.IModuleInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INetAuthInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INotificationProvider

private const val TAG = "SdkUpgrade_UpgradeInit"

object SdkUpgradeInit {

    /**
     * Set once by init and never reset; isInitialized tests only this field.
     */
    private var config: Config? = null
    /**
     * Created in the same call as config, so it is non-null exactly when config is.
     */
    private var versionRedPointNotifier: MutableLiveData<Boolean>? = null


    @JvmStatic
    fun init(config: Config) {
        // Later calls keep the first config and LiveData, so existing observers are not orphaned.
        if (isInitialized()) {
            WLog.log(TAG, "already initialized, ignore.")
            return
        }


        SdkUpgradeInit.config = config
        versionRedPointNotifier = MutableLiveData()

        WLog.log(TAG, "init finished.")
    }

    @JvmStatic
    internal fun getVersionRedPointNotifier(): MutableLiveData<Boolean> {
        // Checks the notifier itself rather than config, which is equivalent because init sets
        // both.
        assertInitialized(versionRedPointNotifier != null)

        return versionRedPointNotifier!!
    }


    @JvmStatic
    fun getModuleInfo(): IModuleInfoProvider {
        assertInitialized(config != null)

        return config!!.moduleInfoProvider
    }

    @JvmStatic
    fun getNetAuthInfo(): INetAuthInfoProvider {
        assertInitialized(config != null)

        return config!!.netAuthInfoProvider
    }

    @JvmStatic
    fun getNotificationProvider(): INotificationProvider {
        assertInitialized(config != null)

        return config!!.notificationProvider
    }

    @JvmStatic
    fun getInteractionProvider(): IInteractionProvider {
        assertInitialized(config != null)

        return config!!.interactionProvider
    }

    private fun assertInitialized(initialized: Boolean) {
        // check throws IllegalStateException with this message when the flag is false.
        check(initialized) { "must call SdkUpgradeInit#init() at first!!" }
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        return config != null
    }

    /**
     * Bundles the four providers supplied by the host app; all are required and non-null.
     */
    data class Config(
        val moduleInfoProvider: IModuleInfoProvider,
        val notificationProvider: INotificationProvider,
        val netAuthInfoProvider: INetAuthInfoProvider,
        val interactionProvider: IInteractionProvider,
    )

}
