/*
 * Declares the span tag for an at-user mention without background, for Java through
 * KIMRichTextContractKt.
 */
@file:JvmName("KIMRichTextContractKt")

package com.velberia.kim.sdk.richtext

const val KAT_USER_NO_BG_SPAN = "KIMMediaPreview-KAtUserNoBgSpan"
