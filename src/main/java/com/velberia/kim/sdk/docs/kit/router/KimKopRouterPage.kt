/*
 * Runtime-retained annotation whose companion holds string constants naming page targets: app
 * list, to-do list, workbench, H5 web app and default browser.
 */
package com.velberia.kim.sdk.docs.kit.router

//kop 页面路由注解
@Retention(AnnotationRetention.RUNTIME)
annotation class KimKopRouterPage {
    companion object {
        //应用列表页面
        const val APPLIST = "AppList"
        //代办列表页面
        const val TODOLIST = "TodoList"
        //工作台页面
        const val WORKBENCH = "WorkBench"
        //H5应用页面
        const val WEBAPP = "WebApp"
        //默认浏览器打开
        const val BROWSER = "Browser"
    }
}
