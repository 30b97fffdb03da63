/*
 * Router interceptor for download links. /downloadList opens KIMAppDownloadActivity, and
 * /downloadDetail looks up a download record by its fileId and previews it through
 * WBrowser.docsCallback. http and https links are always passed on. The detail lookup runs on the
 * disk I/O executor of ThreadManager and posts either the preview or a file-not-exist toast back
 * through the main thread handler.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity
import com.norvavio.woa.sdk.login.LoginDataProvider

class KDownloadInterceptor : KUrlInterceptor() {
    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // Web links are passed on, so these paths match only for other link types.
        return when {
            chain.data.uri.scheme.let { it.equals("http", true) || it.equals("https", true) } ->
                chain.doNext(chain.data)
            PATH_DOWNLOAD_LIST == chain.data.uri.path -> {
                gotoDownloadList(chain.data.context)
                chain.end(chain.data)
            }
            PATH_DOWNLOAD_DETAIL == chain.data.uri.path -> {
                // A missing or empty fileId passes the link on, but a present one ends the chain
                // whether or not it parses as an Int. For example, fileId=abc shows the not-found
                // toast and ends, while fileId=42 starts the lookup for task 42.
                chain.data.uri.getQueryParameter(
                    PARAM_FILE_ID
                )
                    ?.takeIf {
                        it.isNotEmpty()
                    }?.run {
                        toIntOrNull()?.run {
                            gotoDownloadDetail(chain.data.context, this)
                        } ?: kotlin.run {
                            fileIdNotFound()
                        }
                        chain.end(chain.data)
                    }
                    ?: kotlin.run {
                        chain.doNext(chain.data)
                    }
            }
            else -> chain.doNext(chain.data)
        }
    }

    private fun gotoDownloadList(context: Context) {
        val downloadIntent = Intent(context, KIMAppDownloadActivity::class.java)
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to succeed.
        if (context !is Activity) {
            downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(downloadIntent)
    }

    private fun gotoDownloadDetail(context: Context, taskId: Int) {
        ThreadManager.getInstance().diskIO().execute {
            // The database instance is chosen by the current user id from LoginDataProvider.
            BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString())
                .downloadDao()
                .findAppDownloadByTaskId(taskId)?.run {
                    // A record found for a context that is not a FragmentActivity is skipped
                    // without any toast.
                    if (context is FragmentActivity) {
                        ThreadManager.getInstance().mainThreadHandler().post {
                            WBrowser.docsCallback.openFileAndPreview(context, this)
                        }
                    }
                }
                ?: kotlin.run {
                    fileIdNotFound()
                }
        }
    }

    private fun fileIdNotFound() {
        ThreadManager.getInstance().mainThreadHandler().post {

            WToastUtil.show(R.string.kim_ui_file_not_exist)
        }
    }

    companion object {
        private const val PATH_DOWNLOAD_LIST = "/downloadList"
        private const val PATH_DOWNLOAD_DETAIL = "/downloadDetail"
        private const val PARAM_FILE_ID = "fileId"
    }
}
