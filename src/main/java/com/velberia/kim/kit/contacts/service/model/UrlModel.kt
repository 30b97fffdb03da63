/*
 * Pairs a nullable title with a nullable link; either may be absent.
 */
package com.velberia.kim.kit.contacts.service.model

data class UrlModel(val title: String?, val link: String?)
