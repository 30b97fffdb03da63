/*
 * Provides one lazily created KIMRouter, reachable from Java as getInstance() or instance.
 */
package com.velberia.kim.kit.settings

class KIMRouter {
    companion object Instance {
        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance : KIMRouter by lazy {
            KIMRouter()
        }
    }
}
