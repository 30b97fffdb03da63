package cn.norvavio.yunkit.dynamic;

import cn.norvavio.yunkit.exception.YunException;

/**
 * Turns a failure into the exception type an API method declares.
 */
public interface ExceptionHandler<T extends YunException> {
    YunException handle(Class<T> type, YunException e);
}
