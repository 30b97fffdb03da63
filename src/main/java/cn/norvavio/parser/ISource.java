package cn.norvavio.parser;

/**
 * A node of parsed data that a Parser walks by key: get gives a child, getValue the node's value.
 */
public interface ISource<T> {
    ISource<T> get(String key);

    T getValue();
}
