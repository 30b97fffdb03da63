/*
 * Parses a group-member permission string into read, write or unknown, with null and unmatched
 * names both giving unknown.
 */
package com.velberia.kim.kit.api.clouldfile

/**
 * 协作文档群内权限
 */
public enum class KYunGroupPerm {
    read, //群成员可阅读
    write, //群成员可编辑
    unknown; //以上都匹配不上的其他权限

    public companion object {
        public fun value(name: String?): KYunGroupPerm {
            if (name == null) return unknown
            // Only an exact, case-sensitive constant name matches.
            return try {
                valueOf(name)
            } catch (e: Exception) {
                unknown
            }
        }
    }
}
