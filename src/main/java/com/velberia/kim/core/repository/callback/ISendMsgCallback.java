package com.velberia.kim.core.repository.callback;

import com.velberia.kim.core.model.KIMMessage;
import com.velberia.kim.core.service.http.CommonResult;

/**
 * Send events of one message: attached (stored locally and sending), success, or failure.
 */
public interface ISendMsgCallback {

    void onAttached(KIMMessage msgBody);

    void onSuss(KIMMessage msgBody);

    void onError(KIMMessage msgBody, CommonResult result);
}
