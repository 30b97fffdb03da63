/*
 * Gives a list of UidResultItem its own class, so a response array parses into one named type.
 */
package com.velberia.kim.kit.api

class UidResult : ArrayList<UidResultItem>()
