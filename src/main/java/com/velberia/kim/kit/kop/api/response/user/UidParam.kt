/*
 * A mutable list of WpsUidItem entries with no members of its own.
 */
package com.velberia.kim.kit.kop.api.response.user

class UidParam : ArrayList<WpsUidItem>()
