package com.velberia.kim.kit.settings

class KIMRouter {
    companion object Instance {
        /**
         * Built on first access; Kotlin's lazy is synchronized by default.
         */
        val instance : KIMRouter by lazy {
            KIMRouter()
        }
    }
}
