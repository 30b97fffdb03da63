/*
 * Receives the outcome of a share: the contacts that succeeded and failed, or that the user
 * cancelled.
 */
package com.velberia.kim.kit.contacts.service;

import com.velberia.kim.kit.contacts.service.model.ContactUser;

import java.util.List;

/**
 * 分享结果回调
 */
public interface ShareCallback {
    void onShareResult(List<ContactUser> successList, List<ContactUser> failedList);

    void onCancel();
}
