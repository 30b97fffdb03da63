package cn.norvavio.event;

/**
 * A piece of data handed out to the listeners of one kind of event.
 */
public class DataEvent<T> {
    private final String mType;
    private final T mData;

    public DataEvent(String type, T data) {
        mType = type;
        mData = data;
    }

    public String getType() {
        return mType;
    }

    public T getData() {
        return mData;
    }
}
