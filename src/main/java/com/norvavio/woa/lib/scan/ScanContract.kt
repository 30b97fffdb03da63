package com.norvavio.woa.lib.scan

//Logger
const val SCAN_LOGUTIL = "scan-LogUtil"

//对接接口类的Logger
const val SCAN_QRCODEUTIL = "scan-QRCodeUtil"

//扫码View类的Logger
const val SCAN_CORESCANVIEW = "scan-CoreScanView"
