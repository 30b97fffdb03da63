/*
 * Plain mutable holder for a user's id, third union id and name.
 */
package com.velberia.kim.kit.info

class KIMUser {

    var userId: String = ""

    var thirdUnionId: String = ""

    var name: String = ""
}
