/*
 * Builds and sends telemetry events for uploads, downloads, list loading and keystore loading.
 * Each event starts from YunEventCell.init with a group name, gets an action string, has its
 * fields chained on, and is posted with send(). The get* variants return the cell unsent, so
 * YunEventRecordV5 can add more fields first. getFailType, getFailDetail and getFailMessage reduce
 * exceptions to report fields using the exception's own flags and the current network state.
 * Per-transfer result summaries use YunTransmissionEvent, and apiInvalidAccessDeltaDays posts an
 * EventStat straight to StatBus.
 */
package cn.norvavio.yunkit.event;

import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.preference.YunPreference;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static helpers and a constant, so every call builds a fresh event and nothing carries
 * over between calls.
 */
public class YunEventRecord {
    /**
     * Cap on the length of stack traces from getExceptionDetail: a 1000-character trace is cut to
     * its first 300 characters.
     */
    private static final int EXCEPTION_DETAIL_LENGTH = 300;

    /**
     * Returns the request-success cell without sending it. Both md5 and fileSize are read from the
     * given file, and the speedLimited flag goes into the proxy field.
     */
    public static YunEventCell getUploadRequestSuccess(File file, long start, String store, boolean speedLimited, int retryCount) {
        return YunEventCell.init("yunkit_file_transmission")
                .action("upload_request_success")
                .md5(file)
                .fileSize(file)
                .store(store)
                .startTime(start)
                .retryCount(retryCount)
                .proxy(speedLimited)
                .networkType();
    }
    /**
     * Sends the getUploadRequestSuccess cell as built, without the transMode that
     * YunEventRecordV5.send adds on its path.
     */
    public static void uploadRequestSuccess(File file, long start, String store, boolean speedLimited, int retryCount) {
        getUploadRequestSuccess(file, start, store, speedLimited, retryCount).send();
    }

    public static void uploadRequestFail(File file, YunException e, long start, String store, boolean speedLimited, int retryCount) {
        getUploadRequestFail(file, e, start, store, speedLimited, retryCount).send();
    }

    public static void uploadFileSuccess(File file, String store, long startUploadTime, boolean isContinue, boolean speedLimited, int retryCount) {
        getUploadFileSuccess(file, store, startUploadTime, isContinue, speedLimited, retryCount).send();
    }

    /**
     * The adapter passes here the time stamped in onBeginUploadFile, not the request start, so the
     * duration covers only the file transfer step.
     */
    public static YunEventCell getUploadFileSuccess(File file, String store, long startUploadTime, boolean isContinue, boolean speedLimited, int  retryCount) {
        return YunEventCell.init("yunkit_file_transmission").action("upload_file_success").md5(file)
                .fileSize(file)
                .retryCount(retryCount)
                .store(store)
                .startTime(startUploadTime)
                .isContinue(isContinue)
                .proxy(speedLimited)
                .networkType();
    }

    /**
     * For callers that hold a precomputed digest string and size instead of a File. The proxy
     * field is read from Util.hasProxy() at send time rather than from a caller flag, and no
     * retryCount is recorded.
     */
    public static void uploadFileSuccess(String md5Sha1, long fileSize, String store, long startUploadTime, boolean isContinue) {
        YunEventCell.init("yunkit_file_transmission").action("upload_file_success")
                .md5_sha1(md5Sha1)
                .fileSize(fileSize)
                .store(store)
                .startTime(startUploadTime)
                .isContinue(isContinue)
                .proxy(Util.hasProxy())
                .networkType()
                .send();
    }

    public static void uploadFileFail(File file, String store, YunException e, String host,
                                      long startUploadTime, boolean isContinue, boolean speedLimited, int retryCount) {
        getUploadFileFail(file, store, e, host, startUploadTime, isContinue, speedLimited, retryCount).send();
    }

    /**
     * Both result (as a string) and httpCode carry e.getCode(); the ternaries give "0" and 0 when
     * e is null. failType, failMessage and failDetail are derived from e by the helpers below.
     */
    public static YunEventCell getUploadFileFail(File file, String store, YunException e, String host,
                                                 long startUploadTime, boolean isContinue, boolean speedLimited, int retryCount) {
        return YunEventCell.init("yunkit_file_transmission").action("upload_file_fail").md5(file)
                .fileSize(file)
                .store(store)
                .retryCount(retryCount)
                .startTime(startUploadTime)
                .isContinue(isContinue)
                .failType(getFailType(e))
                .failMessage(getFailMessage(e))
                .failDetail(getFailDetail(e))
                .httpCode(e != null ? e.getCode() : 0)
                .host(host)
                .result( e != null ? e.getCode()+"":"0")
                .proxy(speedLimited)
                .networkType();
    }

    /**
     * Same fields as getUploadFileFail, plus failExtra in the extender field, and the event is
     * sent at once; this overload has no get* form.
     */
    public static void uploadFileFail(File file, String store, YunException e, String host,
                                      long startUploadTime, boolean isContinue, String failExtra, boolean speedLimited, int retryCount) {
        YunEventCell.init("yunkit_file_transmission").action("upload_file_fail").md5(file)
                .fileSize(file)
                .store(store)
                .retryCount(retryCount)
                .startTime(startUploadTime)
                .isContinue(isContinue)
                .failType(getFailType(e))
                .failMessage(getFailMessage(e))
                .failDetail(getFailDetail(e))
                .host(host)
                .result(e != null ? e.getCode()+"":"0")
                .httpCode(e != null ? e.getCode() : 0)
                .proxy(speedLimited)
                .networkType()
                .extender(failExtra)
                .send();
    }

    /**
     * Calls e.getCode() without a null check, so e must not be null. Unlike the File-based
     * variants, it records no failMessage or httpCode, and proxy comes from Util.hasProxy().
     */
    public static void uploadFileFail(String md5Sha1, long fileSize, String store, YunException e, String host, long startUploadTime, boolean isContinue) {
        YunEventCell.init("yunkit_file_transmission").action("upload_file_fail")
                .md5_sha1(md5Sha1)
                .fileSize(fileSize)
                .store(store)
                .startTime(startUploadTime)
                .isContinue(isContinue)
                .failType(getFailType(e))
                .failDetail(getFailDetail(e))
                .host(host)
                .result(e.getCode()+"")
                .proxy(Util.hasProxy())
                .networkType()
                .send();
    }

    public static void uploadCommitSuccess(String store, boolean isRoaming, boolean isExist, String fileId, File file, long startMillis, boolean speedLimited, int retryCount) {
        getUploadCommitSuccess(store, isRoaming, isExist, fileId, file, startMillis, speedLimited, retryCount).send();
    }

    /**
     * Commit events record md5 but no fileSize. They also carry isRoaming, isExist and fileId as
     * given by the caller.
     */
    public static YunEventCell getUploadCommitSuccess(String store, boolean isRoaming, boolean isExist, String fileId, File file, long startMillis, boolean speedLimited, int retryCount) {
        return YunEventCell.init("yunkit_file_transmission").action("upload_commit_success").md5(file)
                .startTime(startMillis)
                .retryCount(retryCount)
                .store(store)
                .isRoaming(isRoaming)
                .isExist(isExist)
                .fileId(fileId)
                .proxy(speedLimited)
                .networkType();
    }

    public static void uploadCommitFail(String store, YunException e, boolean isRoaming, boolean isExist, String fileId, File file, long startMillis, boolean speedLimited, int retryCount) {
        getUploadCommitFail(store, e, isRoaming, isExist, fileId, file, startMillis, speedLimited, retryCount).send();
    }

    /**
     * Returns the commit-fail cell unsent. result and httpCode both come from e.getCode(), or "0"
     * and 0 when e is null.
     */
    public static YunEventCell getUploadCommitFail(String store, YunException e, boolean isRoaming, boolean isExist, String fileId, File file, long startMillis, boolean speedLimited, int retryCount) {
        return YunEventCell.init("yunkit_file_transmission").action("upload_commit_fail").md5(file)
                .startTime(startMillis)
                .retryCount(retryCount)
                .store(store)
                .isRoaming(isRoaming)
                .isExist(isExist)
                .fileId(fileId)
                .failType(getFailType(e))
                .failDetail(getFailDetail(e))
                .result(e != null ? e.getCode()+"":"0")
                .httpCode(e != null ? e.getCode() : 0)
                .proxy(speedLimited);
    }

    public static void downloadRequestSuccess(String taskId, File file, long startMillis, String store, boolean speedLimited) {
        // Delegates with null transMode and useBackupStore.
        downloadRequestSuccess(taskId, file, startMillis, store, speedLimited, null, null);
    }

    /**
     * Sets useBackupStore and transMode last. The shorter overload passes null for both.
     */
    public static void downloadRequestSuccess(String taskId, File file, long startMillis, String store, boolean speedLimited , String transMode, String useBackupStore) {
        YunEventCell.init("yunkit_file_transmission").action("download_request_success").md5(file)
                .taskId(taskId)
                .store(store)
                .startTime(startMillis)
                .proxy(speedLimited)
                .networkType().useBackupStore(useBackupStore).transMode(transMode).send();
    }

    public static void downloadRequestFail(String taskId, File file, YunException e, long startMillis, String store, boolean speedLimited) {
        downloadRequestFail(taskId, file, e, startMillis, store, speedLimited, null, null);
    }

    public static void downloadRequestFail(String taskId, File file, YunException e, long startMillis, String store, boolean speedLimited, String transMode, String useBackupStore) {
        YunEventCell.init("yunkit_file_transmission").action("download_request_fail").md5(file)
                .taskId(taskId)
                .failType(getFailType(e))
                .failDetail(getFailDetail(e))
                .store(store)
                .result(e != null ? e.getCode()+"":"0")
                .httpCode(e != null ? e.getCode() : 0)
                .startTime(startMillis)
                .proxy(speedLimited)
                .networkType()
                .useBackupStore(useBackupStore)
                .transMode(transMode)
                .send();
    }

    public static void downloadFileSuccess(String taskId, File destFile, String store, long start, boolean isContinuous, boolean useBusinessSpeed, boolean speedLimited) {
        downloadFileSuccess(taskId, destFile, store, start, isContinuous, useBusinessSpeed, speedLimited, null, null);
    }

    public static void downloadFileSuccess(String taskId, File destFile, String store, long start, boolean isContinuous, boolean useBusinessSpeed, boolean speedLimited, String transMode, String useBackupStore) {
        // md5 gets the path string from getDownloadFilePath, so a download written to /d/a.zip.tmp
        // is reported under /d/a.zip. fileSize still reads destFile itself. proxy carries
        // speedLimited, while the speedLimited field carries useBusinessSpeed.
        YunEventCell.init("yunkit_file_transmission").action("download_file_success").md5(getDownloadFilePath(destFile))
                .fileSize(destFile)
                .taskId(taskId)
                .isContinue(isContinuous)
                .store(store)
                .startTime(start)
                .proxy(speedLimited)
                .speedLimited(useBusinessSpeed)
                .networkType().useBackupStore(useBackupStore).transMode(transMode).send();
    }

    public static void downloadFileFail(String taskId, File destFile, String store, YunException e, String host, long start, boolean isContinue, boolean useBusinessSpeed, boolean speedLimited) {
        downloadFileFail(taskId, destFile, store, e, host, start, isContinue, useBusinessSpeed, speedLimited, null, null);
    }

    public static void downloadFileFail(String taskId, File destFile, String store, YunException e, String host, long start, boolean isContinue, boolean useBusinessSpeed, boolean speedLimited, String transMode, String useBackupStore) {
        // Records no fileSize. It reports the same .tmp-stripped path as the success event, plus
        // failure fields and the host.
        YunEventCell.init("yunkit_file_transmission").action("download_file_fail").md5(getDownloadFilePath(destFile))
                .isContinue(isContinue)
                .taskId(taskId)
                .store(store)
                .startTime(start)
                .failType(getFailType(e))
                .failMessage(getFailMessage(e))
                .failDetail(getFailDetail(e))
                .host(host)
                .result(e != null ? e.getCode()+"":"0")
                .httpCode(e != null ? e.getCode() : 0)
                .proxy(speedLimited)
                .speedLimited(useBusinessSpeed)
                .networkType()
                .useBackupStore(useBackupStore).transMode(transMode).send();
    }

    public static void downloadVerifySuccess(String taskId, String store, boolean isContinuous, File destFile, long startTime) {
        downloadVerifySuccess(taskId, store, isContinuous, destFile, startTime, null, null);
    }

    public static void downloadVerifySuccess(String taskId, String store, boolean isContinuous, File destFile, long startTime, String transMode, String useBackupStore) {
        // md5 reads destFile directly here, not the .tmp-stripped path used by the download
        // success and fail events.
        YunEventCell.init("yunkit_file_transmission").action("download_verify_success").md5(destFile)
                .taskId(taskId)
                .store(store)
                .isContinue(isContinuous)
                .startTime(startTime).useBackupStore(useBackupStore).transMode(transMode).send();
    }

    public static void downloadVerifyFail(String taskId, String store, boolean isContinuous, File destFile, long startTime, boolean isDirect, String result2Response, String resultByVerify) {
        downloadVerifyFail(taskId, store, isContinuous, destFile, startTime, isDirect, result2Response, resultByVerify, null, null);
    }

    public static void downloadVerifyFail(String taskId, String store, boolean isContinuous, File destFile, long startTime, boolean isDirect, String result2Response, String resultByVerify, String transMode, String useBackupStore) {
        // No md5 call. md5OrSha1 receives isDirect and the two digest strings, and
        // YunEventCell.md5OrSha1 decides which one to use.
        YunEventCell.init("yunkit_file_transmission").action("download_verify_fail")
                .fileSize(destFile)
                .store(store)
                .taskId(taskId)
                .isContinue(isContinuous)
                .startTime(startTime)
                .md5OrSha1(isDirect, result2Response, resultByVerify)
                .useBackupStore(useBackupStore).transMode(transMode).send();
    }


    public static void writeFileSuccess(File file) {
        getWriteFileSuccess(file).send();
    }

    /**
     * Whole-upload outcome, under the upload_all_* actions. YunEventRecordV5.uploadAllSuccess and
     * uploadAllFail add retryCount and transMode to this cell before sending.
     */
    public static YunEventCell getWriteFileSuccess(File file) {
        return YunEventCell.init("yunkit_file_transmission").action("upload_all_success").md5(file);
    }

    public static void writeFileFail(File file, YunException e) {
        getWriteFileFail(file, e).send();
    }

    public static YunEventCell getWriteFileFail(File file, YunException e) {
        // Only failType is derived from e here; no detail or codes are attached.
        return YunEventCell.init("yunkit_file_transmission").action("upload_all_fail").md5(file).failType(getFailType(e));
    }

    public static void readFileSuccess(File file) {
        // Read outcomes map to the download_all_* actions and are sent at once; there is no get*
        // form.
        YunEventCell.init("yunkit_file_transmission").action("download_all_success").md5(file).send();
    }

    public static void readFileFail(File file, YunException e) {
        YunEventCell.init("yunkit_file_transmission").action("download_all_fail").md5(file).failType(getFailType(e)).send();
    }

    public static void readerWriterThrowable(String place, Throwable e) {
        readerWriterThrowable(place, e, null, null);
    }

    /**
     * Accepts any Throwable, not only YunException. The place string goes into failType, and a
     * stack trace of at most 300 characters goes into failDetail.
     */
    public static void readerWriterThrowable(String place, Throwable e, String transMode, String useBackupStore) {
        YunEventCell.init("yunkit_file_transmission").action("reader_writer_throwable")
                .failType(place)//failType 记录出错的地点
                .failDetail(getExceptionDetail(e))
                .useBackupStore(useBackupStore).transMode(transMode).send();
    }

    /**
     * Reports only when response also fails to parse as a JSON array, so a body that is a valid
     * array sends nothing. The passed exception e is not used; the raw response is sent as
     * failDetail with resultCode as result.
     */
    public static void jsonParseFail(String response, int resultCode, JSONException e) {
        try {
            new JSONArray(response);
        } catch (JSONException je) {
            YunEventCell.init("yunkit_file_transmission").action("json_parse_fail")
                    .result(resultCode+"")
                    .failDetail(response)
                    .send();
        }
    }

    /**
     * Sends only the exception message, so e must not be null.
     */
    public static void txDNSRequestIpFail(Exception e) {
        YunEventCell.init("yunkit_file_transmission").action("txdns_request_fail")
                .failDetail(e.getMessage())
                .send();
    }

    /**
     * List-load events put isTokenValidate in the isRoaming field, the list type in name, and the
     * file count in numFile.
     */
    public static void fileListLoadSuccess(boolean isTokenValidate, String type, long start, int fileCount) {
        YunEventCell.init("yunkit_list_load").action("list_load_success")
                .isRoaming(isTokenValidate)
                .name(type)
                .startTime(start)
                .numFile(fileCount)
                .send();
    }

    public static void fileListLoadFail(boolean isTokenValidate, String type, YunException e) {
        YunEventCell.init("yunkit_list_load").action("list_load_fail")
                .isRoaming(isTokenValidate)
                .name(type)
                .failType(getFailType(e))
                .send();
    }

    /**
     * Posts value 1 when at least 30 whole days separate now from the stored last API access time,
     * and 0 otherwise. Example: a 2,678,400,000 ms delta divided by 86,400,000 gives 31 days and
     * value 1. A delta of 29.9 days truncates to 29 and gives 0.
     */
    public static void apiInvalidAccessDeltaDays(){
        final long now = System.currentTimeMillis();
        final long lastTime = YunPreference.getLastApiAccessTime();
        // Math.abs makes a stored time in the future count the same as one in the past.
        final long delta = Math.abs(now - lastTime);
        // 86,400,000 ms per day, which fits in an int.
        final int NUM_DAYS_MILLIS = 1000 * 60 * 60 * 24;
        final long deltaDays = delta / NUM_DAYS_MILLIS;

        final long limitDays = 30;
        final HashMap<String, String> paramsV5 = new HashMap<>();
        if (deltaDays >= limitDays) {
             paramsV5.put("value", String.valueOf(1));
        } else {
            paramsV5.put("value", String.valueOf(0));
        }

        StatBus.getInstance().post(new EventStat("public_yunkit_api_invalid_accessid_delta_days", paramsV5));
    }

    /**
     * Chooses the failure category. A YunResultException reports its result string, or its simple
     * class name when that is empty. Any other exception is classified by its flags only while the
     * network is connected; offline, it is reported by class name.
     */
    public static String getFailType(YunException e) {
        String failType;
        if(e instanceof YunResultException) {
            failType = e.getResult();
            if(TextUtil.isEmpty(failType)) {
                failType = getExceptionName(e);
            }
        } else if(Network.getInstance().isNetworkConnected()) {
            // The flags are tested in this order and the first match wins: an exception flagged as
            // both a socket timeout and a socket exception reports socket_timeout.
            if (e.isSocketTimeoutException()) {
                failType = "socket_timeout";
            } else if(e.isConnectTimeoutException()) {
                failType = "connect_timeout";
            } else if(e.isSocketException()) {
                failType = "socket_exception";
            } else if(e.isConnectException()) {
                failType = "connect_exception";
            } else if(e.isCancelException()) {
                failType = "user_cancel";
            } else {
                failType = getExceptionName(e);
            }
        } else {
            failType = getExceptionName(e);
        }
        return failType;
    }

    public static String getExceptionName(YunException e) {
        return e.getSimpleName();
    }

    /**
     * Returns a stack trace in two cases: a YunResultException with an empty result, or any
     * exception while connected with none of the five flags set. Every other case gives an empty
     * string. Example: while connected, an exception with no flags gets its class name as failType
     * and a trace as detail. Offline, the same exception still gets the class name but an empty
     * detail.
     */
    public static String getFailDetail(YunException e) {
        String failDetail;
        if(e instanceof YunResultException && TextUtil.isEmpty(e.getResult())) {
            failDetail = getExceptionDetail(e);
        } else if(Network.getInstance().isNetworkConnected() &&
                (!e.isSocketTimeoutException()) &&
                (!e.isConnectTimeoutException()) &&
                (!e.isSocketException()) &&
                (!e.isConnectException()) &&
                (!e.isCancelException())) {
            failDetail = getExceptionDetail(e);
        } else {
            failDetail = "";
        }
        return failDetail;
    }

    /**
     * Walks the cause chain from e, which must not be null. It returns the first non-blank message
     * that is not just the toString() of that exception's own cause. That is the message
     * Throwable(Throwable cause) gives a wrapper, so such wrappers are skipped in favour of the
     * cause's real message. If no link qualifies, it returns "No Message".
     */
    public static String getFailMessage(YunException e) {
        String failMessage;
        for (Throwable exception = e;; exception = exception.getCause()) {
            String message = exception.getMessage();
            if (message != null && message.trim().length() > 0) {
                Throwable cause = exception.getCause();
                if (cause == null || !message.equals(cause.toString())) {
                    failMessage = message;
                    break;
                }
            }
            // Tested after the message check, so the last exception in the chain can still supply
            // its message before the fallback applies.
            if (exception.getCause() == null) {
                failMessage = "No Message";
                break;
            }
        }
        return failMessage;
    }

    /**
     * Prints the full stack trace into a string, then keeps only the first EXCEPTION_DETAIL_LENGTH
     * characters. The finally closes the PrintWriter even if printing throws; in that case the
     * exception propagates.
     */
    public static String getExceptionDetail(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter   = new PrintWriter(stringWriter);
        String stringWriterText = "";
        try {
            e.printStackTrace(printWriter);
            stringWriterText = stringWriter.toString();
        } finally {
            printWriter.close();
        }
        return stringWriterText.length() > EXCEPTION_DETAIL_LENGTH ? stringWriterText.substring(0, EXCEPTION_DETAIL_LENGTH) : stringWriterText;
    }

    /**
     * Strips .tmp only when the absolute path ends with it: /d/a.zip.tmp becomes /d/a.zip, while
     * /d/a.tmp.zip is unchanged. lastIndexOf then finds that trailing suffix.
     */
    public static String getDownloadFilePath(File file) {
        String path = file.getAbsolutePath();
        if(path.endsWith(".tmp")) {
            path = path.substring(0, path.lastIndexOf(".tmp"));
        }
        return path;
    }

    /**
     * Prefixes the code with an underscore; code 404 gives "_404".
     */
    public static String getFormatCode(YunException e) {
        return "_" + e.getCode();
    }

    public static void uploadSuccessResult(String fileId, int requestRetry, int fileRetry, int thirdRetry, int taskRetry, String format) {
        getUploadSuccessResult(fileId, requestRetry, fileRetry, thirdRetry, taskRetry, format).send();
    }

    /**
     * Success summary. The four retry counters are sent as strings, and format is set only on
     * success.
     */
    public static YunTransmissionEvent getUploadSuccessResult(String fileId, int requestRetry, int fileRetry, int thirdRetry, int taskRetry, String format) {
        return new YunTransmissionEvent("yunkit_file_transmission_result")
                .action("upload")
                .setResult("success")
                .setFileId(fileId)
                .setRequestRetry(requestRetry+"")
                .setFileRetry(fileRetry+"")
                .setThirdRetry(thirdRetry+"")
                .setTaskRetry(taskRetry+"")
                .setFormat(format);
    }

    public static void uploadFailResult(YunException e, String fileId, int errorStage, int requestRetry, int fileRetry, int thirdRetry, int taskRetry) {
        getUploadFailResult(e, fileId, errorStage, requestRetry, fileRetry, thirdRetry, taskRetry).send();
    }

    public static YunTransmissionEvent getUploadFailResult(YunException e, String fileId, int errorStage, int requestRetry, int fileRetry, int thirdRetry, int taskRetry) {
        // errorCode joins result and code with '-': result "quota" and code 403 give "quota-403",
        // and a null result gives "null-403". A null e gives an empty errorCode.
        return new YunTransmissionEvent("yunkit_file_transmission_result")
                .action("upload")
                .setResult("fail")
                .setFileId(fileId)
                .setErrorCode(e != null ? (e.getResult()+'-'+e.getCode()) : "")
                .setFailStage(errorStage+"")
                .setRequestRetry(requestRetry+"")
                .setFileRetry(fileRetry+"")
                .setThirdRetry(thirdRetry+"")
                .setTaskRetry(taskRetry+"");
    }

    public static void uploadFailResult(RetryStage stage, String fileId) {
        // Maps the RetryStage counters onto the summary fields: request count to requestRetry, cdn
        // count to fileRetry, commit count to thirdRetry, and total count to taskRetry.
        uploadFailResult(stage.getException(), fileId, stage.getExceptionStage(), stage.getRequestCount(), stage.getCdnCount(), stage.getCommitCount(), stage.getTotalCount());
    }

    public static void downloadSuccessResult(String fileId, int fileRetry) {
        downloadSuccessResult(fileId, fileRetry, null, null);
    }

    /**
     * Download summaries track only a file-level retry counter; request, third and task retries
     * are fixed at "0".
     */
    public static void downloadSuccessResult(String fileId, int fileRetry, String transMode, String useBackupStore) {
        new YunTransmissionEvent("yunkit_file_transmission_result")
                .action("download")
                .setResult("success")
                .setFileId(fileId)
                .setRequestRetry("0")
                .setFileRetry(fileRetry+"")
                .setThirdRetry("0")
                .setTaskRetry("0")
                .setTransMode(transMode)
                .setIsUseBackupStore(useBackupStore)
                .send();
    }

    public static void downloadFailResult(String fileId, String errorCode, int errorStage, int fileRetry) {
        downloadFailResult(fileId, errorCode, errorStage, fileRetry, null, null);
    }

    /**
     * errorCode arrives already formatted here instead of being derived from an exception.
     */
    public static void downloadFailResult(String fileId, String errorCode, int errorStage, int fileRetry, String transMode, String useBackupStore) {
        new YunTransmissionEvent("yunkit_file_transmission_result")
                .action("download")
                .setResult("fail")
                .setFileId(fileId)
                .setFailStage(errorStage+"")
                .setFileRetry(fileRetry+"")
                .setErrorCode(errorCode)
                .setRequestRetry("0")
                .setThirdRetry("0")
                .setTaskRetry("0")
                .setIsUseBackupStore(useBackupStore)
                .setTransMode(transMode)
                .send();
    }

    public static YunEventCell getUploadRequestFail(File file, YunException e, long start, String store, boolean speedLimited, int retryCount) {
        // Request failures record type, detail and codes, but no failMessage or host.
        return YunEventCell.init("yunkit_file_transmission").action("upload_request_fail").md5(file)
                .store(store)
                .fileSize(file)
                .retryCount(retryCount)
                .failType(getFailType(e))
                .failDetail(getFailDetail(e))
                .result( e != null ? e.getCode()+"":"0")
                .httpCode(e != null ? e.getCode() : 0)
                .startTime(start)
                .proxy(speedLimited).
                networkType();
    }

    public static void loginFail(boolean isTokenValidate, long time, YunException e) {
    }

    public static void loginSuccess(boolean isRoaming, long time) {
    }

    public static void loadKeystoreResult(String action) {
        loadKeystoreResult(action, null, null);
    }

    /**
     * The action string goes into result. The three failure fields are added only when e is
     * non-null, and name only when keystorePath is non-null, so the one-argument overload sends
     * just the action. Here failType is always the exception's simple class name, not the
     * getFailType classification.
     */
    public static void loadKeystoreResult(String action, String keystorePath, Exception e) {
        YunEventCell cell = YunEventCell.init("yunkit_keystore").result(action);
        if (null != e) {
            cell.failType(e.getClass().getSimpleName());
            cell.failMessage(e.getMessage());
            cell.failDetail(getExceptionDetail(e));
        }

        if (keystorePath != null) {
            cell.name(keystorePath);
        }

        cell.send();
    }

    public static void shareLinkCreateSuccess(long time) {
    }

    public static void shareLinkCreateLoadFail(YunException e) {
    }
}
