/*
 * Carries one location result as a mutable bean: latitude and longitude as doubles, an accuracy
 * float, a location type code, and an error code with its text. All numeric fields default to 0,
 * so an unfilled bean reads as latitude 0, longitude 0 and error code 0. The getters cannot show
 * whether a field was ever set.
 */
package cn.edu.elvevel.taskcenter.bean;

public class LocationBean {
    private float accuracy;
    private int errorCode;
    private String errorInfo;
    private double latitude;
    private int locationType;
    private double longitude;

    public float getAccuracy() {
        return this.accuracy;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
