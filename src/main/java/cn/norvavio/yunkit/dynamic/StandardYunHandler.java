/*
 * Routes a YunException to the handler registered for a given exception class and returns that
 * handler's result, or the original exception when no handler applies. The registry is built once
 * in the constructor with handlers for PlusException and KfcException, and it cannot be changed
 * afterwards.
 */
package cn.norvavio.yunkit.dynamic;

import cn.norvavio.yunkit.exception.KfcException;
import cn.norvavio.yunkit.exception.PlusException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.handler.KfcExceptionHandler;
import cn.norvavio.yunkit.exception.handler.PlusExceptionHandler;
import cn.norvavio.yunkit.log.YunLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StandardYunHandler implements ExceptionHandler{
    private final Map<Class<? extends YunException>, ExceptionHandler<?>> mHandlerMap;

    public StandardYunHandler() {
        Map<Class<? extends YunException>,ExceptionHandler<?>> map = new HashMap<>();
        map.put(PlusException.class,new PlusExceptionHandler());
        map.put(KfcException.class,new KfcExceptionHandler());
        mHandlerMap = Collections.unmodifiableMap(map);
    }


    @Override
    public YunException handle(Class c, YunException e) {
        if (c == null) {
            return e;
        }

        // The lookup uses the exact Class key, so a subclass of a registered type gets no handler
        // and e is returned unchanged.
        ExceptionHandler handler = mHandlerMap.get(c);

        if (handler!=null) {
            // If the handler itself throws, the failure is logged with the class name and the
            // original exception is returned.
            try {
                return handler.handle(c, e);
            } catch (Exception e1) {
                YunLog.getInstance().e(e1, "handle exception class :%s",c.getName());
            }
        }

        return e;
    }
}
