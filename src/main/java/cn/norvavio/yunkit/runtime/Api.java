package cn.norvavio.yunkit.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The server of an API interface: its host and the path all its methods start with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Api {
    /**
     * The host, or {name} for the entry service of that name.
     */
    String host();

    String path() default "";
}
