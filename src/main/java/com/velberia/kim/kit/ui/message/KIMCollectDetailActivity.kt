/*
 * Hosts KIMCollectDetailFragment through KIMBaseActivity's type parameter and adds no behaviour.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.ui.KIMBaseActivity

class KIMCollectDetailActivity : KIMBaseActivity<KIMCollectDetailFragment>()
