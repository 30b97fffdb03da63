/*
 * Builds one statistics event fluently: init names the event, each chained call writes a string
 * under a fixed key in a map, and send posts an EventStat to StatBus. A later call with the same
 * key overwrites the earlier value, booleans become "1" or "0", and numbers are stored as decimal
 * text. The map is handed to EventStat by reference, so changes made after send also show in the
 * posted event, and send can be called again.
 */
package cn.norvavio.yunkit.event;

import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.File;
import java.util.HashMap;

public class YunEventCell {
    private HashMap<String, String> valuesMap;
    private String eventName;

    /**
     * Each cell starts with an empty map, so a cell sent with no setters produces a name-only
     * event.
     */
    private YunEventCell(String eventName) {
        valuesMap = new HashMap<>();
        this.eventName = eventName;
    }

    public static YunEventCell init(String eventName) {
        return new YunEventCell(eventName);
    }

    public YunEventCell action(String action) {
        valuesMap.put("action", action);
        return this;
    }

    public YunEventCell result(String result) {
        valuesMap.put("result", result);
        return this;
    }

    /**
     * A null file adds nothing; otherwise Codec hashes the file at its absolute path and the
     * result is stored under md5.
     */
    public YunEventCell md5(File file) {
        if (file != null) {
            String md5 = Codec.getMd5(file.getAbsolutePath());
            valuesMap.put("md5", md5);
        }
        return this;
    }

    /**
     * Shares the md5 key with both md5 methods, so whichever is called last wins.
     */
    public YunEventCell md5_sha1(String md5) {
        valuesMap.put("md5", md5);
        return this;
    }

    /**
     * Unlike md5(File), this makes no null check; the path is passed straight to Codec.
     */
    public YunEventCell md5(String tmpPath) {
        String md5 = Codec.getMd5(tmpPath);
        valuesMap.put("md5", md5);
        return this;
    }

    public YunEventCell fileSize(File file) {
        if (file != null) {
            valuesMap.put("file_size", Long.toString(file.length()));
        }
        return this;
    }

    public YunEventCell fileSize(long size) {
        valuesMap.put("file_size", Long.toString(size));
        return this;
    }

    public YunEventCell store(String address) {
        valuesMap.put("store", address);
        return this;
    }

    /**
     * Stores the elapsed time, not the start. With timeMillis 1000 and a clock reading of 1250 at
     * this call, duration becomes "250", so call it when the measured work ends.
     */
    public YunEventCell startTime(long timeMillis) {
        valuesMap.put("duration", Long.toString(duration(timeMillis)));
        return this;
    }

    public YunEventCell taskId(String taskId) {
        valuesMap.put("taskid", taskId);
        return this;
    }

    public YunEventCell numFile(int fileNum) {
        valuesMap.put("file_num", Integer.toString(fileNum));
        return this;
    }

    public YunEventCell extender(String ext) {
        valuesMap.put("ext", ext);
        return this;
    }

    public YunEventCell failType(String failType) {
        valuesMap.put("fail_type", failType);
        return this;
    }

    public YunEventCell failDetail(String detail) {
        valuesMap.put("detail", detail);
        return this;
    }

    public YunEventCell failMessage(String failMessage) {
        valuesMap.put("fail_message", failMessage);
        return this;
    }

    public YunEventCell code(int code) {
        valuesMap.put("code", Integer.toString(code));
        return this;
    }

    public YunEventCell host(String host) {
        valuesMap.put("host", host);
        return this;
    }

    public YunEventCell proxy(boolean isProxy) {
        valuesMap.put("is_proxy", isProxy ? "1" : "0");
        return this;
    }

    public YunEventCell isRoaming(boolean isRoaming) {
        valuesMap.put("is_roaming", isRoaming ? "1" : "0");
        return this;
    }

    public YunEventCell isContinue(boolean isContinue) {
        valuesMap.put("is_continue", isContinue ? "1" : "0");
        return this;
    }

    public YunEventCell isExist(boolean isExist) {
        valuesMap.put("is_exist", isExist ? "1" : "0");
        return this;
    }

    public YunEventCell name(String name) {
        valuesMap.put("name", name);
        return this;
    }

    public YunEventCell fileId(String fileId) {
        valuesMap.put("fileid", fileId);
        return this;
    }

    public YunEventCell httpCode(int httpCode) {
        valuesMap.put("http_code", httpCode + "");
        return this;
    }

    public YunEventCell speedLimited(boolean speedLimited) {
        valuesMap.put("is_speed_limited", speedLimited ? "1" : "0");
        return this;
    }

    /**
     * Null or empty modes are skipped, so any earlier trans_mode value is kept.
     */
    public YunEventCell transMode(String mode) {
        if (!TextUtil.isEmpty(mode)) {
            valuesMap.put("trans_mode", mode);
        }
        return this;
    }

    /**
     * Same rule: an empty hit leaves is_use_backup_store unset or unchanged.
     */
    public YunEventCell useBackupStore(String hit) {
        if (!TextUtil.isEmpty(hit)) {
            valuesMap.put("is_use_backup_store", hit);
        }
        return this;
    }

    /**
     * 记录网络类型，未连接时为 NONE
     */
    public YunEventCell networkType() {
        // Queries the shared Network instance at call time, so the value reflects the state when
        // the cell is built, not when it is sent.
        if (Network.getInstance().isNetworkConnected()) {
            valuesMap.put("network_type", Network.getInstance().getNetworkType());
        } else {
            valuesMap.put("network_type", "NONE");
        }
        return this;
    }

    /**
     * An empty map posts an event whose getValuesMap returns null rather than an empty map. The
     * map is not cleared after posting.
     */
    public void send() {
        if (valuesMap.size() == 0) {
            StatBus.getInstance().post(new EventStat(eventName));
        } else {
            StatBus.getInstance().post(new EventStat(eventName, valuesMap));
        }
    }

    /**
     * The result is negative if startTime lies after the current clock.
     */
    private static long duration(long startTime) {
        long now = System.currentTimeMillis();
        return now - startTime;
    }

    public YunEventCell retryCount(int retryCount) {
        valuesMap.put("retry_count", retryCount + "");
        return this;
    }

    /**
     * Stores both hashes, with hash_type naming the algorithm: isSha1 true gives sha1, false gives
     * md5. The md5 key is left untouched.
     */
    public YunEventCell md5OrSha1(boolean isSha1, String localMd5OrSha1, String remoteMd5OrSha1) {
        valuesMap.put("local_hash", localMd5OrSha1);
        valuesMap.put("remote_hash", remoteMd5OrSha1);
        valuesMap.put("hash_type", isSha1 ? "sha1" : "md5");
        return this;
    }

    public YunEventCell rapidUpload(boolean success) {
        valuesMap.put("rapid_upload", success ? "1" : "0");
        return this;
    }
}
