/*
 * Manual test entry points for SDK features: code and data package downloads, a multipart upload
 * of a zipped text file, storage space queries and clearing, a user info lookup and a sequence of
 * account switches. The first access to the object registers an account listener that logs each
 * change the account singleton reports, so testChangeAccount shows up in the log. Timing tests go
 * through FuncTimeTester: testFunctionTime calls action count times, reports the elapsed
 * milliseconds through status, then cools down for sleepTime seconds. The status default reuses
 * one StringBuilder held by the object.
 */
package cn.norvavio.sdklib.compose.download

import android.util.Log
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.network.api.KDKdocsApi
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.basicability.storage.KDStorageSpaceAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDPathUtils
import cn.norvavio.sdklib.commonutils.util.KDZipUtils
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.function.storage.KDStorageFunction
import cn.norvavio.sdklib.utils.KDDebugLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object KDDownloadTester {

    /**
     * Log tag shared by the default sleep and status implementations of FuncTimeTester.
     */
    private const val FuncTimeTesterTAG = "FuncTimeTester"

    /**
     * 注册账号变化监听
     */
    init {
        // Runs in the object initializer, so the listener is registered before any method here
        // executes; isInit is not logged, so the first notification and later ones look the same.
        KDAccount.registerSingleton(object : KDAccount.AccountListener {
            override fun onAccountChange(account: KDAccountInfo?, isInit: Boolean) {
                KDDebugLog.e("onAccountChange, account=$account")
            }
        })
    }

    /**
     * 下载代码包
     */
    fun downloadCode() {
        KDDownloadFeature.downloadCodePackage()
    }

    /**
     * 测试
     */
    var isGlobalEnableOfflinePath = true

    suspend fun uploadTester() {

        // Makes sure an empty file named 12 exists in the app files directory, then zips it to
        // 12.gz, the same steps as zipTest.
        KDFileUtils.createOrExistsFile(KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "12")
        KDZipUtils.zipFile(
            KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "12",
            KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "12.gz"
        )

        val pathOoTl =
            KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "upgrade.ootl"
        // Deletes any old copy first, then writes a captured log sample as the text that is
        // uploaded.
        KDFileUtils.createFileByDeleteOldFile(pathOoTl)
        File(pathOoTl).writeText(
            """
response = KDJsSdkResponse(callstatus=ok, result=true, err=null, extra=null)
2023-03-11 18:08:34.966 7801-7801/cn.norvavio.ksdoclib D/SDK_LIB_KDJsSdkService: invoke : cmd = {"method":"docs.storage.file.unzip","params":{"localId":10000,"relativePos":"data/sync7","distRelativePos":"data/upgrade.zip","isCompress":true,"isRemoveZip":false},"callback":"__wo_client_api__.docs_storage_file_unzip_435","version":"1.0.2"}
        """.trimIndent()
        )

        val upgradeZipFile =
            KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "upgrade.ootl.zip"
        // The zipped copy, not the plain .ootl file, is attached below as the multipart part named
        // file.
        KDZipUtils.zipFile(pathOoTl, upgradeZipFile)

        val request = KDHttpRequestBuilder()
            .setRequestType(IKDHttpConfig.KDRequestType.post)
            .setHost("https://www.kdocs.cn/api/kdocs/office/file/100044113943/prefetch/upgrade")
            .setRequestOption(IKDHttpConfig.KDRequestOption(0, 0, 0))
            .setFile(File(upgradeZipFile))
            .setFileRequestKey("file")
            .addCookieWithWpsSid()
            .setParams(hashMapOf("package_info" to ""))

        // The upload runs on the IO dispatcher, and any Exception is caught and logged under
        // KDUpgradeError, so the calling coroutine never sees a failure.
        withContext(Dispatchers.IO) {
            try {
                val response = KDHttpClient.multiformUpload(request.build())
                Log.d(
                    "KDUpgradeError",
                    "success : response = ${response.bodyString()}"
                )
            } catch (e: Exception) {
                Log.e("KDUpgradeError", e.message, e)
            }
        }
    }

    fun downloadFileData() {
        // Requests the data package for a single otl file with a fixed id.
        KDDownloadFeature.downloadDataPackage(
            listOf(
                KDFile(
                    fileId = "100057493331",
                    fileKind = KDFile.Kind.otl
                )
            )
        )
    }

    /**
     * Returns only the directory name, not its full path, and null when no offline code directory
     * exists for otl.
     */
    fun offlineCodePath(): String? = KDOfflineCodePath.getOfflineCodeDir(KDFile.Kind.otl)?.name

    suspend fun getSpace(): Long {
        // 获取所有存储路径的容量数据
        val checkPath = KDStorageSpaceAbility().checkPath()
        // The checkPath result is only logged; the returned size comes from a separate
        // KDStorageFunction query.
        logD("KDDownloadTester", "getSpace : checkPath = ${checkPath}")

        return KDStorageFunction().getCacheSpaceSize()
    }

    suspend fun clearSpace() {
        KDStorageFunction().clearCacheSpace()
    }

    suspend fun getCheckFiles() {
        logD("kd_storage_space",
            "getCheckFiles : ${KDStorageSpaceAbility().checkPath()}")
    }


    suspend fun getUserInfo(): Int? {
        return try {
            // Null both when the API returns no user and when it throws, so callers cannot tell
            // the two cases apart.
            KDKdocsApi.userInfo()?.id
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 当前模拟登陆账号
     */
    fun getShowUserInfo(): KDAccountInfo? = KDAccount.getInstance().accountInfo

    suspend fun zipTest() {

        KDFileUtils.createOrExistsFile(KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "12")
        KDZipUtils.zipFile(
            KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "12",
            KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "12.gz"
        )
    }

    fun testChangeAccount() {

        // Each repeated call with the same value shows in the log how the listener registered in
        // init reports an update that changes nothing.
        KDFacade.updateAccount(null)
        KDDebugLog.e("testChangeAccount, null -> null")

        KDFacade.updateAccount(null)
        KDFacade.updateAccount(null)
        KDDebugLog.e("testChangeAccount, null -> 1")

        KDFacade.updateAccount(KDAccountInfo("1", "1"))
        KDFacade.updateAccount(KDAccountInfo("1", "1"))

        KDDebugLog.e("testChangeAccount, 1 -> 2")
        KDFacade.updateAccount(KDAccountInfo("2", "2"))
        KDFacade.updateAccount(KDAccountInfo("2", "2"))

        KDDebugLog.e("testChangeAccount, 2 -> 2")
        KDFacade.updateAccount(KDAccountInfo("2", "2"))
        KDFacade.updateAccount(KDAccountInfo("2", "2"))

        KDDebugLog.e("testChangeAccount, 2 -> null")
        KDFacade.updateAccount(null)
    }

    /**
     * Cleared at the start of every status call, so text from an earlier call never carries over.
     */
    private val stringBuilder: StringBuilder = StringBuilder()

    interface FuncTimeTester {
        /**
         * 动作
         */
        fun action(index: Int)

        /**
         * 冷却
         */
        fun sleep(msg: String) {
            KDDebugLog.d(FuncTimeTesterTAG, msg)
        }

        /**
         * 状态
         */
        fun status(prefix: String, count: Int, sleepTime: Int, gap: Long?) {
            // sleepTime is accepted but not appended, so an end line reads, for example, "end,
            // count=10, actionTime=42".
            stringBuilder
                .clear()
                .append("$prefix, ")
                .append("count=$count, ")
            // gap is null on the start call, so actionTime appears only on the end line.
            gap?.let {
                stringBuilder.append("actionTime=${it}")
            }
            KDDebugLog.d(FuncTimeTesterTAG, stringBuilder.toString())
        }
    }

    suspend fun testFunctionTime(
        count: Int = 10,
        sleepTime: Int = 5,
        tester: FuncTimeTester
    ) {
        tester.status("start", count, sleepTime, null)

        // Wall-clock milliseconds around the loop only; with count 0 the loop does not run and the
        // gap is close to 0.
        val start = System.currentTimeMillis()
        repeat(count) {
            // action receives indices 0 through count-1.
            tester.action(it)
        }
        val end = System.currentTimeMillis()

        tester.status("end", count, sleepTime, end - start)

        // The cooldown falls outside the measured interval: with sleepTime 5 it logs 冷却0s to 冷却4s
        // and suspends for about 5 seconds.
        repeat(sleepTime) {
            tester.sleep("冷却${it}s")
            delay(1000)
        }
    }

}
