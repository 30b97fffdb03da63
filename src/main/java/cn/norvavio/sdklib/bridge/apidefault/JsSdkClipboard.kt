/*
 * Shared constants for the clipboard bridge commands: the inline size limit, the clip label
 * prefix, and the cache folder and file prefix for large writes.
 */
package cn.norvavio.sdklib.bridge.apidefault

internal const val CLIPBOARD_LIMIT_SIZE = 800 * 1024 // 800KB to Bytes
internal const val CLIP_JOINER = "::"
internal const val CLIP_CUSTOM_LABEL = "kdocs${CLIP_JOINER}android${CLIP_JOINER}"
internal const val JsSdkClipboardCachePath = "js_sdk_clipboard_files"
internal const val JsSdkClipboardPrefix = "js_sdk_clipboard_"
