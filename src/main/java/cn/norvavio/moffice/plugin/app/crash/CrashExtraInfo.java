/*
 * Carries extra diagnostic text gathered at crash time, covering device, memory, CPU, phone
 * status, running processes, network and logcat. As a Parcelable it can travel inside an Intent:
 * CrashActivity reads it under CRASH_EXTRA_INFO and forwards it to the log service. Six of the
 * seven strings are written to the parcel and printed by toString; phone status is left out of
 * both.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.os.Parcel;
import android.os.Parcelable;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.buffer.StringAppender;

public class CrashExtraInfo implements Parcelable {


    private String mDeviceInfo;
    private String mMemoryInfo;
    private String mCpuInfo;
    /**
     * Unlike the other fields, which start null, this one starts as an empty string. The parcel
     * constructor does not set it, so a copy rebuilt from a parcel also has an empty phone status.
     */
    private String mPhoneStatus = "";
    private String mRunningProcessInfo;
    private String mNetWorkInfo;
    private String mLogcatInfo;

    public CrashExtraInfo() {
    }


    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(final String deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    public String getMemoryInfo() {
        return mMemoryInfo;
    }

    public void setMemoryInfo(final String memoryInfo) {
        this.mMemoryInfo = memoryInfo;
    }

    public String getCpuInfo() {
        return mCpuInfo;
    }

    public void setCpuInfo(final String cpuInfo) {
        this.mCpuInfo = cpuInfo;
    }

    public String getPhoneStatus() {
        return mPhoneStatus;
    }

    public void setPhoneStatus(final String phoneStatus) {
        this.mPhoneStatus = phoneStatus;
    }

    public String getRunningProcessInfo() {
        return mRunningProcessInfo;
    }

    public void setRunningProcessInfo(final String runningProcessInfo) {
        this.mRunningProcessInfo = runningProcessInfo;
    }

    public String getNetWorkInfo() {
        return mNetWorkInfo;
    }

    public void setNetWorkInfo(final String netWorkInfo) {
        this.mNetWorkInfo = netWorkInfo;
    }

    public String getLogcatInfo() {
        return mLogcatInfo;
    }

    public void setLogcatInfo(final String mLogcatInfo) {
        this.mLogcatInfo = mLogcatInfo;
    }

    @Override
    public String toString() {
        // The text is built field by field in the same order the fields are parceled, ending with
        // mLogcatInfo, a quote and the closing brace.
        StringBuilder sb = StringBuilders.newBuilder("CrashExtraInfo{mDeviceInfo='");
        sb = StringAppender.appendSeparated(sb, mDeviceInfo, '\'', ", mMemoryInfo='");
        sb = StringAppender.appendSeparated(sb, mMemoryInfo, '\'', ", mCpuInfo='");
        sb = StringAppender.appendSeparated(sb, mCpuInfo, '\'', ", mRunningProcessInfo='");
        sb = StringAppender.appendSeparated(sb, mRunningProcessInfo, '\'', ", mNetWorkInfo='");
        sb = StringAppender.appendSeparated(sb, mNetWorkInfo, '\'', ", mLogcatInfo='");
        sb.append(mLogcatInfo).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Parcel strings are
     * positional, so changing one order without the other shifts every value into the wrong field.
     */
    protected CrashExtraInfo(final Parcel parcel) {
        mDeviceInfo = parcel.readString();
        mMemoryInfo = parcel.readString();
        mCpuInfo = parcel.readString();
        mRunningProcessInfo = parcel.readString();
        mNetWorkInfo = parcel.readString();
        mLogcatInfo = parcel.readString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(mDeviceInfo);
        parcel.writeString(mMemoryInfo);
        parcel.writeString(mCpuInfo);
        parcel.writeString(mRunningProcessInfo);
        parcel.writeString(mNetWorkInfo);
        parcel.writeString(mLogcatInfo);
    }


    /**
     * Android uses this static CREATOR to rebuild the object from a parcel, for example when
     * CrashActivity calls getParcelableExtra.
     */
    public static final Creator<CrashExtraInfo> CREATOR = new Creator<CrashExtraInfo>() {
        @Override
        public CrashExtraInfo createFromParcel(final Parcel parcel) {
            return new CrashExtraInfo(parcel);
        }

        @Override
        public CrashExtraInfo[] newArray(final int i) {
            // Returns an array of the requested size with every slot null.
            return new CrashExtraInfo[i];
        }
    };

}
