/*
 * Wraps one Gson-parsed response listing a document's individual collaborators and team
 * collaborators, along with the next value and the success flag. It implements Serializable so the
 * whole response can be serialised with Java serialisation.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DocsNativeShareCooperatorListBean(
    @SerializedName("collaborators") var collaborators: List<DocsNativeShareCooperator>?,
    @SerializedName("next") val next: Int,
    @SerializedName("team_collaborators") var teamCollaborator: List<DocsNativeShareMemberCooperator>?,
    @SerializedName("success") val success: Boolean
) : Serializable
