/*
 * Starts stat memory monitoring on every init, then continues only for the "inner" flavor with a
 * non-empty GraphQL URL and branch name. In that case it passes the URL to WAPMHttpUtil, stores
 * the branch name in shared internal state and starts the inner memory logic with the given dump
 * period.
 */
package com.norvavio.woa.sdk.apm

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.apm.memory.InnerMemoryMonitorLogic
import com.norvavio.woa.sdk.apm.util.WAPMHttpUtil

/**
 * @description APM(应用质量监控系统)
 */
object WApm {
    /**
     * Lazy, so the inner logic is built only when init gets past the flavor and argument check.
     */
    private val innerMemoryMonitorLogic by lazy { InnerMemoryMonitorLogic() }

    internal var interval: Int = 1

    internal var period: Int = 5

    internal var branchName: String = "UnKnown"

    /**
     * The memory monitor starts before the guard, so it runs whatever the flavor; WApmStatManager
     * ignores repeated starts.
     */
    @JvmStatic
    fun init(flavorPurpose: String?, dumpPeriod: Int, graphqlUrl: String?, branchName: String?) {
        WLog.debugLog("WAPM", "Wapm init -> flavorPurpose:$flavorPurpose , dumpPeriod:$dumpPeriod , graphqlUrl:$graphqlUrl , branch_name:$branchName")

        // 开启内存监控
        WApmStatManager.startMemoryMonitor()

        // 公司内部包才开启WApm
        if (flavorPurpose != "inner" || graphqlUrl.isNullOrEmpty() || branchName.isNullOrEmpty()) {
            WLog.log("WAPM", "no need to init WAPM ~")
            return
        }
        WAPMHttpUtil.setGraphqlUrl(graphqlUrl)
        // Both values are smart-cast to non-null by the isNullOrEmpty checks above.
        WApm.branchName = branchName
        innerMemoryMonitorLogic.start(dumpPeriod)
    }
}
