/*
 * Top-level string constant, importable without any containing object.
 */
package com.norvavio.woa.sdk.browser.constant

const val BROWSER_FLOATING_MIGRATION: String = "BrowserFloatingMigration"
