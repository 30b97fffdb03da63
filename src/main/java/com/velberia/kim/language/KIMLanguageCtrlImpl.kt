/*
 * Stores the chosen language through WLanguageUtil and reads it back by mapping the saved locale
 * onto KIMLanguage. When a restart is requested, beforeRestart and every registered
 * KIMExpLanguageCtrl run on a disk-IO thread, then the restart action runs on the main thread.
 */
package com.velberia.kim.language

import android.content.Context
import android.content.Intent
import android.os.Process
import com.velberia.kim.kit.KIM
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.Locale

class KIMLanguageCtrlImpl:KIMLanguageCtrl {

    private val TAG = "KIMLanguageCtrlImpl"
    /**
     * Holds all six enum values, in a different order from the enum declaration.
     */
    private val supportedLanguages = mutableListOf(KIMLanguage.ENGLISH,KIMLanguage.SIMPLIFIED_CHINESE,KIMLanguage.TRADITIONAL_CHINESE,KIMLanguage.FOLLOW_SYSTEM,
        KIMLanguage.THAI,KIMLanguage.JAPANESE)

    override fun supportedLanguages(): List<KIMLanguage> = supportedLanguages

    /**
     * A null saved setting reads back as FOLLOW_SYSTEM.
     */
    override fun currentLanguage(context: Context): KIMLanguage {
        return KIMLanguageCtrlImpl@kimLanguageFromLocal(WLanguageUtil.readSettingLocale(context))
    }

    override fun changeLanguage(context: Context, language: KIMLanguage, restart: Boolean, beforeRestart: Runnable?) {

        // The default restart relaunches the application's own launch activity and ends the
        // process.
        val restartAction=Runnable {
            val application = WAppRuntime.getApplication()
            restartApp(application)
        }

        changeLanguage(context,language,restart,beforeRestart,restartAction)
    }

    override fun changeLanguage(context: Context, language: KIMLanguage, restart: Boolean, beforeRestart: Runnable?, restartAction: Runnable?) {

        // Choosing FOLLOW_SYSTEM saves a null locale.
        WLanguageUtil.saveSettingLocale(context, language.toLocaleOrSysNull())
        // The language is read back only so the log can show both the written and the stored
        // value.
        val readLanguage = this.currentLanguage(context)
        WLog.log(TAG, "currentLanguage, w:${language}@${language.toLocaleOrSysNull()}, r:${readLanguage}@${readLanguage.toLocaleOrSysNull()}, $restart")

        // When restart is false, only the setting is saved, and neither the hooks nor the restart
        // action run.
        if (restart) {
            ThreadManager.getInstance().diskIO().execute {
                beforeRestart?.run()
                KIM.getService().getMeatsOnBone(KIMExpLanguageCtrl::class.java)
                    .forEach {
                        it.onApplyLanguageChange(context, language)
                    }

                // The restart is posted back to the main thread only after beforeRestart and all
                // listeners have finished.
                ThreadManager.getInstance().mainThread().execute {
                    restartAction?.run()
                }
            }
        }
    }

    /**
     * Starts the launch intent in a cleared new task, then kills the current process.
     */
    private fun restartApp(context: Context) {
        val intent: Intent? = context.getPackageManager()
            .getLaunchIntentForPackage(context.getPackageName())
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
        // Reached only when there is no launch intent, since the process exits otherwise.
        WLog.log(TAG, "restartApp, intent:$intent")
    }

    /**
     * Compares against WLanguageUtil's target form of the locale. Any unmatched locale, such as
     * Locale.FRANCE, falls back to ENGLISH.
     */
    private fun kimLanguageFromLocal(locale: Locale?): KIMLanguage {
        if (locale == null) {
            return KIMLanguage.FOLLOW_SYSTEM
        }

        return when (WLanguageUtil.getTargetLocale(locale)) {
            Locale.SIMPLIFIED_CHINESE -> KIMLanguage.SIMPLIFIED_CHINESE
            Locale.TRADITIONAL_CHINESE -> KIMLanguage.TRADITIONAL_CHINESE
            Locale("th","TH") -> KIMLanguage.THAI
            Locale("ja","JP") -> KIMLanguage.JAPANESE
            else -> KIMLanguage.ENGLISH
        }
    }

}
