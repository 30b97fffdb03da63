/*
 * Lists the six Int playback states for voice messages; the TYPE target lets it mark type
 * arguments such as LiveData<@KVoiceState Int>.
 */
package com.velberia.kim.message.ext.p.message.audio

import androidx.annotation.IntDef

/**
 * 语音播放状态定义
 */
@IntDef(
    KVoiceState.NON,
    KVoiceState.PLAYING,
    KVoiceState.STOP,
    KVoiceState.COMPLETE,
    KVoiceState.ERROR,
    KVoiceState.LOADING
)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class KVoiceState {

    companion object {
        const val NON = 0        //未播放
        const val PLAYING = 1    //播放中
        const val STOP = 2       //播放停止
        const val COMPLETE = 3   //播放完成
        const val ERROR = -1     //播放出错
        const val LOADING = 5    //加载中
    }

}
