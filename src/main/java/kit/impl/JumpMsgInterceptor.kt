/*
 * Routes type-2 links whose path is /jumpMsg by opening the chat they point to. It reads the chat
 * id, an optional assumer id, and either a seq or a message id from the query, then opens the chat
 * at that position. With a msg_id and no seq, the message is fetched asynchronously and its send
 * time is used as the position. Links that don't match pass to the next interceptor. Matching ones
 * end the chain even when nothing ends up being opened.
 */
package kit.impl

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

class JumpMsgInterceptor: KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if(chain.data.type != 2){
            return chain.doNext(chain.data)
        }
        val uri = chain.data.uri
        val path = uri.path
        if(!JUMPE_MSG_URL.equals(path)){
            return chain.doNext(chain.data)
        }

        val chatId = WUrlUtil.getQueryParameter(uri, "chat_id")
        if(chatId.isNullOrEmpty()){
            return chain.doNext(chain.data)
        }
        // The query parameter wins over the bundle's assumerId; with neither, an empty string is
        // passed on.
        val assumerId = WUrlUtil.getQueryParameter(uri, "assumer_id")
            ?: chain.data.bundle?.getString("assumerId") ?: ""
        // A seq that is not a valid Long counts as absent, so msg_id is tried instead.
        val seq = WUrlUtil.getQueryParameter(uri, "seq")?.toLongOrNull()
        if(seq != null){
            openChat(chain, assumerId, chatId, seq)
        }else{
            val msgId = WUrlUtil.getQueryParameter(uri, "msg_id")
            if(msgId != null){
                loadMessageThenOpen(chain, assumerId, chatId, msgId)
            }
        }
        return chain.end(chain.data)
    }

    private fun loadMessageThenOpen(chain: KIMInterceptor.Chain<KUrlChainData>, assumerId: String, chatId: String, msgId: String){
        KIMCoreMsgGetDelegate.getMessage(assumerId, chatId, msgId, object: IResultCallback<KIMCoreMessage> {
            override fun onSuccess(t: KIMCoreMessage?) {
                t?: return
                // A null message leaves the chat unopened; otherwise its sendTime becomes the seq
                // position.
                openChat(chain, assumerId, chatId, t.sendTime)
            }

            override fun onError(errorCode: ErrorCode) {
            }
        })
    }

    private fun openChat(chain: KIMInterceptor.Chain<KUrlChainData>, assumerId: String, chatId: String, seq: Long){
        val kimSdkKitService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        // If the kit service is not available, the safe call means nothing is opened.
        kimSdkKitService?.openChat(chain.data.context, assumerId, chatId, "", seq)
    }

    private companion object {
        private const val JUMPE_MSG_URL = "/jumpMsg"

    }
}
