package cn.norvavio.sdklib.basicability.network.model

/**
 * 云端代码包版本配置中的各个 key
 */
enum class KDCloudVersionKeyType {
    padHome,
    padnewdocs,
    mobilenewdocs,
    mobiledecompress
}
