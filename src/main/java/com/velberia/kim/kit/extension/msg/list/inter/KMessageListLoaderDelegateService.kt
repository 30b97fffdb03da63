/*
 * Meat service that may supply a loader delegate for a given fragment and chat, receiving the
 * fragment's contract to work with. Its result is nullable, so callers must handle getting no
 * delegate.
 */
package com.velberia.kim.kit.extension.msg.list.inter

import androidx.fragment.app.Fragment

import com.velberia.kim.core.api.KIMCoreChat
import com.norvavio.woa.lib.meatframe.Meat

interface KMessageListLoaderDelegateService : Meat {

    fun getKMessageListLoaderDelegate(
        fragment: Fragment, target: KIMCoreChat,
        fragmentInter: KMessageListFragmentInter
    ) : KMessageListLoaderDelegate?

}
