package com.velberia.kim.sdk.search.ui.fragment.main.tab

/**
 * Paging cursors that the main-search tab searchers hand back in KIMSearchResult.lastPageInfo and
 * read again on the next page.
 */
class ContactPageInfo(val offset: Long)

class GroupPageInfo(val offset: Int)

class CloudDocPageInfo(val offset: Long)

class SeatsPageInfo(val offset: Int)

class KMsgPageInfo(val nextChatId: Long)

class KChatFilePageInfo(val nextChatId: Long, val nextSeq: Long)

/**
 * searchType 0 pages the P2P robots, any other value pages all robots.
 */
class RobotPageInfo(val searchType: Int, val offset: Long)
