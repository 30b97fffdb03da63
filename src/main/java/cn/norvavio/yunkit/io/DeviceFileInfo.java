/*
 * Commit info that also carries a device id. CommitFactory maps exactly this class to
 * NewDeviceFileCommit.
 */
package cn.norvavio.yunkit.io;

public class DeviceFileInfo extends BaseCommitInfo {
    private long mDeviceId;

    @Override
    public DeviceFileInfo clone() {
        // Shallow copy that keeps the device id; it returns null if cloning fails.
        try {
            return (DeviceFileInfo) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    public long getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(long deviceId) {
        this.mDeviceId = deviceId;
    }
}
