package cn.norvavio.moffice.open.sdk.interf;

/**
 * A plugin file could not be fetched.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
