/*
 * Holds the shared string keys for the user-info module: a clipboard label, named hooks and page
 * keys, and two custom group identifiers.
 */
package com.velberia.kim.kit.userinfo

/**
 * 剪切板label
 */
const val CLIPBOARD = "UserInfo-Clipboard"

/**
 * 超出限制长度自定义函数
 */
const val EXCEED_INPUT_FILTER = "UserInfo-ExceedInputFilter"

/**
 * 成员详情页
 */
const val DETAIL = "UserInfo-UserDetailFragment"

const val THIRD_UID = "UserInfo-3rdUid"

const val FIELD_UPDATE = "UserInfo-field-update"

/**
 * 自定义通讯录协作人分组
 */
const val GROUP_CONTACTS = "group_contacts"

/**
 * 自定义个人资料部门职务分组
 */
const val GROUP_PERSON_CENTER = "group_person_center"
