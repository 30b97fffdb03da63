package cn.norvavio.yunkit.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field of a YunRespData reply filled from the response.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Binding {
    /**
     * "body" for the parsed body, or header.name for a header's values.
     */
    String value();
}
