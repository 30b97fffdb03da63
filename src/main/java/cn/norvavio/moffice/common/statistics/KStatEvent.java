/*
 * A named statistics event with a string-to-string parameter map that can cross processes as a
 * Parcelable. writeToParcel writes the name, the entry count and then the key/value pairs, and
 * CREATOR reads them back in that order through the Parcel constructor. The Builder collects
 * parameters into its own map and hands that map to the constructor.
 */
package cn.norvavio.moffice.common.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class KStatEvent implements Parcelable {

    private final int MAX_EVENT_PARAMS_COUNT = 200;
    private String name;
    private HashMap<String, String> params;

    @Override
    public String toString() {
        return "KStatEvent{" +
                "name='" + name + '\'' +
                ", params=" + (params == null ? "null" : params.toString()) +
                '}';
    }

    public KStatEvent(String name, HashMap<String, String> params) {
        this.name = name;
        this.params = params;
        /** 默认构造参数为null, 但统一内存为非null, 为方便外部 */
        if(this.params == null)
            this.params = new HashMap<String, String>(0);
    }

    public KStatEvent(Parcel in) {
        name = in.readString();
        int coutParams = in.readInt();
        // The count claimed by the parcel is clamped to 0..200: a claimed 350 reads 200 pairs, and
        // a negative count reads none, which also keeps the HashMap capacity non-negative.
        coutParams = Math.min(coutParams, MAX_EVENT_PARAMS_COUNT);
        coutParams = Math.max(0, coutParams);
        params = new HashMap<String, String>(coutParams);
        for (int i = 0; i < coutParams; i++) {
            String key = in.readString();
            String value = in.readString();
            params.put(key, value);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        // The count must come before the pairs because the reader uses it to know how many pairs
        // follow; params is non-null here because every constructor sets it.
        out.writeInt(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
    }

    public static final Parcelable.Creator<KStatEvent> CREATOR = new Parcelable.Creator<KStatEvent>() {
        public KStatEvent createFromParcel(Parcel in) {
            return new KStatEvent(in);
        }

        public KStatEvent[] newArray(int size) {
            return new KStatEvent[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Returns the stored map itself, so a caller's changes alter this event.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
    
    public static class Builder {
    	private String name;
    	private final HashMap<String, String> params = new HashMap<String, String>(5);
    	
    	public Builder setName(String name) {
			this.name = name;
			return this;
		}
    	
    	public Builder setParams(String key, String value) {
			params.put(key, value);
			return this;
		}
    	
    	public Builder setParams(Map<String, String> params) {
			this.params.putAll(params);
			return this;
		}
    	
    	public KStatEvent build() {
			// The builder's own map is passed in, so setParams calls after build() also change
			// events already built.
			return new KStatEvent(name, params);
		}
    }
}
