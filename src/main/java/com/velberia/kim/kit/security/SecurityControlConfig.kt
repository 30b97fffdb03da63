/*
 * Reads each policy flag from SecurityControlSP on every call, so saved changes show at once;
 * useWindowFocusModeToJudgeForeground is a constant true that makes SecurityControlManager use
 * window focus, not the activity count.
 */
package com.velberia.kim.kit.security

/**
 * @Description: 配置
 */
object SecurityControlConfig {
    fun isForbidSaveMedia(): Boolean{
        return  SecurityControlSP.getStateForbidSaveMedia()
    }
    fun isForbidCopyOutside(): Boolean {
        return SecurityControlSP.getStateForbidCopyOutside()
    }
    fun isForbidSaveOrOpenFile(): Boolean{
        return  SecurityControlSP.getStateForbidSaveOrOpenFile()
    }
    fun isForbidScreenshot(): Boolean{
        return  SecurityControlSP.getStateForbidScreenshot()
    }
    fun isForbidWebShare(): Boolean{
        return  SecurityControlSP.getStateForbidWebShare()
    }

    /**
     * 是否使用页面焦点切换的方式判断应用处于前后台
     */
    fun useWindowFocusModeToJudgeForeground(): Boolean = true
}
