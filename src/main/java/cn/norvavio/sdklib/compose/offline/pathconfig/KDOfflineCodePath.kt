/*
 * Keeps a JSON list of offline code packages in a light key-value store and maps each package to
 * folders under the storage root: unpacked versions go under offline_code/<type> and zips under
 * offline_zip/<type>. Readers choose one usable package per office type through availablePkg.
 * saveOfflineCodePackage adds a downloaded package. checkLocalPackage re-reads the list, updates
 * its flags from the disk and the server response, can delete stale files, and writes the list
 * back. Both writers hold the object's lock, so the merge in checkLocalPackage sees every finished
 * save. A per-user missed-tag flag lives in the same store.
 */
package cn.norvavio.sdklib.compose.offline.pathconfig

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.download.model.PrefetchCodePackage
import cn.norvavio.sdklib.compose.download.model.PrefetchCodeResponse
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.getOfficeType
import cn.norvavio.sdklib.extend.officeType2Kind
import cn.norvavio.sdklib.extend.getSdkSupportOfflineKind
import cn.norvavio.sdklib.utils.KDDebugLog

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object KDOfflineCodePath {

    const val OFFLINE_CODE_PACKAGE_INFO = "offline_code_infoPACKAGE"

    private const val OFFLINE_CODE_PACKAGE_INFO_KEY = "PACKAGE"

    /**
     * 检查本地存储的离线包
     */
    suspend fun checkLocalPackage(config: PrefetchCodeResponse? = null, deleteInvalidFile: Boolean = false) {
        //更新数据
        val offlineCodeInfo = getOfflineCodeInfo()?.toMutableList()
        // Holds the type and checksum of each entry as it was read. The element objects are shared
        // with offlineCodeInfo, but this method never changes the two fields that are compared
        // here.
        val readPackages = offlineCodeInfo?.toList() ?: emptyList()
        offlineCodeInfo?.forEach { pcp ->
            val fileExists = KDFileUtils.isFileExists(getOfflineCodePathByVersion(officeType2Kind(pcp.office_type), pcp.version))
            // The flag is true when the unpacked version folder for the entry is missing.
            pcp.mark_file_error = !fileExists
        }
        config?.run {
            data?.takeIf { it.isNotEmpty() }?.apply {
                for (item in data) {
                    // must_upgrade marks every stored entry of that office type as expired,
                    // whatever its checksum. The expire_time is copied only to an entry whose
                    // checksum exactly equals item.sha.
                    offlineCodeInfo?.filter { it.office_type == item.office_type }
                            ?.forEach { pcp ->
                                if (item.must_upgrade) {
                                    pcp.mark_expire = true
                                }
                                if (pcp.checksums_sha1 == item.sha) {
                                    item.front_data?.expire_time?.let {
                                        pcp.expire_time = item.front_data.expire_time
                                    }
                                }
                            }
                }
            }
            // Runs whenever a response is given, even one with empty data. Any result other than
            // "MissedTag" stores "0" for the current user.
            setMissedTag(config.result == "MissedTag")
        }

        if (deleteInvalidFile) {
            // Runs before the write-back, so entries it removes from offlineCodeInfo are not
            // saved.
            deleteInvalidFile(offlineCodeInfo)
        }
        synchronized(this) {
            // Packages saved by a download while this check was running are kept.
            val savedMeanwhile = getOfflineCodeInfo()?.filter { stored ->
                readPackages.none { it.office_type == stored.office_type && it.checksums_sha1.equals(stored.checksums_sha1, true) }
            }
            // Holds stored entries whose type and checksum, compared without case, were not in
            // readPackages.
            if (!savedMeanwhile.isNullOrEmpty()) {
                // Each appended entry came from saveOfflineCodePackage and still carries its
                // latest flag. For example, if [A(latest)] was read and B was saved meanwhile,
                // this writes [A, B(latest)].
                offlineCodeInfo?.forEach { it.latest = false }
                setOfflineCodeInfo((offlineCodeInfo ?: mutableListOf()) + savedMeanwhile)
            } else {
                // A null or empty list deletes the key.
                setOfflineCodeInfo(offlineCodeInfo)
            }
        }
        analyticsCollector.sendEvent { it.checkLocalPackage(deleteInvalidFile, offlineCodeInfo) }
    }

    //缓存基础路径
    private fun getBasePath(type: KDFile.Kind): String {
        // Version folders are named by their version string. A "download" subfolder sits beside
        // them.
        return KDPathAbility.getRootPath() + File.separatorChar + "offline_code" + File.separatorChar +
                type.getOfficeType()
    }

    //压缩包基础路径
    fun getBaseZipPath(type: KDFile.Kind): String {
        return KDPathAbility.getRootPath() + File.separatorChar + "offline_zip" + File.separatorChar +
                type.getOfficeType()
    }

    //缓存下载路径
    private fun getDownloadPath(type: KDFile.Kind): String {
        return getBasePath(type) + File.separatorChar + "download"
    }

    //缓存下载目录
    fun getOfflineCodeDownloadPath(type: KDFile.Kind): File {
        return File(getDownloadPath(type))
    }

    //获取当前可用离线包地址
    fun getOfflineCodeDir(type: KDFile.Kind): File? {
        // Returns null when the type has no available package or that package has no version.
        val version = getOfflineCodeInfo()?.availablePkg(type)?.version
        return if (!version.isNullOrEmpty())
            getOfflineCodePathByVersion(type, version)
        else
            null

    }

    //获取当前可用离线包信息
    fun getOfflineCodePkg(type: KDFile.Kind): PrefetchCodePackage? {
        return getOfflineCodeInfo()?.availablePkg(type)
    }

    //获取最新离线包信息
    fun getLastedOfflineCodePkg(type: KDFile.Kind): PrefetchCodePackage? {
        // Considers only entries flagged latest whose zip exists. Unlike availablePkg, it does not
        // call isAvailable.
        val list = getOfflineCodeInfo()?.filter { it.office_type == type.getOfficeType() }
            ?.filter { it.latest && KDFileUtils.isFileExists(getOfflineCodeZipPathByVersion(type, it.version)) }
        if (list.isNullOrEmpty()) return null
        return list.find { it.latest } ?: list.maxByOrNull { it.build_time ?: 0L }
    }

    //缓存版本路径
    fun getOfflineCodePathByVersion(type: KDFile.Kind, version: String?): File? {
        // No path is built for the unknown kind.
        if (type == KDFile.Kind.unknown) return null
        if (!version.isNullOrEmpty())
            return File(getBasePath(type) + File.separatorChar + version)
        return null
    }

    //缓存版本压缩包路径
    fun getOfflineCodeZipPathByVersion(type: KDFile.Kind, version: String?): File? {
        if (type == KDFile.Kind.unknown) return null
        if (!version.isNullOrEmpty())
            return File(getBaseZipPath(type) + File.separatorChar + version)
        return null
    }

    fun List<PrefetchCodePackage>.availablePkg(type: KDFile.Kind): PrefetchCodePackage? {
        // Keeps entries of the given type that pass isAvailable. It prefers the entry flagged
        // latest, or else takes the highest build_time, counting null as 0. For example, with
        // build times 5 and null and no latest flag, it picks the entry with 5.
        return filter { it.office_type == type.getOfficeType() }?.filter { it.isAvailable() }?.let {
            if (it.isEmpty())
                null
            else
                it.find { pkg -> pkg.latest } ?: it.maxByOrNull { pkg -> pkg.build_time ?: 0L }
        }
    }

    //获取存储的离线包文件信息
    fun getOfflineCodeInfo(): List<PrefetchCodePackage>? {
        // A missing value, an empty value and JSON that cannot be parsed all give null, which
        // callers treat as no packages.
        val json = offlineCodeKv.getValue(OFFLINE_CODE_PACKAGE_INFO_KEY)
        return if (!json.isNullOrEmpty())
            try {
                KDGsonUtils.fromJson<List<PrefetchCodePackage>>(json, KDGsonUtils.getListType(PrefetchCodePackage::class.java))
            } catch (e: Exception) {
                null
            }
        else
            null
    }
    //设置存储的离线包文件信息
    private fun setOfflineCodeInfo(list: List<PrefetchCodePackage>?) {
        // An empty list deletes the key instead of storing an empty array.
        val json = list.takeIf { !it.isNullOrEmpty() }?.run {
            KDGsonUtils.toJson(this)
        }
        if (json != null) {
            offlineCodeKv.put(OFFLINE_CODE_PACKAGE_INFO_KEY, json)
        } else {
            offlineCodeKv.delete(OFFLINE_CODE_PACKAGE_INFO_KEY)
        }
    }

    //增加存储的离线包文件信息
    @Synchronized
    fun saveOfflineCodePackage(codePackage: PrefetchCodePackage) {
        val offlineCodeInfo = getOfflineCodeInfo()?.toMutableList() ?: mutableListOf()
        // Removes any entry with the same type and the same checksum, compared without case, so
        // saving a package again replaces it instead of adding a copy.
        offlineCodeInfo.removeAll { it.office_type == codePackage.office_type && it.checksums_sha1.equals(codePackage.checksums_sha1, true) }
        // Clears latest on stored entries of every office type. Afterwards the new package is the
        // only latest entry, and the other types fall back to build_time in availablePkg.
        offlineCodeInfo.forEach {
            it.latest = false
        }
        codePackage.latest = true
        offlineCodeInfo.add(codePackage)
        val json = KDGsonUtils.toJson(offlineCodeInfo)
        offlineCodeKv.put(OFFLINE_CODE_PACKAGE_INFO_KEY, json)
    }

    /**
     * Each access creates a new helper over the same store name.
     */
    private val offlineCodeKv: KDLightStorageHelper get() = KDLightStorageHelper(
        OFFLINE_CODE_PACKAGE_INFO
    )
    //Office是否有miss tag
    fun isMissedTag(): Boolean {
        val uid = KDAccount.getInstance().userId
        // With no stored value the flag reads as "0", so it stays false until setMissedTag stores
        // "1".
        val tag = offlineCodeKv.getValue("miss_tag_$uid", "0")?:"0"
        return "1" == tag
    }

    //保存Office是否有miss tag
    private fun setMissedTag(miss:Boolean){
        val uid = KDAccount.getInstance().userId
        offlineCodeKv.put("miss_tag_$uid",if(miss) "1" else "0")
    }

    /**
     * Only collects the files and deletes nothing. A null result from either helper counts as an
     * empty list.
     */
    suspend fun getNeedDeleteFiles(): List<File> {
        val downloadPathFiles = getOfflineCodeInfo()?.run {
            pendingDeleteFiles()
        } ?: emptyList<File>()

        val deleteFiles = getOfflineCodeInfo()?.run {
            pendingDeleteZipFiles()
        } ?: emptyList<File>()
        return (downloadPathFiles + deleteFiles)
    }

    private suspend fun deleteInvalidFile(list: MutableList<PrefetchCodePackage>?) {
        withContext(Dispatchers.IO) {
            try {
                // Leaves only the withContext block.
                if (list == null) return@withContext

                list.pendingDeleteFiles()?.forEach {
                    KDFileUtils.delete(it)
                }

                list.pendingDeleteZipFiles()?.forEach {
                    KDFileUtils.delete(it)
                }

                // Drops an entry unless it passes isAvailable or its version equals the version
                // from getLastedOfflineCodePkg. That method reads the stored list, not this list.
                // When no latest package is found and the entry's version is also null, the two
                // compare equal and the entry is kept.
                list.removeAll {
                    if (it.isAvailable()) {
                        false
                    } else {
                        val kind = it.office_type?.let { KDFile.kindBuildByOfficeType(it) } ?: KDFile.Kind.unknown
                        val lasted = KDOfflineCodePath.getLastedOfflineCodePkg(kind)
                        lasted?.version != it.version
                    }
                }
            } catch (e: Exception) {
                KDDebugLog.e("deleteCode", "", e)
            }
        }
    }

    /**
     * Gives null when the receiver is null or when an exception is thrown.
     */
    suspend fun List<PrefetchCodePackage>?.pendingDeleteFiles(): List<File>? = withContext(Dispatchers.IO) {
        try {
            mutableListOf<File>().also {fileList ->
                val offlineCodeInfo = this@pendingDeleteFiles ?: return@withContext null
                getSdkSupportOfflineKind().forEach {kind ->
                    val availableKind = offlineCodeInfo.availablePkg(kind) ?: return@forEach
                    val version = availableKind.version ?: return@forEach
                    getOfflineCodeDownloadPath(kind).run {
                        listFiles()?.takeIf { it.isNotEmpty() }?.apply {
                            //下载目录中非当前版本的文件
                            fileList.addAll(
                                filter { !it.nameWithoutExtension.contains(version) }
                            )
                        }
                        //非当前版本的离线包目录
                        parentFile?.apply {
                            listFiles()?.takeIf { it.isNotEmpty() }?.apply {
                                fileList.addAll(
                                    filter {
                                        // Looks at the type's base folder, which is the parent of
                                        // download. It skips the download folder itself and any
                                        // entry whose name contains the current version.
                                        !(it.isDirectory && it.name == "download") && !it.name.contains(version)
                                    }
                                )
                            }
                        }
                    }
                }
                KDDebugLog.d("deleteCode", "$fileList")
            }
        } catch (e: Exception) {
            KDDebugLog.e("deleteCode", "", e)
            null
        }
    }

    suspend fun List<PrefetchCodePackage>?.pendingDeleteZipFiles(): List<File>? = withContext(Dispatchers.IO) {
        try {
            val offlineZipFiles = mutableListOf<File>()
            val offlineCodeInfo = this@pendingDeleteZipFiles ?: return@withContext null
            getSdkSupportOfflineKind().forEach {kind ->
                val availableKind = offlineCodeInfo.availablePkg(kind)
                // Falls back to the latest zip's version when the type has no available package.
                // It skips the type when neither exists.
                val version = availableKind?.version ?: getLastedOfflineCodePkg(kind)?.version ?: return@forEach
                File(getBaseZipPath(kind)).listFiles()?.takeIf { it.isNotEmpty() }?.apply {
                    offlineZipFiles.addAll(
                        filter {
                            // Every zip of the type whose name, without its extension, does not
                            // contain the chosen version is marked for deletion.
                            !it.nameWithoutExtension.contains(version)
                        }
                    )
                }
            }
            KDDebugLog.d("deleteCode", "$offlineZipFiles")
            offlineZipFiles
        } catch (e: Exception) {
            KDDebugLog.e("deleteCode", "", e)
            null
        }
    }
}
