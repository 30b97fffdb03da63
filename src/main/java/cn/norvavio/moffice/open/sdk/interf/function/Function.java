/*
 * Maps one value to another; PluginActivity maps a plugin type to its options with it.
 */
package cn.norvavio.moffice.open.sdk.interf.function;

public interface Function<T, R> {
    R apply(T t);
}
