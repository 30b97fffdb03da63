/*
 * Parses a document sharing-range string into anyone, company, group or unknown, without ever
 * throwing.
 */
package com.velberia.kim.kit.api.clouldfile

/**
 * 协作文档访问权限
 */
public enum class KYunDocRange {
    anyone, //guests：获得“链接”的任何人
    company, //登录可看：在企业内分享
    group, //群可看：在群内分享
    unknown; //未知

    public companion object {
        public fun value(name: String?): KYunDocRange {
            if (name == null) return unknown
            // valueOf matches only exact, case-sensitive names, so a mismatch such as "Group" is
            // caught and returns unknown.
            return try {
                valueOf(name)
            } catch (e: Exception) {
                unknown
            }
        }
    }
}
