/*
 * Routes deeplinks of type 2 whose path is exactly "/chatvote" to the group vote detail page. It
 * does this only when the chatid query parameter is non-empty and voteid parses as a Long, and
 * then ends the chain. Every other URL, and a matching URL with missing or invalid parameters,
 * goes on to the next interceptor.
 */
package com.velberia.kim.sdk.vote.extension

import com.annimon.stream.Objects
import com.velberia.kim.kit.extension.router.KDeeplinkInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.sdk.vote.view.GroupVotePageFragment
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil

class KVoteInterceptor : KDeeplinkInterceptor() {

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {

        // Objects.equals lets a null path compare as unequal without throwing.
        if (chain.data.type == 2
            && Objects.equals(
                GROUP_VOTE_DETAIL,
                chain.data.uri.path
            )
        ) {
            //群聊投票详情路由
            val chatId = WUrlUtil.getQueryParameter(chain.data.uri, CHAT_ID)
            // A voteid such as "abc" or one beyond the Long range gives null here, so the link is
            // passed on.
            val voteId = WUrlUtil.getQueryParameter(chain.data.uri, VOTE_ID)?.toLongOrNull()

            return if (!chatId.isNullOrEmpty() && voteId != null) {
                GroupVotePageFragment.gotoGroupVoteDetail(chain.data.context, chatId, voteId)
                chain.end(chain.data)
            } else {
                chain.doNext(chain.data)
            }
        }

        return chain.doNext(chain.data)
    }

    companion object {
        private const val GROUP_VOTE_DETAIL = "/chatvote"

        private const val CHAT_ID = "chatid"
        private const val VOTE_ID = "voteid"
    }
}
