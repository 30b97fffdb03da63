/*
 * Takes one value and returns nothing; PluginActivity receives its engine view this way.
 */
package cn.norvavio.moffice.open.sdk.interf.function;

public interface Consumer<T> {
    void accept(T t);
}
