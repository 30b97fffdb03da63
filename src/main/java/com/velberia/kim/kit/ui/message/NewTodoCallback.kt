package com.velberia.kim.kit.ui.message

import android.content.Context
import android.os.Bundle
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.utils.PrivateUtil
import databinding.MessageListBinding
import java.lang.ref.WeakReference

internal class NewTodoCallback(
    private val bindingRef: WeakReference<MessageListBinding?>,
    private val contextRef: WeakReference<Context>,
    private val todoService: KIMKitLinkupService.TodoService
) : KIMKitLinkupService.ICreationCallback<Bundle>(){
    /**
     * The Bundle is not read; only the toast config found in the binding matters.
     */
    override fun onCreated(data: Bundle) {
        val toastConfig = bindingRef.get()?.optToastView?.config

        toastConfig?.let {
            // The context is read again when the toast is clicked, and the click does nothing if
            // that context has been collected.
            it.onOpClickListener = {
                contextRef.get()?.let { ctx ->
                    if (PrivateUtil.isV7) {
                        todoService.jumpToDoHomeWithDeepLink(ctx)
                    } else {
                        todoService.startTodoListActivity(ctx)
                    }
                }
            }
        }

        // The toast shows only when a config was found. The binding is fetched again here and may
        // already be gone.
        if(toastConfig.isNotNull()){
            bindingRef.get()?.optToastView?.show(toastConfig!!)
        }
    }

}
