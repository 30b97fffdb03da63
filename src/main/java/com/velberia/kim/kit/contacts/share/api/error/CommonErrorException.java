/*
 * Unchecked exception that keeps a reference to the given CommonError and uses its msg, which may
 * be null, as the message.
 */
package com.velberia.kim.kit.contacts.share.api.error;

import com.velberia.kim.kit.contacts.share.api.model.CommonError;

public class CommonErrorException extends RuntimeException {

    public CommonError mCommonError;

    public CommonErrorException(CommonError ce) {
        super(ce.msg);
        mCommonError = ce;
    }
}
