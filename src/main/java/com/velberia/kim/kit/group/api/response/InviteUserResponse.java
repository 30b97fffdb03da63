/*
 * Gson maps the JSON fields application_sent and failures of an invite-user reply onto these
 * public fields.
 */
package com.velberia.kim.kit.group.api.response;

import com.google.gson.annotations.SerializedName;

public class InviteUserResponse {
  /**
   * 是否已经申请入群了
   */
  @SerializedName("application_sent")
  public boolean application_sent;

  /**
   * 不能被邀请的人的列表
   */
  @SerializedName("failures")
  public int[] failures;
}
