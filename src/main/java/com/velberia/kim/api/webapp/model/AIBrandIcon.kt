/*
 * Serializable bundle of an AI brand's name, description and several logo strings.
 */
package com.velberia.kim.api.webapp.model

import java.io.Serializable

data class AIBrandIcon(
    var name: String,
    var desc: String,
    var logo: String,
    var subLogo: String,
    var markLogo: String,
    var mobileLogo: String,
) : Serializable
