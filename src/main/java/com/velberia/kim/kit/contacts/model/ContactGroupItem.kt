/*
 * Plain holder of strategy, name and logo, constructible only within its own module.
 */
package com.velberia.kim.kit.contacts.model

class ContactGroupItem internal constructor(
    val strategy: Int,
    val name: String,
    val logo: String
)
