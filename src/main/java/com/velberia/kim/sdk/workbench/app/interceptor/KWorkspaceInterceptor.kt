/*
 * Opens a workspace preview link as an in-app fragment. intercept only acts on chain data of type
 * 2 whose URI path is /workspace and whose event query parameter is preview. It then puts the
 * token query parameter in a Bundle, starts PreviewWorkbenchFragment through the activity's
 * FrameAbility, and ends the chain. Every other case, including a context that does not support
 * frame ability, goes to the next interceptor with the data unchanged.
 */
package com.velberia.kim.sdk.workbench.app.interceptor

import android.app.Activity
import android.os.Bundle
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.workbench.app.ui.PreviewWorkbenchFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

class KWorkspaceInterceptor : KUrlInterceptor() {
    companion object {
        /**
         * 工作台预览
         */
        private const val PATH_WORKSPACE = "/workspace"
    }
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type == 2) {
            when (chain.data.uri.path) {
                PATH_WORKSPACE -> {
                    val event = WUrlUtil.getQueryParameter(chain.data.uri, "event")
                    val token = WUrlUtil.getQueryParameter(chain.data.uri, "token")
                    // The literal is on the left, so a missing event simply fails the comparison
                    // and falls through to doNext.
                    if ("preview" == event) {
                        val bundle = Bundle().apply {
                            putString("token", token)
                        }
                        val activity = chain.data.context as? Activity
                        // Once isSupportFrameAbility returns true the chain ends, even if the safe
                        // cast to FrameAbility yields null and no fragment is started.
                        if (MultiFrameHelper.isSupportFrameAbility(activity)) {
                            (activity as? FrameAbility)?.startFragment(
                                PreviewWorkbenchFragment::class.java,
                                LaunchMode.NEW,
                                bundle
                            )
                            // Ending the chain keeps later URL interceptors from also handling
                            // this link.
                            return chain.end(
                                chain.data
                            )
                        }
                        return chain.doNext(chain.data)
                    } else {
                        return chain.doNext(chain.data)
                    }
                }
            }

            return chain.doNext(chain.data)
        } else {
            return chain.doNext(chain.data)
        }
    }
}
