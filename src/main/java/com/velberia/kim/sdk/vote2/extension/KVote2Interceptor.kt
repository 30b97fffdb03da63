/*
 * Routes group vote detail deeplinks. A URL of type 2 with path /customVote/newChatvote and usable
 * chatid and voteid values opens the vote detail page and ends the chain; anything else is passed
 * on.
 */
package com.velberia.kim.sdk.vote2.extension

import com.annimon.stream.Objects
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.sdk.vote2.view.GroupVotePageFragment
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

// 群投票专用拦截器
class KVote2Interceptor :KDeeplinkInterceptor(){
    companion object {
        private const val CHAT_ID = "chatid"
        private const val VOTE_ID = "voteid"
        private const val GROUP_VOTE_DETAIL = "/customVote/newChatvote"
    }
    /**
     * Objects.equals accepts a null path without throwing.
     */
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type == 2 && Objects.equals(
                GROUP_VOTE_DETAIL,
                chain.data.uri.path
            )) {
            val deepChatId = WUrlUtil.getQueryParameter(chain.data.uri, CHAT_ID)
            // voteid must parse as a Long: voteid=12 gives 12, while voteid=abc or a missing
            // parameter gives null, and the link is then passed on.
            val voteId = WUrlUtil.getQueryParameter(chain.data.uri, VOTE_ID)?.toLongOrNull()
            return if (!deepChatId.isNullOrEmpty() && voteId != null) {
                GroupVotePageFragment.gotoGroupVoteDetail(chain.data.context, "", deepChatId, voteId)
                chain.end(chain.data)
            } else {
                chain.doNext(chain.data)
            }
        } else {
            return chain.doNext(chain.data)
        }
    }
}
