// Replacement for Huawei Scan Kit's scan result (HMS is served by no registry here): the decoded text, its format and corner points.
package com.huawei.hms.ml.scan;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {

    public final String originalValue;
    public final int scanType;
    public final Point[] cornerPoints;
    public final double zoomValue;

    public HmsScan(String originalValue, int scanType, Point[] cornerPoints, double zoomValue) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        this.cornerPoints = cornerPoints;
        this.zoomValue = zoomValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }

    public double getZoomValue() {
        return zoomValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeInt(scanType);
        dest.writeTypedArray(cornerPoints, flags);
        dest.writeDouble(zoomValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readString(), in.readInt(), in.createTypedArray(Point.CREATOR), in.readDouble());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
