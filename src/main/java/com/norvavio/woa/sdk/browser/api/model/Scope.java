/*
 * Pairs a permission scope name with its granted flag. Gson can read it from JSON, and as a
 * Parcelable it can be passed between Android components. The string constants are the scope names
 * the scope field may hold.
 */
package com.norvavio.woa.sdk.browser.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Scope implements Parcelable {

    @SerializedName("scope")
    public String scope;
    @SerializedName("auth")
    public boolean auth;

    public Scope(String scope, boolean auth) {
        this.scope = scope;
        this.auth = auth;
    }

    public static final String USER_INFO = "userinfo";
    public static final String LOCATION = "location";
    public static final String RUN_DATA = "runData";
    public static final String MICROPHONE = "microphone";
    public static final String CAMERA = "camera";
    public static final String ALBUM = "album";
    public static final String ACCESS_STORAGE = "access-storage";



    /**
     * Reads the fields in the same order writeToParcel writes them, string then byte; any non-zero
     * byte reads as true.
     */
    protected Scope(Parcel in) {
        scope = in.readString();
        auth = in.readByte() != 0;
    }

    public static final Creator<Scope> CREATOR = new Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel in) {
            return new Scope(in);
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scope);
        // Stores the boolean as one byte, 1 or 0, because the reading constructor compares it
        // against 0.
        dest.writeByte((byte) (auth ? 1 : 0));
    }
}
