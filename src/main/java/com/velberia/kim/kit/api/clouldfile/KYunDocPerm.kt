/*
 * Parses a collaborative-document permission string into read, write or unknown.
 */
package com.velberia.kim.kit.api.clouldfile

/**
 * 协作文档权限
 */
public enum class KYunDocPerm {
    read, //可阅读、不可编辑
    write, //可阅读、可编辑
    unknown;//以上都匹配不上的其他权限

    public companion object {
        public fun value(name: String?): KYunDocPerm {
            if (name == null) return unknown
            // valueOf is case-sensitive, so "READ" or any unlisted name throws and falls back to
            // unknown.
            return try {
                valueOf(name)
            } catch (e: Exception) {
                unknown
            }
        }
    }
}
