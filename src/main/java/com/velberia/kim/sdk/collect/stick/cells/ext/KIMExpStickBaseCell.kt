package com.velberia.kim.sdk.collect.stick.cells.ext

import com.velberia.kim.kit.extension.KIMExpBaseCell

/**
 * A cell of the star (stick) list; the list finds its cells among the KIMExpStickBaseCell meats,
 * keyed by the item class each one binds.
 */
abstract class KIMExpStickBaseCell<IV : KIMExpStickBaseItemView<D>, D : KIMExpStickItem> :
    KIMExpBaseCell<IV, D>()
