package com.velberia.kim.kit.common.cache

/**
 * Keys of the local common settings.
 */
class KIMLocalCommonSetting {
    companion object {
        /**
         * This is a stored key, so renaming it orphans values already saved.
         */
        const val KIM_KEY_SWITCH_FOLD_CHAT_STICKY = "switch_fold_chat_sticky"

    }
}
