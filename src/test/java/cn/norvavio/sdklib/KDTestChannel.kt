/*
 * Stubs the host application for SDK tests. KDTestChannel reports fixed hosts, a main-process
 * state, common headers and an app id. KDRecordingHttp stands in for the network: it appends every
 * request to a thread-safe list and answers each one with a 503 that carries the constructor's
 * body. Tests pass both to KDFacade.kdSdkInit, then inspect the requests list.
 */
package cn.norvavio.sdklib

import cn.norvavio.sdklib.basicability.clientinfo.IKDClientChannel
import cn.norvavio.sdklib.basicability.clientinfo.IKDDomainHost
import cn.norvavio.sdklib.basicability.clientinfo.IKDProcess
import cn.norvavio.sdklib.basicability.clientinfo.KDCommonHeaders
import cn.norvavio.sdklib.config.IKDHttpConfig
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

/** The host's side of the document SDK in tests: local hosts and a network that records each request and answers 503 with the given body. */
class KDTestChannel : IKDClientChannel {
    /**
     * These hosts are what KDFacadeTest expects in built links and in prefetch requests.
     */
    override fun domainHost(): IKDDomainHost = object : IKDDomainHost {
        override fun driveHost() = "http://drive.docs.test"
        override fun kdocsHost() = "http://docs.test"
    }

    override fun process(): IKDProcess = object : IKDProcess {
        override fun isMainProcess() = true
        override fun isApProcessAlive() = true
        override fun getCurrentProcessName() = "test"
    }

    override fun getCommentHeader() = KDCommonHeaders("test-ua", "android", "1.0")

    override fun yunAppId() = "test-app"
}

class KDRecordingHttp(private val body: String = "{}") : IKDHttpConfig {
    /**
     * Requests arrive from SDK worker threads while the test thread reads them, hence a
     * copy-on-write list.
     */
    val requests = CopyOnWriteArrayList<IKDHttpConfig.KDHttpRequest>()

    override fun kdRequest(request: IKDHttpConfig.KDHttpRequest): IKDHttpConfig.IKDHttpResponse {
        requests.add(request)
        return Answer()
    }

    /**
     * Uploads are recorded and answered exactly like ordinary requests.
     */
    override fun multiformUpload(request: IKDHttpConfig.KDHttpRequest) = kdRequest(request)

    /**
     * Every answer is unsuccessful with code 503, no headers, and an empty string for any header
     * name. Both body accessors return the constructor's body, "{}" by default.
     */
    private inner class Answer : IKDHttpConfig.IKDHttpResponse {
        override fun close() {}
        override fun isSuccessful() = false
        override fun headers(): Map<String, List<String>> = emptyMap()
        override fun code() = 503
        override fun msg() = "unavailable"
        override fun header(header: String) = ""
        override fun contentType() = "application/json"
        override fun contentLength() = 0L
        override fun bodyByteStream(): InputStream = body.byteInputStream()
        override fun bodyString() = body
    }
}
