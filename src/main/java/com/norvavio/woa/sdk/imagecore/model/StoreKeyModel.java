/*
 * Key for an image identified by a numeric id and a store key. The key string is "id:storeKey",
 * and the store key is also sent as a request header.
 */
package com.norvavio.woa.sdk.imagecore.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StoreKeyModel implements IModelKey {
    public long id;
    public String storeKey;

    public StoreKeyModel(long id, String storeKey) {
        this.id = id;
        this.storeKey = storeKey;
    }

    @Override
    public String getKey() {
        return toString();
    }

    @Override
    public String toString() {
        // For example, id 7 and storeKey "abc" give "7:abc".
        return id + ":" + storeKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreKeyModel that = (StoreKeyModel) o;
        return id == that.id &&
                Objects.equals(storeKey, that.storeKey);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + storeKey.hashCode();
        return result;
    }

    public Map<String, String> getHeaders(){
        // A new map is created on each call and holds the single "imageKey" entry.
        Map<String, String> headers = new HashMap<>();
        headers.put("imageKey", this.storeKey);
        return headers;
    }

}
