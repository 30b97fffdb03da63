/*
 * Runtime exception wrapping a CommonError; its message is that error's msg.
 */
package com.velberia.kim.calendar.share

class CommonErrorException(var mCommonError: CommonError) :
    RuntimeException(mCommonError.msg){


}
