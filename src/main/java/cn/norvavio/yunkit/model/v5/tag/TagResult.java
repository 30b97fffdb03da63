/*
 * Pairs a total count with a payload of type T. Gson needs the full parameterized type, for
 * example through a TypeToken, to read result as T.
 */
package cn.norvavio.yunkit.model.v5.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagResult<T> {
    @Expose
    @SerializedName("total")
    public int total;

    @Expose
    @SerializedName("result")
    public T result;

    @Override
    public String toString() {
        return "{" +
                "result=" + result +
                ", total=" + total +
                '}';
    }
}
