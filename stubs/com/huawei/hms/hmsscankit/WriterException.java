// Replacement for Huawei Scan Kit's encode failure (HMS is served by no registry here).
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
