/*
 * Generic response envelope holding a numeric code, result and message strings and a payload of
 * type T, all fixed by the constructor; each field carries @Expose, so YunData's Gson reads and
 * writes them under the keys code, result, message and data.
 */
package cn.norvavio.yunkit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResult<T> extends YunData {

    @Expose
    @SerializedName("code")
    private final int mCode;

    @Expose
    @SerializedName("result")
    private final String mResult;

    @Expose
    @SerializedName("message")
    private final String mMessage;

    /**
     * Read through YunData.fromJson with the raw CommonResult class, Gson has no type for T and
     * fills this field with its generic JSON forms, such as maps and lists.
     */
    @Expose
    @SerializedName("data")
    private final T mData;

    public CommonResult(int code, String result, String message, T data) {
        mCode = code;
        mResult = result;
        mMessage = message;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public T getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getResult() {
        return mResult;
    }
}
