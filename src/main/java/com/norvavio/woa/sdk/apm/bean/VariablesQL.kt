/*
 * Holds the GraphQL variables, whose input field the mutation reads.
 */
package com.norvavio.woa.sdk.apm.bean

data class VariablesQL (
        val input: InputQL?
)
