/*
 * Holds the method names under which bridge methods are registered through the BridgeMethod
 * annotations, grouped as bridge setup methods and file methods.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges;

/**
 * @description: jsbridge method names
 */
public class BridgeMapping {
    //Bridge
    public static final String CONFIG = "config";
    public static final String INIT_SDK = "initSdk";
    public static final String GET_APP_INFO = "getAppInfo";

    //File
    public static final String SET_DOWNLOAD_FILE_EVENT = "setDownloadFileEvent";
    /**
     * setUploadFileEvent switches progress reporting on or off for an upload task that uploadFile
     * has already started.
     */
    public static final String SET_UPLOAD_FILE_EVENT = "setUploadFileEvent";
    public static final String PREVIEW_FILE = "previewFile";
    public static final String DOWNLOAD_FILE = "downloadFile";
    public static final String UPLOAD_FILE = "uploadFile";
    public static final String CHOOSE_FILE = "chooseFile";
    public static final String DOWNLOAD_FILE_ABORT = "downloadFileAbort";
    public static final String UPLOAD_FILE_ABORT = "uploadFileAbort";

}
