/*
 * Records a message's urgent state: whether it was read, plus two lists of Long ids, the first
 * marked as handled and the second as not handled. It can travel through Gson, Java serialization
 * or an Android Parcel. writeToParcel and the Parcel constructor must keep the same order: read
 * byte, finished list, unfinished list.
 */
package com.velberia.kim.core.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UrgentInfo implements Parcelable, Serializable {

    @SerializedName("read")
    public boolean read;

    @SerializedName("finished") //已处理
    public List<Long> finished;

    @SerializedName("unfinished") //未处理
    public List<Long> unfinished;


    /**
     * Leaves read false and both lists null.
     */
    public UrgentInfo() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain UrgentInfo.
        if (o == null || getClass() != o.getClass()) return false;
        UrgentInfo that = (UrgentInfo) o;
        return read == that.read &&
                Objects.equals(finished, that.finished) &&
                Objects.equals(unfinished, that.unfinished);
    }

    @Override
    public int hashCode() {
        return Objects.hash(read, finished, unfinished);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeList(this.finished);
        dest.writeList(this.unfinished);
    }

    /**
     * Both lists are created here before readList fills them, so an instance rebuilt from a Parcel
     * never has null lists.
     */
    protected UrgentInfo(Parcel in) {
        this.read = in.readByte() != 0;
        this.finished = new ArrayList<Long>();
        in.readList(this.finished, Long.class.getClassLoader());
        this.unfinished = new ArrayList<Long>();
        in.readList(this.unfinished, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<UrgentInfo> CREATOR = new Parcelable.Creator<UrgentInfo>() {
        @Override
        public UrgentInfo createFromParcel(Parcel source) {
            return new UrgentInfo(source);
        }

        @Override
        public UrgentInfo[] newArray(int size) {
            return new UrgentInfo[size];
        }
    };
}
