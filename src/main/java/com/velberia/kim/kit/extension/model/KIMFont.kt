/*
 * Mutable text size and style; style defaults to Typeface.NORMAL.
 */
package com.velberia.kim.kit.extension.model

import android.graphics.Typeface

class KIMFont(var textSize: Int,
              var textStyle: Int = Typeface.NORMAL)
