/*
 * Wraps the memory samples as the input object of the mutation.
 */
package com.norvavio.woa.sdk.apm.bean

data class InputQL (
        var appMemoryUsages: List<AppMemoryUsageQL>?
)
