/*
 * Brackets a WResult.Callback: onBefore runs from the constructor, before subclass fields are
 * initialized, and onAfter runs on success or failure, so overriders must call super.
 */
package com.velberia.kim.kit.contacts.share.api;

import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

public abstract class CallbackExt<T> implements WResult.Callback<T> {

    public CallbackExt() {
        onBefore();
    }

    @Override
    public void onSuccess(T data) {
        onAfter();
    }

    @Override
    public void onFailure(WCommonError error) {
        onAfter();
    }

    protected abstract void onBefore();

    protected abstract void onAfter();
}
