/*
 * Keeps the two document tables subscribed as LiveData and answers attribute lookups for a KDFile
 * from their latest in-memory values. A lookup first finds the ORM row whose fileId or cid matches
 * the file, then the info row with that row's local id, and builds KDFileAttributes from the info
 * row. An account change runs dbInit again, which replaces both subscriptions. Until a LiveData
 * holds a value, memory lookups return null, and swapKDFile returns its input unchanged.
 */
package cn.norvavio.sdklib.compose.documentinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.dbstorage.KDDbStorageClient
import cn.norvavio.sdklib.basicability.dbstorage.KDDocumentDatabase
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileAttributes

import org.json.JSONObject

/**
 * 查询对应KDFile的附加属性。
 */
class KDDocumentAttributesFeature private constructor() {
    companion object {
        /**
         * The JVM name keeps the property getter from clashing with the explicit getInstance()
         * function, which has the same signature.
         */
        @get:JvmName("instance")
        val instance: KDDocumentAttributesFeature
            get() = Holder.holder

        fun getInstance(): KDDocumentAttributesFeature = instance
    }

    /**
     * The nested object creates the singleton lazily, on first access to instance.
     */
    private object Holder {
        val holder = KDDocumentAttributesFeature()
    }

    private var fileDocumentDbLiveData: LiveData<List<KDDocumentInfoEntity>>? = null
    private var fileKDDocumentORMLiveData: LiveData<List<KDDocumentLocalORMEntity>>? = null
    /**
     * Both observers are empty; they exist only so dbInit can register them with observeForever.
     */
    private val fileDocumentDbObserver = Observer<List<KDDocumentInfoEntity>> { }
    private val fileKDDocumentORMObserver = Observer<List<KDDocumentLocalORMEntity>> { }

    /**
     * The listener ignores its arguments and reruns dbInit on every callback, and the direct call
     * subscribes right after construction.
     */
    init {
        KDAccount.registerSingleton(object : KDAccount.AccountListener{
            override fun onAccountChange(account: KDAccountInfo?, isInit: Boolean) {
                dbInit()
            }
        })
        dbInit()
    }

    fun dbInit(){
        // Observers are detached from the previous LiveData before replacement, so repeated calls
        // do not pile up forever-subscriptions.
        fileDocumentDbLiveData?.removeObserver(fileDocumentDbObserver)
        fileKDDocumentORMLiveData?.removeObserver(fileKDDocumentORMObserver)
        fileDocumentDbLiveData =
            KDDbStorageClient().kdDocumentInfoDao.getAllLivedata()
        fileKDDocumentORMLiveData = KDDbStorageClient().kdDocumentLocalORMDao.getAllLivedata()
        // 保持LiveData处于活跃状态，使value持续更新
        fileKDDocumentORMLiveData?.observeForever(fileKDDocumentORMObserver)
        fileDocumentDbLiveData?.observeForever(fileDocumentDbObserver)
    }

    fun getAttributes(file: KDFile): KDFileAttributes?{
        val ormEntity = fileKDDocumentORMLiveData?.value?.find {
            it.eq(file)
        }
        ormEntity ?: return null
        val entity = fileDocumentDbLiveData?.value?.find {
            it.localid == ormEntity.localId
        } ?: return null
        // A null stored name falls back to the file's name, any nonzero fileSyncStatus counts as
        // offline edit, and only cleanable == 1 counts as cleanable.
        return KDFileAttributes(
            fileName = entity.fileName ?: file.fileName,
            updateTime = entity.modifyTimeL,
            isOfflineEdit = entity.fileSyncStatus != 0,
            pkgInfo = entity.getPkgInfoAttr(),
            cleanable = entity.cleanable == 1,
            extension = entity.kdExtends
        )
    }

    internal fun getMemoryLocalId(kdFile: KDFile):Long?{
        val ormEntity = fileKDDocumentORMLiveData?.value?.find {
            it.eq(kdFile)
        }
        ormEntity ?: return null
        return ormEntity.localId
    }

    internal fun swapKDFile(kdFile: KDFile):KDFile{
        val ormEntity = fileKDDocumentORMLiveData?.value?.find {
            it.eq(kdFile)
        }
        ormEntity ?: return kdFile
        // Only ids that are null on the input are filled from the matched row; for example, fileId
        // "a" with cid null and a row cid "c" yields fileId "a" and cid "c".
        return kdFile.copy(fileId =  kdFile.fileId ?:  ormEntity.fileId , cid = kdFile.cid ?:  ormEntity.cid)
    }

    /**
     * With base64, the key's UTF-8 bytes are base64-encoded before lookup; a missing key, a type
     * other than T, or unparsable JSON all give null.
     */
    internal inline fun <reified T> getExtensionAttributes(kdFile: KDFile, key: String, encrypt: KDDocumentExtensionKeyEncrypt = KDDocumentExtensionKeyEncrypt.base64): T?{
        val kdFileAttributes: KDFileAttributes = getAttributes(kdFile) ?: return null
        val extensionStr = kdFileAttributes.extension ?: return null
        return try {
            val extension = JSONObject(extensionStr)
            val realKey = when(encrypt){
                KDDocumentExtensionKeyEncrypt.none -> key
                KDDocumentExtensionKeyEncrypt.base64 -> KDEncodeUtils.base64Encode2String(key.toByteArray(Charsets.UTF_8))
            }
            extension.opt(realKey) as? T
        } catch (e: Throwable) {
            null
        }
    }

    private fun KDDocumentLocalORMEntity.eq(other: KDFile):Boolean {
        // A match needs a non-null fileId or cid on the row equal to the file's, so a row with
        // both ids null never matches.
        if ((this.fileId == null || this.fileId != other.fileId) && (this.cid == null || this.cid != other.cid)) {
            return false
        }
        return true
    }

    fun updateAttributes(file: KDFile,attributes: KDFileAttributes?) {}

    internal enum class KDDocumentExtensionKeyEncrypt{
        none,
        base64,
    }

    /**
     * Reads the database directly instead of memory, returns null when no local id can be made,
     * and also fills checkSum.
     */
    internal suspend fun getAttributesSuspend(file: KDFile): KDFileAttributes? = file.createLocalId()?.let {  localId ->
        val document = KDDocumentDatabase.getInstance().documentInfoDao().getModelByLocalId(localId = localId) ?: return@let null
        KDFileAttributes(
            fileName = document.fileName ?: file.fileName,
            updateTime = document.modifyTimeL,
            isOfflineEdit = document.fileSyncStatus != 0,
            pkgInfo = document.getPkgInfoAttr(),
            cleanable = document.cleanable == 1,
            checkSum = document.checkSum,
            extension = document.kdExtends
        )
    }
}
