package com.velberia.kim.kit.ui.tag.viewmodel

import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError

/**
 * Error handling shared by the chat tag and category requests.
 */
object CategoryViewModel {
    /**
     * Tells the user why a tag or category request failed, in the error's localized text.
     */
    fun handleError(error: WCommonError) {
        WToastUtil.show(error.localString)
    }
}
