package cn.norvavio.yunkit.io;

import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

/**
 * One run of an upload with the given request options (e.g. a proxy), counting its attempts in
 * the stage.
 */
public interface UploadWorkflow {
    FileInfoV3 upload(RetryStage retry, RequestOption option) throws YunException;
}
