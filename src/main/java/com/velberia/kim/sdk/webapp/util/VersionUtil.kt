/*
 * Compares dotted version names by parsing each into three integers and comparing major, then
 * minor, then patch numerically. A name that is null, does not split into exactly three parts, or
 * has a non-integer part parses to null. isBigger then returns false, the same answer as for equal
 * or older versions.
 */
package com.velberia.kim.sdk.webapp.util

object VersionUtil {

    /** 判断versionName1是否大于versionName2（假设versionName1 = 5.1.1，versionName2 = 5.11.2）*/
    fun isBigger(versionName1: String?, versionName2: String?): Boolean {
        // For the doc's example, 5.1.1 vs 5.11.2, minor 1 < 11, so the result is false; comparison
        // is numeric, not by string.
        val verName1: Version? = Version.parse(versionName1)
        val verName2: Version? = Version.parse(versionName2)
        return Version.isBigger(
            verName1,
            verName2
        )
    }

    class Version {
        var majorVer = 0
        var minorVer = 0
        var patchVer = 0

        companion object {
            fun parse(versionName: String?): Version? {
                if (versionName == null) return null
                val regex = Regex("\\.")
                val array = regex.split(versionName, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (array.size == 3) {
                    val ver = Version()
                    try {
                        ver.majorVer = array[0].toInt()
                        ver.minorVer = array[1].toInt()
                        ver.patchVer = array[2].toInt()
                        return ver
                    } catch (e: NumberFormatException) {
                        return null
                    }
                }
                return null
            }

            fun isBigger(version1: Version?, version2: Version?): Boolean {
                // An unparseable side is reported as not bigger.
                if (version1 == null || version2 == null) return false
                if (version1.majorVer > version2.majorVer) return true
                if (version1.majorVer < version2.majorVer) return false

                if (version1.minorVer > version2.minorVer) return true
                if (version1.minorVer < version2.minorVer) return false
                // Equal versions give false, because the check is strictly greater.
                return version1.patchVer > version2.patchVer
            }
        }
    }
}
