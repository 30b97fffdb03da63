/*
 * Gives a value on demand; PluginActivity supplies its session id through it.
 */
package cn.norvavio.moffice.open.sdk.interf.function;

public interface Supplier<T> {
    T get();
}
