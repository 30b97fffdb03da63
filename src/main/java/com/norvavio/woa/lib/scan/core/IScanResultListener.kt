/*
 * Callback that receives a batch of ScanResult values and returns a Boolean.
 */
package com.norvavio.woa.lib.scan.core

import com.norvavio.woa.lib.scan.bean.ScanResult

interface IScanResultListener {
    fun onScanResult(results: List<ScanResult>): Boolean
}
