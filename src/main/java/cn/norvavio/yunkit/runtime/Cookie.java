package cn.norvavio.yunkit.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Cookie header of a request.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Cookie {
    /**
     * Names and values in turn; {name} parts are filled from @CookieField arguments.
     */
    String[] value();
}
