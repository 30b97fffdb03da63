/*
 * Recognises and parses cloud-document links, formats file names and sizes, and opens document
 * pages in the in-app browser. URL checks go either through the services returned by
 * WpsServiceEntry and KDocsRecognizeUtil or through regexes built here. openDocsDetailActivity
 * combines those checks with name and bundle options to choose between native image preview and a
 * configured KDocsWoaBrowser. Floating-window rectangles are loaded or reset asynchronously
 * through DocsNativeFloatRepository and then pushed into FloatingAnim. The mutable state is a
 * regex cache keyed by base-URL pattern, a cached platform flag and a display-density factor
 * computed once.
 */
package com.velberia.kim.sdk.docs.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperator
import com.velberia.kim.sdk.docs.recognize.KDocsRecognizeUtil
import com.velberia.kim.sdk.docs.repository.DocsNativeFloatRepository
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewActivity
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.NoExternalStorageException
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.io.File
import java.math.BigDecimal
import java.net.URL
import java.util.regex.Matcher
import java.util.regex.Pattern

object DocsUtils {

    private const val DIRECTORY_VIDEO = "Video"

    private const val TAG = "DocsUtils"

    const val NORMAL_FOLDER_ICON_SUFFIX = ".folder"

    const val SHARE_FOLDER_ICON_SUFFIX = ".sharefolder"

    const val TEAM_FOLDER_ICON_SUFFIX = ".teamsfolder"

    const val NORMAL_FOLDER_ICON = "folder"

    const val SHARE_FILE = "sharefile"

    const val SHARE_FOLDER = "sharefolder"

    const val LINK_FOLDER = "linkfolder"

    const val LINK_FILE = "link_file"

    const val SHORTCUT_FILE = "shortcut"

    private const val REG_PREFIX = "http(s?)://(www.)?"

    // 用户的根目录对应的固定 icon
    const val DOCUMENT_AUTO_BAK_FOLDER_PC_ICON_SUFFIX = ".devicesfolder"

    const val DOCUMENT_AUTO_BAK_FOLDER_MOBILE_ICON_SUFFIX = ".devicesfolderM"

    /**
     * Appended after the base host, port and path in isNewYunDoc, so a match needs the base path
     * followed by /m/create/ and two numeric segments.
     */
    private const val NEW_YUN_DOC_REGEX = "/m/create/[0-9]*/\\d*"

    /**
     * The group after /l/ is optional, so containsMatchIn succeeds for any URL that contains /l/,
     * even with nothing after it.
     */
    private val YUN_DOC_L_LINK_REGEX = Regex("/l/([a-zA-Z0-9\\-.?,'/\\\\&%+$#_=]*)?")

    /**
     * Maps the host/port/path part of a base URL to its compiled pattern, so repeated isNewYunDoc
     * calls skip recompiling.
     */
    private val patternCache = mutableMapOf<String, Pattern>()

    @Suppress("HardCodedStringLiteral")
    private const val HARMONY_OS = "harmony"

    @JvmStatic
    fun isValidYunDocType(url: String): Boolean {
        return try {
            if (PrivateUtil.isPrivate()) {
                return (WpsServiceEntry.kdocs().isUrlAttributed(url)
                        || WpsServiceEntry.getService("weboffice")
                    .isUrlAttributed(url)
                        || KDocsRecognizeUtil.isKDriveYunUrlNotKDrivePath(url)
                    )
            } else {
                return WpsServiceEntry.kdocs().isUrlAttributed(url)
            }
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isValidYunDoc(url: String?): Boolean {
        return try {
            if (!url.isNullOrEmpty()) {
                if (PrivateUtil.isPrivate()) {
                    KDocsRecognizeUtil.isYunUrl(url) || KDocsRecognizeUtil.isPrivateSpecialYunUrl(url)
                } else {
                    KDocsRecognizeUtil.isYunUrl(url)
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isNewYunDoc(url: String): Boolean {
        return matcherUrl(WpsServiceEntry.kdocs().baseUrl(), url, NEW_YUN_DOC_REGEX)
    }

    @JvmStatic
    fun ignoreHostDomainPart(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        } else {
            val yunDocUrl = Uri.parse(url)
            val host = yunDocUrl.host?.replace("www.", "")
            return yunDocUrl.scheme + "/" + host + yunDocUrl.path
        }
    }

    /**
     * 匹配 url，并缓存正则表达式
     */
    private fun matcherUrl(baseUrl: String, url: String, regSuffix: String): Boolean {
        return try {
            val yunDocUrl = URL(baseUrl)
            val pattern = StringBuilder(yunDocUrl.host)
            val port = yunDocUrl.port
            if (port > 0) {
                pattern.append("((:").append(port).append(")?)")
            }
            val path = yunDocUrl.path
            if (!TextUtils.isEmpty(path)) {
                pattern.append(path)
            }
            var folderPattern = pattern.toString()
            folderPattern = folderPattern.replace("www.", "")

            var existPattern = patternCache[folderPattern]
            if (existPattern == null) {
                existPattern = Pattern.compile(REG_PREFIX + folderPattern + regSuffix)
                patternCache[folderPattern] = existPattern
            }
            existPattern?.matcher(url.trim { it <= ' ' })?.find() ?: false
        } catch (e: Exception) {
            WLog.log(e.message)
            false
        }
    }

    @JvmStatic
    fun getFileExt(fileName: String?): String {
        val dividerCount = if (fileName?.endsWith(".link") == true) 2 else 1
        return getFileNameExt(fileName, dividerCount)
    }

    @JvmStatic
    fun isHarmonyOS(): Boolean {
        sIsHarmony?.let {
            return it == true
        }
        return try {
            val cls = Class.forName("com.huawei.system.BuildEx")
            val method = cls.getMethod("getOsBrand")
            val result = HARMONY_OS == method.invoke(cls)
            sIsHarmony = result
            result
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun configFloatGlobalRect() {
        DocsNativeFloatRepository.acquireFloatGlobalRect()
            .subscribe({
                WLog.log(TAG, "configFloatGlobalRect success")
                FloatingAnim.configGlobalDefaultRect(it)
            }, {
                WLog.log(TAG, "configFloatGlobalRect fail:${it.message}")
            })
    }

    @JvmStatic
    fun configFloatDefaultRect() {
        DocsNativeFloatRepository.acquireFloatDefaultRect()
            .subscribe({
                WLog.log(TAG, "configFloatDefaultRect success")
                FloatingAnim.configDefaultRect(it)
            }, {
                WLog.log(TAG, "configFloatDefaultRect fail:${it.message}")
            })
    }

    @JvmStatic
    fun resetFloatRect(isDefault: Boolean, isGlobal: Boolean) {
        DocsNativeFloatRepository.resetFloatGlobalRect(Rect(), isDefault, isGlobal)
            .subscribe({
                if (isDefault) {
                    FloatingAnim.configDefaultRect(Rect())
                }

                if (isGlobal) {
                    FloatingAnim.configGlobalDefaultRect(Rect())
                }
                WLog.log(TAG, "resetFloatRect success")
            }, {
                WLog.log(TAG, "resetFloatRect fail:${it.message}")
            })
    }

    @JvmStatic
    fun ignoreUrlParam(url: String?): String {
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val yunDocUrl = Uri.parse(url)
            if (TextUtils.isEmpty(yunDocUrl.scheme) && TextUtils.isEmpty(yunDocUrl.authority)) {
                yunDocUrl.path ?: ""
            } else {
                yunDocUrl.scheme + "://" + yunDocUrl.authority + yunDocUrl.path
            }
        }
    }

    @JvmStatic
    fun combineCooperatorData(
        collaboratorListInfo: List<DocsNativeShareCooperator>?,
        maxNumCooperator: Int = 2
    ): Pair<Boolean, MutableList<String>> {
        val docCollaboratorList = mutableListOf<String>()
        var cItemIndex = 0
        var isExistOwner = false
        collaboratorListInfo?.let {
            for (sItem in it) {
                if (sItem.permission == "owner") {
                    val avatar = sItem.avatar
                    if (!avatar.isNullOrEmpty()) {
                        docCollaboratorList.add(WpsUrlUtil.replacePlaceholder(avatar))
                        isExistOwner = true
                        continue
                    }
                }
                val avatar = sItem.avatar
                if (!avatar.isNullOrEmpty() && cItemIndex < maxNumCooperator) {
                    docCollaboratorList.add(WpsUrlUtil.replacePlaceholder(avatar))
                    cItemIndex += 1
                }
            }
        }
        return Pair(isExistOwner, docCollaboratorList)
    }

    @JvmStatic
    fun acquireFileShowName(title: String): String {
        var dot = title.length - 1
        while (dot >= 0 && title[dot] != '.') {
            dot -= 1
        }
        return if (dot != -1) {
            title.substring(0, dot)
        } else {
            title
        }
    }

    /**
     * 删除文件名后缀
     */
    @JvmStatic
    fun removeFileNameExt(fileName: String): String {
        // An empty name returns at once. Otherwise the last-dot trimming is the same as in
        // acquireFileShowName.
        if (TextUtils.isEmpty(fileName)) {
            return fileName
        }
        var dot = fileName.length - 1
        while (dot >= 0 && fileName[dot] != '.') {
            dot -= 1
        }
        return if (dot != -1) {
            fileName.substring(0, dot)
        } else {
            fileName
        }
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun openUrlPage(
        context: Context,
        pageUrl: String,
        title: String,
        needInterceptor: Boolean = false,
        needSearch: Boolean = false,
        needConfirmTitle: Boolean = false,
        needClose: Boolean = false,
        needMoreVisible: Boolean = false,
        needFloating: Boolean = false,
        @DocsStat.Companion.AttrDocsNativeClick clickFrom: String
    ) {
        try {
            // These keys are read by the opened page. Title bar type 3 and the pre-title are
            // always set, while the confirmed title is set only when needConfirmTitle is true.
            val query = Bundle().apply {
                putBoolean("need_interceptor_url", needInterceptor)
                putBoolean("need_search", needSearch)
            }
            val browser = KDocsWoaBrowser.from(context).setClass(
                KIMDocumentWebViewDetailActivity::class.java
            ).setTitleBarType(3)
                .setPreTitle(title)
            if (needConfirmTitle) {
                browser.setTitle(title)
            }
            browser.setCloseVisible(needClose)
                .setMoreVisible(needMoreVisible)
                .setFloatingVisible(needFloating)
                .start(pageUrl, query)
            // The click is tracked only after start returns. Any exception earlier in the method
            // skips tracking, because the catch is empty.
            DocsStat.trackingDocsCloudNativeClick(clickFrom = clickFrom)
        } catch (_: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun openUrlPageWithRequestCode(
        context: Context,
        activityLaunch: ActivityResultLauncher<Intent>?,
        pageUrl: String,
        title: String,
        needInterceptor: Boolean = false,
        needConfirmTitle: Boolean = false,
        requestCode: Int = -1,
        docFileName: String = ""
    ) {
        try {
            val browser = KDocsWoaBrowser.from(context).setClass(
                KIMDocumentWebViewDetailActivity::class.java
            ).setTitleBarType(3)
                .setPreTitle(title)
            if (needConfirmTitle) {
                browser.setTitle(title)
            }
            // request_code is added only when positive, so the default -1 leaves the key out.
            // doc_file_name is added only when non-empty, and needDealSpecialTitle only when
            // PrivateUtil.isV7 is true.
            val query = Bundle().apply {
                putBoolean("need_interceptor_url", needInterceptor)
                if (PrivateUtil.isV7) {
                    putBoolean("needDealSpecialTitle", true)
                }
                if (requestCode > 0) {
                    putInt("request_code", requestCode)
                }
                if (docFileName.isNotEmpty()) {
                    putString("doc_file_name", docFileName)
                }
            }
            // The result is delivered through activityLaunch when it is given. The more and
            // floating buttons are always hidden here.
            browser.setMoreVisible(false)
                .setFloatingVisible(false)
                .start(pageUrl, query, activityLaunch)

        } catch (_: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun openDocUrlPage(
        context: Context,
        docUrl: String,
        title: String
    ) {
        try {
            if (docUrl.isEmpty()) {
                WLog.log(TAG, "openDocUrlPage fail docUrl is empty")
                return
            }

            // Passes a non-null empty Bundle, so openDocsDetailActivity takes its bundle branch:
            // the title is fixed, multi-window entry is off, and start receives that bundle.
            openDocsDetailActivity(context, docUrl, null, title, Bundle())
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun isDocsImage(context: Context, fileName: String?): Boolean {
        // The extension comes from getFileExt, so "x.png.link" is checked as "png.link" against
        // the R.array.woa_docs_image entries.
        val imgTypes = context.resources.getStringArray(R.array.woa_docs_image)
        val ext = getFileExt(fileName)
        return imgTypes.contains(ext)
    }

    @JvmStatic
    fun emojiToUnicode(input: String): String {
        return try {
            // 因为emoji是双字节的，所以我们用StringBuilder来构造码点
            val builder = StringBuilder()
            var i = 0
            while (i < input.length) {
                val c = input[i]
                if (Character.isHighSurrogate(c) && i + 1 < input.length) {
                    val cLow = input[i + 1]
                    if (Character.isLowSurrogate(cLow)) {
                        val codePoint = String.format("%04x%04x", (c.code), cLow.code)
                        builder.append("\\u").append(codePoint)
                        // 低位代理已处理，跳过
                        i++
                    }
                } else {
                    builder.append(c)
                }
                i++
            }
            return builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun isShortCutLink(fileName: String?): Boolean {
        return fileName?.endsWith(".link") ?: false
    }

    @JvmStatic
    fun getYunDocLinkId(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val lastSprIndex = url.lastIndexOf("/")
        val querySprIndex = url.lastIndexOf("?")
        if (lastSprIndex == -1 || lastSprIndex == url.length - 1) {
            return ""
        }
        return if (lastSprIndex < querySprIndex) {
            url.substring(lastSprIndex + 1, querySprIndex).trim { it <= ' ' }
        } else {
            url.substring(lastSprIndex + 1).trim { it <= ' ' }
        }
    }

    @Suppress("HardCodedStringLiteral")
    private fun getFileNameExt(name: String?, lastCountDot: Int): String {
        var ext = ""
        name?.let { fileName ->
            val dotIndexList: SparseIntArray = SparseIntArray()
            val matcher: Matcher = DOT_REGEX_PATTERN.matcher(fileName)

            var dotInx = fileName.lastIndexOf(".")
            try {
                var count = 0
                while (matcher.find()) {
                    dotIndexList.put(count++, matcher.start())
                }
                dotInx = dotIndexList.get(count - lastCountDot, dotInx)
            } catch (e: Exception) {
                WLog.log("getExt fail")
            }
            if (dotInx >= 0 && dotInx + 1 <= fileName.length) {
                ext = fileName.substring(dotInx + 1)
            }
        }
        return ext
    }

    @JvmStatic
    fun getFormatFileSize(size: Long): String {
        val fSize: Double = size.toDouble()
        if (fSize < 1024.0) {
            return "${fSize}B"
        }

        val kb = BigDecimal(fSize / 1024.0).setScale(1, BigDecimal.ROUND_DOWN).toDouble()
        if (kb < 1024) {
            return "${kb}K"
        }

        val fm = BigDecimal(kb / 1024.0).setScale(1, BigDecimal.ROUND_DOWN).toDouble()
        if (fm < 1024.0) {
            return "${fm}M"
        }

        val gm = BigDecimal(fm / 1024.0).setScale(1, BigDecimal.ROUND_DOWN).toDouble()
        return "${gm}G"
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun toPermissionSetting(activity: Activity) {
        try {
            toApplicationInfo(activity)
        } catch (e: Exception) {
            toSystemConfig(activity)
        }
    }

    @JvmStatic
    fun toSystemConfig(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun toApplicationInfo(activity: Activity) {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun getFormatStringWithAppName(@StringRes resId: Int): String {
        // resId must name a format string with a placeholder that takes the app name.
        val format = WAppRuntime.getApplication().getString(resId)
        return String.format(format, WAppRuntime.getApplication().getString(R.string.app_name))
    }

    @JvmStatic
    fun isEffectiveYunDocSid(url: String): Boolean {
        return YUN_DOC_L_LINK_REGEX.containsMatchIn(url)
    }

    @JvmStatic
    fun saveImageToDisk(file: File, outFileName: String?) {
        val mimeType = if(IMMediaUtil.isGifFile(file)) "image/gif" else "image/jpeg"
        val outputFileName = if(TextUtils.isEmpty(outFileName)) {
            generateOutputFileName(mimeType, System.currentTimeMillis())
        } else outFileName
        try {
            val outputDirectory = createOutputDirectoryFromContentType(mimeType)
            outputFileName?.let {name ->
                val outputFile = IMMediaUtil.createOutputFile(outputDirectory, name)
                if (WFileUtil.copyFile(file, outputFile)) {
                    MediaScannerConnection.scanFile(WAppRuntime.getApplication().applicationContext, arrayOf(outputFile.absolutePath), arrayOf(mimeType), null)
                }
            }
        }catch (ignore: Throwable) { }
    }

    @JvmStatic
    fun acquireThumbnailMaxEdge(): Long{
        // Screens at most 720 px wide get a 320 px thumbnail edge, and wider screens get 480 px.
        return if (WDisplayUtil.getScreenWidth() <= 720) 320L else 480L
    }

    @JvmStatic
    fun generateOutputFileName(contentType: String, timestamp: Long): String {
        return IMMediaUtil.generateOutputFileName(contentType, timestamp)
    }

    @JvmStatic
    @Throws(NoExternalStorageException::class)
    fun createOutputDirectoryFromContentType(contentType: String): File {
        // Any type starting with "image/" goes to the Pictures folder and every other type to the
        // Video folder. The result of mkdirs is ignored.
        @Suppress("HardCodedStringLiteral")
        val storageFolder = if (contentType.startsWith("image/")) {
            imageDir
        } else {
            videoDir
        }

        storageFolder.mkdirs()

        return storageFolder
    }

    private val imageDir: File
        @JvmStatic
        @Throws(NoExternalStorageException::class)
        get() = File(signalStorageDir, Environment.DIRECTORY_PICTURES)

    private val videoDir: File
        @JvmStatic
        @Throws(NoExternalStorageException::class)
        get() = File(signalStorageDir, DIRECTORY_VIDEO)

    private val signalStorageDir: File
        @JvmStatic
        @Throws(NoExternalStorageException::class)
        get() {
            // The external storage root is used only when it can be written. Otherwise
            // NoExternalStorageException is thrown and propagates through imageDir and videoDir.
            val directory = Environment.getExternalStorageDirectory()
            if (directory.canWrite()) {
                return directory
            } else {
                throw NoExternalStorageException()
            }
        }

    @JvmStatic
    fun openDocsDetailActivity(context: Context?, url: String?, rect: Rect?, title: String?, bundle: Bundle?) {
        // A null context or an empty url does nothing. Image names open the native preview only
        // when the docs callback reports V7 or cache support. The placeholder-resolved realUrl
        // drives the document checks, but start still receives the original url. The SDK preload
        // extras are added only when prepareFileBySDK returns true, and the more button depends on
        // isValidYunDoc or the "need_more" key. Exceptions are logged.
        context ?: return
        try {
            if (!TextUtils.isEmpty(url)) {
                if ((WBrowser.docsCallback.isV7() || WBrowser.docsCallback.supportCache())
                    && isDocsImage(context, title)
                ) {
                    DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                        context = context,
                        activityLaunch = null,
                        linkUrl = url!!,
                        fileId = -1,
                        fileName = title!!,
                        rectPosition = rect,
                        groupId = -1
                    )
                    return
                }
                val browser = KDocsWoaBrowser.from(context)
                val realUrl = WpsUrlUtil.replacePlaceholder(url)
                if (isValidYunDocType(realUrl) || bundle?.getBoolean("yun_doc") == true) {
                    //文件预加载
                    if (DocsAccelerateSdkUtil.prepareFileBySDK(realUrl, title)) {
                        val cid = getYunDocLinkId(realUrl)
                        browser.putExtra("kdFileCid", cid)
                            .putExtra("kdFileName", title)
                            .putExtra("kdSdkEnable", true)
                    }
                    browser.setActivityClass(KIMDocumentWebViewDetailActivity::class.java)
                        .useFuzzyMatch(true)
                        .setTitleBarType(3)
                }

                // 若是点开即有菜单功能需求，此开关开启
                val needMore = bundle?.getBoolean("need_more", false) == true
                if (isValidYunDoc(realUrl) || needMore) {
                    browser.setMoreVisible(true)
                } else {
                    browser.setMoreVisible(false)
                }
                if (rect != null) {
                    browser.setFloatEndPosition(rect)
                }
                if (!TextUtils.isEmpty(title)) {
                    val targetTitle = acquireFileShowName(title ?: "")
                    browser.setPreTitle(targetTitle)
                    if (bundle == null || bundle.getBoolean("need_fix_title", true)) {
                        browser.setTitle(targetTitle)
                    }
                }

                (browser.singleTaskStack() as KDocsWoaBrowser).setOrientation(0)

                if (bundle == null) {
                    browser.start(url)
                } else {
                    browser.setMultiWindowEntranceEnable(bundle.getBoolean("isMultiWindowEntrance", false))
                    browser.start(url, bundle)
                }
            }
        } catch (e: Exception) {
            WLog.log("openDocsDetailActivity err" + e.message)
        }

    }

    @JvmStatic
    fun isValidActivity(activity: Activity?): Boolean {
        // False for null, and also for activities that are finishing or already destroyed.
        return (activity != null && !activity.isDestroyed && !activity.isFinishing)
    }

    @JvmStatic
    fun isOtherShare(fileSrcType: String?, fType: String?): Pair<Boolean, Boolean> {
        // "link" and "share" sources always give (false, true). Any other source gives true first,
        // with the second value false only when fType equals SHARE_FILE.
        return when (fileSrcType) {
            "link", "share" -> {
                Pair(false, true)
            }
            else -> {
                Pair(true, fType != SHARE_FILE)
            }
        }
    }

    /**
     * 返回一个值， 乘以这个值后可以在各版本手机上达到比较均衡的显示效果
     * */
    @JvmStatic
    fun acquireScaleRatio(): Float {
        // SCALE_DENSITY is 1.0 at density 3.0, which returns 1.0. Density 2.0 gives 1.5 × 0.86 ≈
        // 1.29, and density 2.75 gives about 1.09 × 0.75 ≈ 0.82. Values below 1.0, such as 0.75 at
        // density 4.0, are returned unscaled. A value of exactly 1.3 also returns 1.0.
        var result = SCALE_DENSITY
        when {
            result > 1.0f && result < 1.3f -> {
                result *= 0.75f
            }
            result > 1.3f -> {
                result *= 0.86f
            }
            result < 1.0f -> {
                return result
            }
            else -> {
                return 1.0f
            }
        }
        return result
    }

    /**
     * Read once, when the object is initialised, from the system display density, taking density
     * 3.0 as the baseline of 1.0.
     */
    private val SCALE_DENSITY: Float = 3.0f / Resources.getSystem().displayMetrics.density

    private val DOT_REGEX_PATTERN: Pattern = Pattern.compile("\\.")

    /**
     * Null until isHarmonyOS has completed one successful reflective check.
     */
    private var sIsHarmony: Boolean? = null
}
