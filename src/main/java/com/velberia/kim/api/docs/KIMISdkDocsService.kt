/*
 * Declares the docs module's service contract on top of the linkup service base type. It opens
 * note, docs, file list and certification pages, loads file icons, and sends and saves notes. It
 * also manages a floating entrance inside a LinearLayout parent and registers prefetch data keyed
 * by an integer id. The interface holds no state or logic of its own, so every behaviour,
 * including any order needed among the float and prefetch calls, belongs to the implementing
 * class.
 */
package com.velberia.kim.api.docs

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.api.docs.model.KPreviewFileInfo
import com.velberia.kim.api.docs.model.NotesDataBean
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import java.io.Serializable

interface KIMISdkDocsService : KIMISdkLinkupService {

    fun loadDocsIcon(imageView: ImageView, fileType: String?, size: Int)

    fun openNoteDetailActivity(activity: Activity, url: String?, rect: Rect?, title: String?)

    /**
     * Unlike the note variant, this method requires a non-null Bundle, while rect and title may be
     * null.
     */
    fun openDocsDetailActivity(activity: Activity, url: String?, rect: Rect?, title: String?, bundle: Bundle)

    fun openDownloadFileListPage(activity: Activity?)

    fun openNotesHomePage(activity: Activity)

    /**
     * The result is nullable, so callers must handle a missing note.
     */
    fun getNoteInfo(sId: String?): NotesDataBean?

    fun msgSaveNotes(params: NotesDataBean.Req?, noteCallback: DocsRequestCallback?)

    /**
     * Only fileid is required; both recipient lists, the permission, the link and the callback may
     * be null. Results arrive through noteCallback as strings.
     */
    fun sendNoteFile(fileid: Long, chatIds: MutableList<Long>?, userids: MutableList<Long>?, permission: String?, link: String?, noteCallback: DocsRequestCallback?)

    fun selectDocFile(context: Context, assumerId: String?, chatId: Long, callback: DocsSelectFileCallback?)

    fun createAirPage(name: String?)

    fun createProcesson(name: String?)

    fun createDBSheet(name: String?)

    fun previewLocalFile(activity: FragmentActivity, url: String?, preview: KPreviewFileInfo?)

    fun openCertificationPage(activity: Activity)

    fun updateChatDocAssistant(chatId: String?, isDocAssistant: Boolean)

    fun isSupportDocSummary(fileType: String?) : Boolean

    fun isDocAssistantChat(chatId: String?): Boolean

    fun aiDocSummaryProcessing() : Boolean

    fun init()

    fun isNoteUrl(url: String): Boolean

    fun isYunUrl(url: String): Boolean

    fun acquireFloatEntrancePosition(parent: LinearLayout?): Rect?

    fun updateFloatGlobalRect(parent: LinearLayout?, forceUpdateGlobalPosition: Boolean)

    fun standFloatEntrance(parent: LinearLayout?)

    fun acquireShowingFragmentList(fragmentManager: FragmentManager): List<Fragment>

    fun showFloatEntrance(parent: LinearLayout?, fragment: Fragment?, initFloatGlobalRect: Boolean)

    fun configFloatDefaultRect()

    fun resetFloatRect(isDefault: Boolean, isGlobal: Boolean)

    fun openChatFileListPage(context: Context, args: Bundle)

    fun setMobileNetworkAllowDownload(enable: Boolean)

    fun fetchDocsDetailActivity(): Class<out Activity?>?

    fun onRelease()

    fun fetchDoubleClickData(): Serializable?

    fun openDocumentNative(context: Context?, filePath: String?)

    /**
     * The signature promises a non-null String even when text is null.
     */
    fun replaceDocTextToUrl(text: CharSequence?): String

    fun getDocsTabFragment(): Fragment?

    fun configFloatGlobalRect()

    fun prefetchWithSyncByKSDocsLib(uniqueId: Int)

    /**
     * Registration, sync prefetch and unregistration all take uniqueId, which is the key that
     * links the three calls.
     */
    fun registerPrefetchDataByKSDocsLib(uniqueId: Int, fileId: Long, fileName: String?, url: String?)

    fun onDocShareInfoUpdated(chatId: String?, msgId: String?, shareInfo: KDocsMessageBean?)

    fun unregisterPrefetchDataByKSDocsLib(uniqueId: Int)

    /**
     * Each flag is read-only here, and the implementer decides its value.
     */
    val isAirPageEnable: Boolean

    val isProcessonEnable: Boolean

    val isDBSheetEnable: Boolean
}
