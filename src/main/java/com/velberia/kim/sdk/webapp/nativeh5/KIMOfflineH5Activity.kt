/*
 * Subclass of KIMWebAppActivity that declares no members or overrides of its own.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity

class KIMOfflineH5Activity : KIMWebAppActivity() {


}
