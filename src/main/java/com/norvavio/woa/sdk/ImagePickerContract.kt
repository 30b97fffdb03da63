/*
 * String constants for image picker components, each built as "ImagePicker-" plus a module segment
 * (progress, matisse, ui or imageeditor) and a class name; they are compile-time values with no
 * behavior of their own.
 */
package com.norvavio.woa.sdk

const val PICKER_PROGRESS_RESPONSE = "ImagePicker-progress-ProgressResponseBody"

const val PICKER_MATISSE_ITEM = "ImagePicker-matisse-ITEM"
const val PICKER_MATISSE_COMPAT = "ImagePicker-matisse-ExifInterfaceCompat"
const val PICKER_MATISSE_MEDIASTORECOMPAT = "ImagePicker-matisse-MediaStoreCompat"
const val PICKER_MATISSE_PHOTOMETADATAUTILS = "ImagePicker-matisse-PhotoMetaDataUtils"
const val PICKER_MATISSE_PREVIEWVIEWPAGER = "ImagePicker-matisse-PreviewViewPager"
const val PICKER_MATISSE_SCANNER = "ImagePicker-matisse-SingleMediaScanner"

const val PICKER_UI_PAGERFRAGMENT = "ImagePicker-ui-ImagePreviewPagerFragment"

const val PICKER_IMAGEEDITOR_ACTIVITY = "ImagePicker-imageeditor-ImageEditorActivity"
const val PICKER_IMAGEEDITOR_UTIL = "ImagePicker-imageeditor-Util"
