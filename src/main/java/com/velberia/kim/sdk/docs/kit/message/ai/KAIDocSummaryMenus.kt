/*
 * Priority values returned by the summary menu items' priority(), rising in steps of 20 from copy
 * at 10 to stop at 150.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

const val AI_DOC_SUMMARY_COPY_MENU_PRIORITY = 10
const val AI_DOC_SUMMARY_FORWARD_MENU_PRIORITY = 30
const val AI_DOC_SUMMARY_CLOSE_MENU_PRIORITY = 50
const val AI_DOC_SUMMARY_RETRY_MENU_PRIORITY = 70
const val AI_DOC_SUMMARY_LIKE_MENU_PRIORITY = 90
const val AI_DOC_SUMMARY_UNLIKE_MENU_PRIORITY = 110
const val AI_DOC_SUMMARY_TIP_OFF_MENU_PRIORITY = 130
const val AI_DOC_SUMMARY_STOP_MENU_PRIORITY = 150
