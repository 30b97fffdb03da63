/*
 * On a language change, this clears the cached web app list, refreshes the titles of app entries
 * among the floating-window records, and then ends the web process. The caller is blocked for up
 * to five seconds while this happens. On the main thread, the floating list is observed once. A
 * network thread then fetches each app's info and writes its new title. Finally, a callback on the
 * main thread finishes the process and releases a latch that onApplyLanguageChange waits on
 * through awaitDone.
 */
package com.velberia.kim.sdk.webapp.language

import android.app.Application
import android.content.Context
import androidx.lifecycle.Observer
import com.velberia.kim.language.KIMExpLanguageCtrl
import com.velberia.kim.language.KIMLanguage
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import com.norvavio.woa.sdk.browser.task.BrowserTaskManager
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class WebAppExpLanguageCtrlImpl : KIMExpLanguageCtrl {
    private val TAG = "WebAppExpLanguageCtrlImpl"

    /**
     * This returns once the latch is released or the five-second wait runs out, whichever comes
     * first, and the elapsed time is logged either way.
     */
    override fun onApplyLanguageChange(context: Context, language: KIMLanguage) {
        val start = System.currentTimeMillis()

        // 清除webapp应用列表缓存信息
        WebAppDatabase.getInstance().appDao().deleteAllAppInfo()

        // This single-count latch carries completion of the asynchronous chain back to this
        // thread; only the finally block below counts it down.
        val countDownLatch = CountDownLatch(1)
        updateFloatInfo {
            try {
                val application: Application = WAppRuntime.getApplication()
                //结束web进程
                BrowserTaskManager.finishProcess(application)
            } finally {
                countDownLatch.countDown()
            }
        }
        awaitDone("onApplyLanguageChange", countDownLatch)
        WLog.log(TAG, "onApplyLanguageChange, cost ${System.currentTimeMillis() - start}ms")
    }

    /**
     * 重新获取悬浮窗中应用的标题并更新到db，完成后回调finishCallback
     */
    private fun updateFloatInfo(finishCallback: Runnable) {
        // LiveData observers must be registered on the main thread, so the whole lookup is posted
        // there first.
        ThreadManager.getInstance().mainThread().execute {
            // Floating records live in a database for each user, opened by the user id as a
            // string.
            val userId = LoginDataProvider.getUserId().toString()
            val floatingDao = BrowserDatabase.getInstance(userId).floatingDao()
            val flattingList = floatingDao.getFloatingAllList()
            flattingList.observeForever(object : Observer<List<FloatingEntity>> {
                override fun onChanged(floatingEntityList: List<FloatingEntity>?) {
                    // Only the first list is used: the title updates below change the table,
                    // and each change would emit the list again.
                    flattingList.removeObserver(this)
                    // For a null or empty list there is no network work, so the callback runs at
                    // once and the process is still finished.
                    if (floatingEntityList != null && floatingEntityList.isNotEmpty()) {
                        // The blocking info requests run on the network pool so that the main
                        // thread is not held.
                        ThreadManager.getInstance().networkIO().execute {
                            for (floatingEntity in floatingEntityList) {
                                // type 2 为应用
                                if (floatingEntity.type == 2) {
                                    //直接修改app历史记录的标题
                                    // An app whose info cannot be fetched keeps its title.
                                    val appDetailInfo =
                                        WResultUtil.blockingGetOrNull(
                                            AppService.INSTANCE.getAppInfo(
                                                floatingEntity.key,
                                                null
                                            )
                                        ) ?: continue
                                    // The row is found by the entry key, and its title is replaced
                                    // with the fetched app name.
                                    floatingDao.updateAppTitleByKey(floatingEntity.key, appDetailInfo.name)
                                }
                            }
                            // The callback runs only after every entry has been handled, and it is
                            // posted to the main thread, the same thread the empty-list branch
                            // uses.
                            ThreadManager.getInstance()
                                .mainThread().execute { finishCallback.run() }
                        }
                    } else {
                        finishCallback.run()
                    }
                }
            })
        }
    }

    private fun awaitDone(method: String, countDownLatch: CountDownLatch) {
        try {
            // For example, if the callback finishes after two seconds, isDone is true at that
            // point. If five seconds pass first, isDone is false and the caller continues anyway.
            val isDone = countDownLatch.await(5, TimeUnit.SECONDS)
            WLog.log(TAG, "$method, done, await:$isDone")
        } catch (e: Exception) {
            // An interrupt or any other exception is only logged, so onApplyLanguageChange still
            // returns normally.
            WLog.log(TAG, "$method, error:${e.message}")
        }
    }
}
