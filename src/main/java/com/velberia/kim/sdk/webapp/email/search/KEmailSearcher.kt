/*
 * Runs an email search through KEmailService and turns the reply into a KIMSearchResult for the
 * caller's callback. Filter items whose data is a non-empty string become keys in a map, each
 * mapped to the same keyword. The token from a prior KEmailPageInfo asks for the next page.
 * Failures reach the callback as a code and a message.
 */
package com.velberia.kim.sdk.webapp.email.search

import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.sdk.webapp.email.api.KEmailService
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class KEmailSearcher : KIMSearcher<KSearchEmailResultItem>() {
    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchEmailResultItem>
    ) {
        // For example, filters with data "subject" and "" give a map of "subject" to the keyword;
        // the empty one is dropped, and duplicate keys collapse into one entry.
        val preferKey = filteredItems?.filter {
            (it.data as? String)?.isNotEmpty() == true
        }?.associate {
            it.data as String to keyword
        }
        val nextToken = (lastPageInfo as? KEmailPageInfo)?.nextPageToken
        // The plain keyword is only sent when no filter keys carry it
        val prefer = if (preferKey.isNullOrEmpty()) {
            keyword
        } else {
            null
        }
        WWebServiceManager
            .getService(KEmailService::class.java)
            .search(prefer, preferKey ?: emptyMap(), nextToken)
            .subscribe(object : WResult.Callback<KSearchEmailResp> {
                override fun onFailure(error: WCommonError) {
                    // A null error result becomes an empty string, so the callback never receives
                    // a null code.
                    callback.onFailed(error.result ?: "", error.msg)
                }

                override fun onSuccess(result: KSearchEmailResp) {
                    // A missing item list becomes an empty list, which also reports that no more
                    // pages follow.
                    val items = result.items?.map { KSearchEmailResultItem(it) } ?: emptyList()
                    val pageInfo = KEmailPageInfo(result.nextPageToken)
                    // More results are signalled by a non-empty item list together with the
                    // presence of a token.
                    val searchResult = KIMSearchResult(
                        pageInfo,
                        items.isNotEmpty() && result.nextPageToken != null,
                        items
                    )
                    callback.onSuccess(searchResult)
                }
            })
    }
}
