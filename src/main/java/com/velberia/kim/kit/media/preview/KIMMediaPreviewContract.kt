/*
 * Tag strings that name preview components; SaveImageTask logs save failures under
 * SAVE_IMAGE_TASK.
 */
package com.velberia.kim.kit.media.preview

const val PREVIEW_VIEW_PAGER = "KIMMediaPreview-PreviewViewPager"

const val SAVE_IMAGE_TASK = "KIMMediaPreview-SaveImageTask"

const val EXO_VIDEO_UTIL = "KIMMediaPreview-ExoVideoUtil"

const val KPREVIEW_ACTIVITY = "KIMMediaPreview-KPreviewActivity"
