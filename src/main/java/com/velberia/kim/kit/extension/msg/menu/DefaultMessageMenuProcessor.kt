/*
 * Singleton processor that keeps every default behaviour of KIMMessageMenuProcessor unchanged.
 */
package com.velberia.kim.kit.extension.msg.menu

object DefaultMessageMenuProcessor : KIMMessageMenuProcessor() {

}
