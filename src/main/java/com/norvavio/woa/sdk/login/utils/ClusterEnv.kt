/*
 * Persists one selected cluster environment string in its own shared-preferences file and reads it
 * back as an empty string when nothing is stored.
 */
package com.norvavio.woa.sdk.login.utils

import com.norvavio.woa.lib.utils.WSharedPreferences

class ClusterEnv {
    companion object {
        const val KEY_SELECTED_CLUSTER_ENV = "key_selected_cluster_env"
        const val KEY_CLUSTER_ENV_SP = "sp_cluster_env"

        @JvmStatic
        fun saveSelectedClusterEnv(origin: String) {
            // An empty value is ignored, so clearing the value needs clearSelectedClusterEnv;
            // commit writes synchronously before returning.
            if (origin.isEmpty()) {
                return
            }
            WSharedPreferences.get(KEY_CLUSTER_ENV_SP).edit()
                    .putString(KEY_SELECTED_CLUSTER_ENV, origin).commit()
        }

        @JvmStatic
        fun getSelectedClusterEnv(): String {
            // Returns "" both when the key is missing and when the stored value is null.
            return WSharedPreferences.get(KEY_CLUSTER_ENV_SP)
                    .getString(KEY_SELECTED_CLUSTER_ENV, "") ?: ""
        }

        @JvmStatic
        fun clearSelectedClusterEnv() {
            WSharedPreferences.get(KEY_CLUSTER_ENV_SP).edit()
                    .remove(KEY_SELECTED_CLUSTER_ENV).commit()
        }
    }
}
