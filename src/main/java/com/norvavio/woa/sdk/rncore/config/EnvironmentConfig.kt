/*
 * Immutable environment flags plus a language string; every field has a default, so
 * EnvironmentConfig() is valid.
 */
package com.norvavio.woa.sdk.rncore.config

class EnvironmentConfig(
    val isPrivatization: Boolean = false,
    val isV7: Boolean = false,
    val lang: String = ""
)
