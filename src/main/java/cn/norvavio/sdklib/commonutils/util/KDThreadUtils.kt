package cn.norvavio.sdklib.commonutils.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程池工具类，同样大小的固定线程池只建一个
 */
object KDThreadUtils {

    private val fixedPools = HashMap<Int, ExecutorService>()

    @Synchronized
    fun getFixedPool(size: Int): ExecutorService = fixedPools.getOrPut(size) { Executors.newFixedThreadPool(size) }
}
