/*
 * Extension point, obtained as a Meat, notified when a language change is applied.
 */
package com.velberia.kim.language

import android.content.Context
import com.norvavio.woa.lib.meatframe.Meat

interface KIMExpLanguageCtrl : Meat {

    fun onApplyLanguageChange(context: Context, language: KIMLanguage)
}
