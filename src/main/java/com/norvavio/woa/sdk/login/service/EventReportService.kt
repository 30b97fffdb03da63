package com.norvavio.woa.sdk.login.service

interface EventReportService {
    /**
     * 激活：控件出现
     * @param eventName 上报的控件名称
     * @param params 上报关注的业务字段
     */
    fun activateShow(eventName: String, params: Map<String, String>)
    /**
     * Reports a click on the named control, with its business fields.
     */
    fun activateClick(eventName: String, params: Map<String, String>)
}
