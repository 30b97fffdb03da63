package cn.norvavio.sdklib.basicability.network

enum class KDNetworkType {
    NOT_REQUIRED, // 对网络没有要求
    CONNECTED, // 需要连网
    UNMETERED, // 需要禁止按流量计费的网络
    NOT_ROAMING, // 需要未漫游的网络
    METERED, // 需要按流量收费的网络
    TEMPORARILY_UNMETERED // 临时禁止按流量计费的网络
}
