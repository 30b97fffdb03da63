/*
 * Retries a request first against its own domain, then against IPs fetched lazily from an
 * IDNSServer. Each result is reported back to that server along with whether the device was on
 * Wi-Fi. Every run gets a fresh V3RsSniffer whose index counts the attempts applied so far. The
 * first attempt also asks the server to check whether its IP list needs refreshing, and the IP
 * list is fetched only after that domain attempt. Each attempt records the server's HTTP DNS
 * duration as a request statistic under this strategy's name.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.dns.IDNSServer;
import cn.norvavio.http.Request;
import cn.norvavio.http.RequestOption;
import cn.norvavio.ndt.Network;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.util.Util;

import java.util.Iterator;
import java.util.List;

class IPV3Strategy extends HostStrategy {
    private IDNSServer mDnsServer;
    private final int mMaxNum;

    public IPV3Strategy(IDNSServer dnsServer, String host, int maxNum) {
        super(host, RETRY_IP);
        mDnsServer = dnsServer;
        mMaxNum = maxNum;
    }

    @Override
    protected void onRetrySucceed(RsSniffer sniffer) {
        if(sniffer instanceof V3RsSniffer) {
            ((V3RsSniffer) sniffer).success();
        }
    }
    @Override
    protected void onRetryFailed(RsSniffer sniffer, YunException e) {
        if(sniffer instanceof V3RsSniffer) {
            ((V3RsSniffer) sniffer).failed(e);
        }
    }

    @Override
    public RsSniffer sniffer() {
        return new V3RsSniffer(srcDomain, mMaxNum, mDnsServer);
    }

    @Override
    public String name() {
        return "ipv3strategy";
    }

    /**
     * All state belongs to one run. mCurrent is the host or IP of the latest attempt, and
     * mCurrentWifi is the network state the IP list was fetched for.
     */
    private class V3RsSniffer extends RsSniffer<String> {
        private int mIndex = 0;
        private final String mDomain;
        private final int mMaxNum;
        private final IDNSServer mDNSServer;
        private Iterator<String> mIpIterator;
        private List<String> mIpList;
        private String mCurrent;
        private boolean mCurrentWifi;

        public V3RsSniffer(String domain, int maxNum, IDNSServer dnsServer) {
            mDomain = domain;
            mMaxNum = maxNum;
            mDNSServer = dnsServer;
        }

        /**
         * For the domain attempt mCurrentWifi is still false, because the network type is read
         * only when the IP list is fetched.
         */
        public void success() {
            mDNSServer.setDNSIPSuccess(mDomain, mCurrent, mCurrentWifi);
        }

        public void failed(YunException e) {
            mDNSServer.setDNSIPFail(mDomain, mCurrent, e, mCurrentWifi);
        }

        @Override
        public boolean canSniff() {
            // Before any attempt the domain itself is available, so the first check returns true
            // without touching DNS.
            if(mIndex < 1) {
                return true;
            }
            // The list is fetched once, on the first check after the domain attempt, passing
            // mMaxNum and the current Wi-Fi flag.
            if(mIpIterator == null) {
                mCurrentWifi = isWifi();
                mIpList = mDNSServer.getIpList(mDomain, mMaxNum, mCurrentWifi);
                mIpIterator = mIpList.iterator();
            }
            return mIpIterator.hasNext();
        }

        private boolean isWifi() {
            return "WIFI".equals(Network.getInstance().getNetworkType());
        }

        @Override
        protected String genKnife() {
            // mIndex is raised only in sniffPrey, and sniff calls genKnife and sniffPrey back to
            // back, so only the first call takes this branch.
            if(mIndex < 1) {
                mCurrent = mDomain;
            } else {
                mCurrent = mIpIterator.next();
            }
            return mCurrent;
        }

        @Override
        protected void sniffPrey(Request req, String ip) {
            // Only the first attempt triggers the refresh check, which runs before the IP list is
            // read in a later canSniff.
            if(mIndex == 0) {
                mDNSServer.checkRefreshIpList(mDomain);
            }

            req.resetHost(ip);
            if(Util.isIp(ip)) {
                req.setIpRetry(true);
            }
            setupHttpDnsDuration(req);
            mIndex++;
        }

        private void setupHttpDnsDuration(Request req) {
            RequestOption option = new RequestOption();
            option.addStat(name(), mDNSServer.getHttpDnsDuration() + "");
            req.updateOption(option);
        }

        @Override
        protected int rsType() {
            // This is RETRY_IP even for the domain attempt. The executor inspects knives only when
            // the retry count is above zero.
            return RETRY_IP;
        }
    }
}
