/*
 * Carries a string-to-string parameter map across Android Parcels: writeToParcel writes the entry
 * count followed by each key and value, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package cn.norvavio.netreuse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * cn.norvavio.netreuse.bean.NetReuseBean
 */
public class NetReuseBean implements Parcelable {

    public static final Creator<NetReuseBean> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new NetReuseBean(source);
        }

        @Override
        public Object[] newArray(int size) {
            return (NetReuseBean[]) java.lang.reflect.Array.newInstance(NetReuseBean.class, size);
        }
    };

    private final Map<String, String> params;

    /**
     * Reads exactly what writeToParcel wrote, a count and then that many key/value string pairs;
     * changing the order on either side breaks the other.
     */
    public NetReuseBean(Parcel source) {
        final int size = source.readInt();
        params = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            final String key = source.readString();
            final String value = source.readString();
            params.put(key, value);
        }
    }

    /**
     * A null map becomes an empty HashMap, so params is never null; a given map is stored as is,
     * so later changes to it show through getParams.
     */
    public NetReuseBean(final Map<String, String> map) {
        params = map == null ? new HashMap<String, String>() : map;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "NetReuseBean{" +
                "params=" + (params == null ? "null" : params.toString()) +
                '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(params.size());
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
