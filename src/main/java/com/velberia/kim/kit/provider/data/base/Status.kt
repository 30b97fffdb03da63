package com.velberia.kim.kit.provider.data.base

/**
 * State of a Resource: LOADING until the network answers, then SUCCESS or ERROR.
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
