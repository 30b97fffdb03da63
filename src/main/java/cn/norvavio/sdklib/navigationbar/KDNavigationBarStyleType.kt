package cn.norvavio.sdklib.navigationbar

/**
 * 导航栏样式：原生首页/子页面，或由网页控制（与网页线性排列/浮在网页之上）
 */
enum class KDNavigationBarStyleType {
    homePageNormal,
    subpageNormal,
    webLinearController,
    webAboveController
}
