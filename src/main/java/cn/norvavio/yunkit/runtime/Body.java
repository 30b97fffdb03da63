package cn.norvavio.yunkit.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An argument sent in the JSON body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Body {
    /**
     * The field name; not used with bean.
     */
    String value() default "";

    /**
     * A null argument leaves the field out; when false, it fails the request.
     */
    boolean nullable() default true;

    /**
     * The argument's JSON fields become the body.
     */
    boolean bean() default false;
}
