/*
 * Builds one analytics event for a file transfer. Each setter stores a string under a fixed key in
 * one map and returns the same instance, so calls chain. send() passes the event name and that map
 * to the stat bus singleton. Setters can run in any order, and a later call with the same key
 * replaces the earlier value.
 */
package cn.norvavio.yunkit.event;

import cn.norvavio.yunkit.util.TextUtil;

import java.util.HashMap;

public class YunTransmissionEvent {

    /**
     * Keys are fixed field names and every value is a string; booleans are stored as "1" or "0".
     */
    private HashMap<String, String> mValues;
    private String mEventName;

    public YunTransmissionEvent(String eventName) {
        mEventName = eventName;
        mValues = new HashMap<>();
    }


    public YunTransmissionEvent action(String action) {
        mValues.put("action", action);
        return this;
    }

    /**
     * An empty id is skipped, so any earlier non-empty value stays in the map. The plain setters
     * below store whatever they get, null included.
     */
    public YunTransmissionEvent setFileId(String fileId) {
        if (!TextUtil.isEmpty(fileId)) {
            mValues.put("fileid", fileId);
        }
        return this;
    }

    public YunTransmissionEvent setErrorCode(String code) {
        mValues.put("error_code", code);
        return this;
    }

    public YunTransmissionEvent setFailStage(String failStage) {
        mValues.put("fail_stage", failStage);
        return this;
    }

    public YunTransmissionEvent setRequestRetry(String requestRetry) {
        mValues.put("request_retry_count", requestRetry);
        return this;
    }

    public YunTransmissionEvent setFileRetry(String fileRetry) {
        mValues.put("file_retry_count", fileRetry);
        return this;
    }

    public YunTransmissionEvent setThirdRetry(String thirdRetry) {
        mValues.put("third_retry_count", thirdRetry);
        return this;
    }

    public YunTransmissionEvent setTaskRetry(String taskRetry) {
        mValues.put("task_retry_count", taskRetry);
        return this;
    }

    public YunTransmissionEvent setResult(String result) {
        mValues.put("result", result);
        return this;
    }

    public YunTransmissionEvent setTransMode(String mode) {
        if (!TextUtil.isEmpty(mode)) {
            mValues.put("trans_mode", mode);
        }
        return this;
    }


    public YunTransmissionEvent setIsUseBackupStore(String isUse) {
        if (!TextUtil.isEmpty(isUse)) {
            mValues.put("is_use_backup_store", isUse);
        }
        return this;
    }


    public YunTransmissionEvent setFormat(String format) {
        if (!TextUtil.isEmpty(format)) {
            mValues.put("format", format);
        }
        return this;
    }


    /**
     * true is stored as "1" and false as "0".
     */
    public YunTransmissionEvent setRapidUpload(boolean rapid) {
        mValues.put("rapid_upload", rapid ? "1" : "0");
        return this;
    }

    public YunTransmissionEvent setContinue(boolean isContinue) {
        mValues.put("is_continue", isContinue ? "1" : "0");
        return this;
    }

    /**
     * Can be called more than once; each call posts a new EventStat built from the name and map as
     * they are at that moment.
     */
    public void send() {
        EventStat eventStat = new EventStat(mEventName, mValues);
        StatBus.getInstance().post(eventStat);

    }
}
