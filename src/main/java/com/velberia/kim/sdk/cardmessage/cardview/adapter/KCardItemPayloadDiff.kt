/*
 * Declares an empty class with no members or behaviour.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter

class KCardItemPayloadDiff
