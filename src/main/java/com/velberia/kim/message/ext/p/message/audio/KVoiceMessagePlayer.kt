/*
 * Plays one voice message at a time and exposes each message's playback state as LiveData keyed by
 * message ID. play stops whatever is playing, then plays a downloaded file at once or downloads it
 * first through KVoiceDownloader, posting LOADING meanwhile. AudioPlayManager callbacks then post
 * PLAYING, STOP or COMPLETE and toggle keep-screen-on. playingVoice holds the message being loaded
 * or played, and the state cache checks it so that entry is not evicted.
 */
package com.velberia.kim.message.ext.p.message.audio

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.message.utils.KDeviceUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import java.io.File

class KVoiceMessagePlayer private constructor() {

    companion object {

        val instance: KVoiceMessagePlayer by lazy { KVoiceMessagePlayer() }
    }

    /**
     * 语音播放状态缓存（按访问顺序），超过16条时淘汰无观察者且不在播放中的最旧条目。
     */
    private val playStateMap = object : LinkedHashMap<String, LiveData<@KVoiceState Int>>(16, .75f, true) {
        // With access order on, the eldest entry is the least recently used one. Past 16 entries
        // it is dropped only if it has no observers and is not the playing message; otherwise get
        // moves it to the most-recent end and the default false keeps it, so the map can grow
        // beyond 16.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, LiveData<Int>>): Boolean {
            if (this.size > 16) {
                if (!eldest.value.hasObservers()) {
                    if (eldest.key != playingVoice?.first) return true
                }
                get(eldest.key)
            }
            return super.removeEldestEntry(eldest)
        }
    }

    /**
     * 获取语音播放状态[LiveData]，不存在时创建
     * @param msgId 消息ID
     * @return [MutableLiveData]
     */
    fun getPlayState(msgId: String): MutableLiveData<@KVoiceState Int> =
        playStateMap.getOrPut(msgId) { MutableLiveData() } as MutableLiveData<Int>

    fun play(
        context: Context,
        msgId: String,
        keyOrUrl: String
    ): LiveData<@KVoiceState Int> {
        //语音状态变更，根据资源获取情况分为: 播放中、停止、完成、加载中（首次）。
        val stateLiveData = getPlayState(msgId) //always non-null
        val audioPlayer = AudioPlayManager.getInstance()
        // Tapping the message that is already playing only stops it: playingVoice is read before
        // stopPlay, and a matching ID returns without restarting.
        if (audioPlayer.isPlaying) {
            //停止上一个语音的播放以及通知
            val preVoiceId = playingVoice?.first
            audioPlayer.stopPlay()
            if (msgId == preVoiceId) {
                return stateLiveData
            }
        }
        // A downloaded file plays at once; otherwise a network is needed, and with none only a
        // toast is shown and the state is returned unchanged.
        val downloadedFile = KVoiceDownloader.instance.findDownloadedFile(keyOrUrl)
        if (null != downloadedFile) {
            recordPlaying(msgId, stateLiveData)
            startPlay(context, msgId, downloadedFile, stateLiveData)
        } else {
            if (WNetworkUtil.isNetworkAvailable()) {
                // Recording before the download lets the eviction rule keep this entry while it is
                // LOADING.
                recordPlaying(msgId, stateLiveData)
                stateLiveData.postValue(KVoiceState.LOADING)
                KVoiceDownloader.instance.download(
                    keyOrUrl,
                    listener = object : KVoiceDownloader.OnDownloadListener {
                        override fun onSuccess(downloadedFile: File) {
                            startPlay(context, msgId, downloadedFile, stateLiveData)
                        }

                        override fun onFailed(error: String) {
                            WToastUtil.show(R.string.kim_ui_audio_play_error_tip)
                            stateLiveData.postValue(KVoiceState.ERROR)
                        }
                    })
            } else {
                WToastUtil.show(R.string.kim_ui_common_network_error)
            }
        }
        return stateLiveData
    }

    private fun startPlay(
        context: Context,
        msgId: String,
        downloadedFile: File,
        stateLiveData: MutableLiveData<@KVoiceState Int>
    ) {
        val audioUri = Uri.fromFile(downloadedFile)
        AudioPlayManager.getInstance().startPlay(context, audioUri, object : IAudioPlayListener {
            override fun onStart(uri: Uri?) {
                // Each callback acts only when the URI matches this file, so notifications about
                // another file leave this message's state alone.
                if (audioUri == uri) {
                    keepScreenOn(true)
                    stateLiveData.postValue(KVoiceState.PLAYING)
                    // Recorded again because another play call may have replaced playingVoice
                    // while this file was downloading.
                    recordPlaying(msgId, stateLiveData)
                }
            }

            override fun onStop(uri: Uri?) {
                if (audioUri == uri) {
                    keepScreenOn(false)
                    stateLiveData.postValue(KVoiceState.STOP)
                    // Clearing playingVoice lets the cache evict this entry again once it has no
                    // observers.
                    resetPlaying()
                }
            }

            override fun onComplete(uri: Uri?) {
                if (audioUri == uri) {
                    keepScreenOn(false)
                    stateLiveData.postValue(KVoiceState.COMPLETE)
                    resetPlaying()
                }
            }
        })
    }

    /**
     * 记录正在播放的语音
     */
    var playingVoice: Pair<String, LiveData<@KVoiceState Int>>? = null
    private fun recordPlaying(msgId: String, stateLiveData: LiveData<@KVoiceState Int>) {
        playingVoice = msgId to stateLiveData
    }

    private fun resetPlaying() {
        playingVoice = null
    }

    /**
     * 停止当前正在播放的语音
     */
    fun stop() {
        AudioPlayManager.getInstance().stopPlay()
    }

    /**
     * Uses whichever activity is on top when the callback runs, not necessarily the one that
     * started playback.
     */
    private fun keepScreenOn(keep: Boolean) {
        val topActivity = WAppRuntime.getLifecycleObserver().topActivity()
        KDeviceUtil.keepScreenOn(topActivity, keep)
    }

    /**
     * With a wired or Bluetooth headset connected nothing is saved and only debug builds show a
     * toast; otherwise the receiver flag is saved as true.
     */
    fun switchToVoiceReceiverPlay(context: Context) {
        stop()
        if (AudioUtils.isWireOrBluetoothHeadsetOn(context)) {
            if (WAppRuntime.isDebugable()) {
                WToastUtil.show("Headset is connected! ignore~")
            }
        } else {
            AudioPlayManager.saveReceiverFlagToSP(WAppRuntime.getApplication().applicationContext, true)
        }
    }

    /**
     * Same as switchToVoiceReceiverPlay but saves the flag as false.
     */
    fun switchToSpeakerPlay(context: Context) {
        stop()
        if (AudioUtils.isWireOrBluetoothHeadsetOn(context)) {
            if (WAppRuntime.isDebugable()) {
                WToastUtil.show("Headset is connected! ignore~")
            }
        } else {
            AudioPlayManager.saveReceiverFlagToSP(WAppRuntime.getApplication().applicationContext, false)
        }
    }

}
