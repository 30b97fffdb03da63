/*
 * Takes two values and returns nothing, for callbacks with two arguments.
 */
package cn.norvavio.moffice.open.sdk.interf.function;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
