/*
 * Tracks one block upload for a StoreMonitor. beginUpload records the size and group, and
 * recordLastRequest keeps the latest request and passes its URL on. uploadFail and uploadSuccess
 * then report against that stored request, so a request must be recorded before either one reports
 * anything.
 */
package cn.norvavio.yunkit.store;

import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.exception.YunException;

import java.io.File;

public class BlockMonitor {


    private final StoreMonitor mMonitor = new StoreMonitor();

    private Request mLast;

    public void recordLastRequest(Request request) {
        mLast = request;
        if (mLast!=null){
            mMonitor.setUrl(mLast.getUrl());
        }
    }

    /**
     * A null or missing file is reported with size 0.
     */
    public void beginUpload(File file, String groupId) {
        long fileSize = 0;
        if (file != null && file.exists()) {
            fileSize = file.length();
        }
        mMonitor.beginUpload(fileSize, "", groupId);
    }

    public void beginUpload(long fileSize, String groupId) {
        mMonitor.beginUpload(fileSize, "", groupId);
    }

    public void uploadFail(Exception e) {
        if (mLast != null) {
            // Only YunException failures are forwarded. Other exceptions, or a failure before any
            // request was recorded, report nothing.
            boolean isYunE = e instanceof YunException;
            if (isYunE) {
                mMonitor.uploadFinished(mLast, mLast.getResponse(),
                        (YunException) e);
            }
        }
    }

    public void uploadSuccess(){
        if (mLast!=null){
            Response response = mLast.getResponse();
            mMonitor.uploadSuccess(mLast,response);
        }
    }
}
