package com.velberia.kim.kit.media.preview.item.video.exo

/**
 * Where a previewed video was left: its playback position and whether it was playing.
 */
internal data class VideoLastStateRecord(val lastPosition: Long, val isPlaying: Boolean)
