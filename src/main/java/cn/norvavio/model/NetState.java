/*
 * Mutable record of one network request's outcome and timings, filled through public fields and
 * copied with clone. toString lists every field by name, plus two labels that have no field in
 * this class.
 */
package cn.norvavio.model;

/**
 * Network state snapshot.
 */
public class NetState implements Cloneable {
    
    public String url;
    public String apiAlias;
    public String host;
    public String ipAddress;
    public int tlCode;
    /**
     * Starts true, so a snapshot counts as connected until a caller records a failure.
     */
    public boolean connSuccess = true;
    public String appLayer;
    public String alMethod;
    public int alCode;
    public float duration;
    public long recvSize;
    public long sendSize;
    public long dnsTime;
    public long connTime;
    public long httpSendTime;
    public int retryCount;
    public String exceptionName;
    public boolean isAlSuccess;
    public boolean isIpv6Retry;
    public int curFlowNum = 0;
    public int curFlowErrCode;
    public String errDetail;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone throws only for classes that do not implement Cloneable, and this class and
        // any subclass do, so the result is never null. The copy is shallow: primitives are
        // duplicated and strings are shared.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return obj;
    }
    
    @Override
    public String toString() {
        // pluginVersion and businessMap are appended as null literals, so they always print as
        // null. String fields print inside single quotes, so a null string shows as 'null' there.
        return new StringBuilder("NetState{")
                .append("url='").append(this.url).append('\'')
                .append(", apiAlias='").append(this.apiAlias).append('\'')
                .append(", host='").append(this.host).append('\'')
                .append(", ipAddress='").append(this.ipAddress).append('\'')
                .append(", pluginVersion='").append((String) null).append('\'')
                .append(", tlCode=").append(this.tlCode)
                .append(", connSuccess=").append(this.connSuccess)
                .append(", appLayer='").append(this.appLayer).append('\'')
                .append(", alMethod='").append(this.alMethod).append('\'')
                .append(", alCode=").append(this.alCode)
                .append(", duration=").append(this.duration)
                .append(", recvSize=").append(this.recvSize)
                .append(", sendSize=").append(this.sendSize)
                .append(", dnsTime=").append(this.dnsTime)
                .append(", connTime=").append(this.connTime)
                .append(", httpSendTime=").append(this.httpSendTime)
                .append(", retryCount=").append(this.retryCount)
                .append(", exceptionName='").append(this.exceptionName).append('\'')
                .append(", isAlSuccess=").append(this.isAlSuccess)
                .append(", businessMap=").append((Object) null)
                .append(", isIpv6Retry=").append(this.isIpv6Retry)
                .append(", curFlowNum=").append(this.curFlowNum)
                .append(", curFlowErrCode=").append(this.curFlowErrCode)
                .append(", errDetail='").append(this.errDetail).append('\'')
                .append('}')
                .toString();
    }
}
