package com.velberia.kim.sticker.emotion

import android.view.View
import com.velberia.kim.sticker.service.model.Emotion

/**
 * Both callbacks accept null, so implementers must handle a missing emotion or view.
 */
interface IEmotionSelectedListener {
  /**
   * 点击表情监听
   *
   * @param emotion 表情Bean
   */
  fun onEmotionSelected(emotion: Emotion)

  /**
   * 长按表情监听
   *
   * @param v 被长按的View
   * @param position 位置
   * @param emotion 表情Bean
   */
  fun onEmotionLongClick(v: View, position: Int, emotion: Emotion)
}
