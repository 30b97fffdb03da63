/*
 * Tries an upload through each proxy IP resolved for the HTTP proxy domain, one at a time, and
 * reports every attempt's outcome back to HttpDNSServer. A fresh RequestOption carrying that IP as
 * proxy is built per attempt and passed to the given workflow.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.RetryStage;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

final class IpRetryUploadFlow implements UploadWorkflow {
    public FileInfoV3 upload(RetryStage retry, UploadWorkflow uploader) {
        HANDLE_NEXT_IP:
        for (String ip : HttpDNSServer.getIpList(YunConfig.HTTP_PROXY_DOMAIN, 6)) {
            RequestOption options = new RequestOption();
            options.setProxy(ip);
            FileInfoV3 result;
            try {
                result = uploader.upload(retry, options);
                HttpDNSServer.setOkResult(YunConfig.HTTP_PROXY_DOMAIN, ip);
                return result;
            } catch (YunException e) {
                HttpDNSServer.setFailResult(YunConfig.HTTP_PROXY_DOMAIN, ip, e);
                if (!e.needRetry()) {
                    break ;
                }
                continue HANDLE_NEXT_IP;
            }
        }
        // Reached when the IP list is empty or exhausted, or after a non-retryable failure, so the
        // caller gets null rather than an exception.
        return null;
    }

    @Override
    public FileInfoV3 upload(final RetryStage retry, RequestOption option) {
        return null;
    }

}
