package com.norvavio.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose {@link BridgeMethod} methods JS may call.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NativeBridge {
    /** URL patterns of the pages that may call this bridge; empty lets every page through. */
    String[] whiterList() default {};
}
