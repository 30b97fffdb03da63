package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 *     @desc 邀请链接结果
 * </pre>
 */
data class InviteLinkResult(@SerializedName("invite_url") var inviteUrl: String? = "",
                            @SerializedName("invite_code") var inviteCode: String? = "")
