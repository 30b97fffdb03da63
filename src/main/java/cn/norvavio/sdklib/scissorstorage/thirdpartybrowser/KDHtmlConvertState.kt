package cn.norvavio.sdklib.scissorstorage.thirdpartybrowser

/**
 * 本地网页转换状态：网页挂在插入界面上（前台）或已从界面移除（后台）
 */
enum class KDHtmlConvertState {
    default,
    webAttachPage,
    webDettachPage
}
