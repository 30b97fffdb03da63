/*
 * Runs a file search through the web service and turns each returned file into a display bean for
 * native search results, wrapped with the total and the next offset for paging. Regular files get
 * a search type from their path or fType, an icon from the name with ".link" removed, and
 * highlight spans, and each is registered for prefetch under the caller's unique id. The four
 * folder kinds get fixed icons and types instead. The same id is later passed to
 * prefetchWithSyncByKSDocsLib and unregisterPrefetchDataByKSDocsLib.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchHighLightBean
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsHighLightUtil
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object DocsNativeSearchContentItemRepository {

    // 是否可以使用金山文档SDK预拉取缓存
    private const val CAN_USE_PREFETCH_DATA_BY_KS_DOCS = true
    private const val GROUP_FOLDER = "group"
    /**
     * Matches runs of whitespace, so "a\n\n b" becomes "a b" on the next use.
     */
    private const val MATCH_BLACK_ENTER = "\\s+"
    /**
     * Key read back from searchMapParam; a missing or non-String value leaves descHighLight null.
     */
    const val PARAM_SEARCH_WORD = "search_name"

    /**
     * Maps every searchFiles emission to one wrapper and keeps the response's file order.
     */
    fun fetchSearchItemList(prefetchDataByKSDocsLibUniqueId: Int, searchMapParam: Map<String, Any>): Flowable<DocsNativeSearchContentItemWrapperBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java).searchFiles(searchMapParam)
                .map { bean ->
                    val docsNativeSearchContentItemList = arrayListOf<DocsNativeSearchContentItemBean>()
                    bean.files.forEach { item ->

                        val searchWord = searchMapParam[PARAM_SEARCH_WORD] as? String
                        // Only the first content fragment is used; it is "" when there is no
                        // highlight bean or no fileContent list.
                        val originContentText = item.highLightBean?.fileContent?.firstOrNull() ?: ""
                        val content = originContentText.replace(MATCH_BLACK_ENTER.toRegex(), " ").trim()
                        // -1 marks an item without a creator.
                        val creatorCorpId = item.creator?.corpid ?: -1
                        // 创建者姓名·所在路径
                        val createTimeAndRefPath = if (item.creator != null && item.creator.name?.isNotEmpty() == true) {
                            String.format(WResourcesUtil.getString(R.string.docs_native_search_content_create_name_text), item.creator.name) + WResourcesUtil.getString(R.string.docs_native_common_black_item) + item.path
                            // 文件所在路径
                        } else {
                            String.format(WResourcesUtil.getString(R.string.doc_recent_item_from), item.path)
                        }
                        val itemSearchType: Int
                        val subShowFileName: String
                        val itemDocType: String
                        val filterContentHLList: List<DocsNativeSearchHighLightBean>
                        // Any other fType, including "file" or "sharefile", takes the regular-file
                        // branch.
                        if (item.fType != "folder" && item.fType != GROUP_FOLDER
                                && item.fType != "linkfolder" && item.fType != "sharefolder") {
                            // The other-share path wins first, so even a "sharefile" there gets 1;
                            // other "sharefile" items get 3 and everything else gets 2.
                            itemSearchType = if (item.path == WResourcesUtil.getString(R.string.docs_native_search_content_item_path_other_share)) 1 else if (item.fType == "sharefile") 3 else 2
                            // Registration is a side effect of mapping, so it happens for every
                            // regular file on the io thread, including items whose linkUrl is
                            // null.
                            registerPrefetchDataByKSDocsLib(uniqueId = prefetchDataByKSDocsLibUniqueId, fileId = item.id, fileName = item.fName, url = item.linkUrl)
                            // For example, "plan.docx.link" becomes "plan.docx" for the icon and
                            // the shown name, while the bean's fileName keeps ".link".
                            val fileNameWithoutLink = item.fName.removeSuffix(".link")
                            itemDocType = KFileTypeUtil.getFileType(fileNameWithoutLink, true)
                            // Content highlights win; with empty content the first file-name
                            // highlight is used, or "" when that list is null.
                            filterContentHLList = if (content.isNotEmpty()) DocsHighLightUtil.extractHighLightList(content) else {
                                DocsHighLightUtil.extractHighLightList(item.highLightBean?.fileName?.first()
                                        ?: "")
                            }
                            subShowFileName = DocsUtils.acquireFileShowName(fileNameWithoutLink)
                        } else {
                            // Folders are never registered for prefetch and show their raw fName.
                            when (item.fType) {
                                // 分享链接空间下的文件夹
                                "linkfolder", "sharefolder" -> {
                                    filterContentHLList = DocsHighLightUtil.extractHighLightList(item.highLightBean?.fileName?.first()
                                            ?: "")
                                    itemDocType = KFileTypeUtil.getFileType(".sharefolder", true)
                                    itemSearchType = 6
                                }
                                // 群聊空间下的文件夹
                                GROUP_FOLDER -> {
                                    // Group folders take their highlight from the group name, not
                                    // the file name.
                                    filterContentHLList = DocsHighLightUtil.extractHighLightList(item.highLightBean?.groupName?.first()
                                            ?: "")
                                    itemDocType = KFileTypeUtil.getFileType(".teamsfolder", true)
                                    itemSearchType = 5
                                }
                                // 普通文件夹
                                else -> {
                                    filterContentHLList = DocsHighLightUtil.extractHighLightList(item.highLightBean?.fileName?.first()
                                            ?: "")
                                    itemDocType = KFileTypeUtil.getFileType(".folder", true)
                                    itemSearchType = 4
                                }
                            }
                            subShowFileName = item.fName
                        }
                        // fileContent goes through extractOriginText, while highLight holds the
                        // spans taken from the same text.
                        docsNativeSearchContentItemList.add(DocsNativeSearchContentItemBean(itemType = itemSearchType, operateType = 1,
                                fileName = item.fName, showFileName = subShowFileName, fileIcon = itemDocType,
                                fileContent = DocsHighLightUtil.extractOriginText(content), highLight = filterContentHLList,
                                descHighLight = searchWord, fileId = item.id, groupId = item.groupId,
                                parentId = item.parentId, cropId = creatorCorpId, path = createTimeAndRefPath,
                                size = item.fSize, fType = item.fType,
                                showTime = DocsDateTime.get(System.currentTimeMillis() / 1000 - item.mTime, 1000 * item.mTime),
                                creatorName = item.creator?.name, userRole = item.groupDetailBean?.userRole,
                                groupType = item.groupDetailBean?.type,
                                linkId = item.linkId ?: "", linkUrl = item.linkUrl ?: "", driveId = item.driveId ?: ""))
                    }
                    // total and nextOffset are copied unchanged from the response for the next
                    // page request.
                    DocsNativeSearchContentItemWrapperBean(total = bean.total, nextOffset = bean.nextOffset, searchContentItemList = docsNativeSearchContentItemList)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun registerPrefetchDataByKSDocsLib(uniqueId: Int, fileId: Long, fileName: String?, url: String?) {
        if (!CAN_USE_PREFETCH_DATA_BY_KS_DOCS) return
        DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(uniqueId = uniqueId, fileId = fileId, fileName = fileName, url = url)
    }

    /**
     * Releases whatever was registered under uniqueId, so the id should match the one given to
     * fetchSearchItemList.
     */
    fun unregisterPrefetchDataByKSDocsLib(uniqueId: Int) {
        if (!CAN_USE_PREFETCH_DATA_BY_KS_DOCS) return
        DocsAccelerateSdkUtil.unregisterPrefetchDataByKSDocsLib(uniqueId)
    }

    /**
     * Acts only on items already registered under uniqueId, which exist once fetchSearchItemList's
     * map step has run.
     */
    fun prefetchWithSyncByKSDocsLib(uniqueId: Int) {
        if (!CAN_USE_PREFETCH_DATA_BY_KS_DOCS) return
        DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(uniqueId)
    }
}
