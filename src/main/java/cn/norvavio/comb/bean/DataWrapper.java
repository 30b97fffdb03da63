package cn.norvavio.comb.bean;

/**
 * The envelope of a comb server reply: a result code and its data.
 */
public class DataWrapper<T> {

    public int code;

    public T data;

    @Override
    public String toString() {
        return "DataWrapper{code=" + code + ", data=" + data + '}';
    }
}
