/*
 * Joins a real name with an optional nickname in full-width brackets: A and B give A（B）, and a
 * null or empty nickname gives A.
 */
package servicedesk.helper

object RealNameFormatter {

    /**
     * 格式化姓名，如果昵称不为空则格式为 "真实名（昵称）"
     */
    @JvmStatic
    fun formatName(realName: String, nickname: String?): String {
        return if (nickname.isNullOrEmpty()) {
            realName
        } else {
            "${realName}（${nickname}）"
        }
    }
}
