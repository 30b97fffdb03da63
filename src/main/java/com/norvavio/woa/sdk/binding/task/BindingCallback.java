package com.norvavio.woa.sdk.binding.task;

/**
 * 绑定手机号全流程的回调：发送验证码、校验验证码、合并账号
 */
public interface BindingCallback extends SendSmsCallback, SmsVerifyCallback, CombineCallback {
}
