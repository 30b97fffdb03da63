package cn.norvavio.sdklib.config

import java.util.HashMap

/**
 * 上报事件
 */
interface IKDTrackConfig : KDConfigManager.IBasicConfig {
    /**
     * 上报
     */
    fun sendTrack(event: String, params: HashMap<String, String>)
}
