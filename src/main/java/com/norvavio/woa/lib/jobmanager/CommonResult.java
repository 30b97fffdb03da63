package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An error code and message that a job reports through {@link JobCallback#onError}. Read from JSON
 * by field name ("result", "msg").
 */
public class CommonResult {

    public static final String UNKNOWN_ERROR = "unknownError";

    @Nullable
    public String result;

    @Nullable
    public String msg;

    public CommonResult() {
    }

    public CommonResult(@Nullable String result, @Nullable String msg) {
        this.result = result;
        this.msg = msg;
    }

    public static @NonNull CommonResult unknownError() {
        return new CommonResult(UNKNOWN_ERROR, UNKNOWN_ERROR);
    }

    @Nullable
    public String getResult() {
        return result;
    }

    @Nullable
    public String getMsg() {
        return msg;
    }

    @Override
    public @NonNull String toString() {
        return "CommonResult{result='" + result + "', msg='" + msg + "'}";
    }
}
