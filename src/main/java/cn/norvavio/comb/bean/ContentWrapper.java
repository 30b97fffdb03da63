package cn.norvavio.comb.bean;

/**
 * A project file's JSON, {"content": ...}.
 */
public class ContentWrapper<T> {

    public T content;
}
