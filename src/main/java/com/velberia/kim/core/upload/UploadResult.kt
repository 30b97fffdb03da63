/*
 * Holds the store key that a finished upload returns.
 */
package com.velberia.kim.core.upload

class UploadResult(val storeKey: String)
