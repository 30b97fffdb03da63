package com.norvavio.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a {@link NativeBridge} class as a JS bridge API. ProtocolHelper reads it at
 * run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    /** The API name JS calls; empty means the method's own name. */
    String name() default "";

    /** Scopes the user must have granted before the call goes through. */
    String[] scopes() default {};

    boolean needAuthentication() default true;

    /** Of two APIs with one name, the higher version wins. */
    int version() default 0;

    /** Access level checked by Bridgeable.checkMethodAccess. */
    int level() default 0;
}
