/*
 * Retries a request against an ordered list of hosts or IPs fixed when the strategy is built,
 * rewriting the request's host for each attempt. Each sniffer walks its own iterator over that
 * list. After each attempt, the result is reported to HttpDNSServer, keyed by the source domain
 * and the address just tried.
 */
package cn.norvavio.yunkit.api.strategy;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.http.Request;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IPStrategy extends HostStrategy {

    /**
     * Gives the order of attempts. It is filled only in the constructors, and sniffers iterate it
     * directly.
     */
    private List<String> ipList = new ArrayList<>();

	/**
	 * will try list : sugIp + listIps
	 */
	IPStrategy(String host, String sugIp, List<String> listIps) {
		super(host, RETRY_IP);
        // The suggested address goes first. If it is also in listIps it is tried twice, which
        // happens with the factory because it passes ipList.get(0) together with the whole list.
        ipList.add(sugIp);
        ipList.addAll(listIps);
	}

	/**
	 * will try list : listIps
	 */
	IPStrategy(String host, List<String> listIps) {
		super(host, RETRY_IP);
        ipList.addAll(listIps);
	}

	@Override
	protected void onRetrySucceed(RsSniffer rsItr) {
		IpItr itr = (IpItr) rsItr;
		// knife() holds the address used by the latest sniff, so it is the address that just
		// succeeded.
		HttpDNSServer.setOkResult(srcDomain, itr.knife());
	}

	@Override
	protected void onRetryFailed(RsSniffer rsItr, YunException e) {
		IpItr itr = (IpItr) rsItr;
		HttpDNSServer.setFailResult(srcDomain, itr.knife(), e);
	}

	@Override
	public RsSniffer sniffer() {
		return new IpItr(ipList.iterator());
	}

    /**
     * The number of attempts each sniffer will make, duplicates included.
     */
    public int ipSize() {
        return ipList.size();
    }

    @Override
    public String name() {
        return "ipstrategy";
    }

    //==============================================================================================
	//  ip 迭代器
	//==============================================================================================
	private class IpItr extends RsSniffer<String> {
		private Iterator<String> iterator;

		IpItr(Iterator itr) {
			iterator = itr;
		}

		@Override
		public boolean canSniff() {
			return iterator.hasNext();
		}

		@Override
		protected String genKnife() {
			return iterator.next();
		}

		@Override
		protected void sniffPrey(Request req, String ip) {
			// Every attempt replaces the host. The IP-retry flag is set only when Util.isIp
			// accepts the value, so a domain in the list goes out as an ordinary host request.
			req.resetHost(ip);
			if(Util.isIp(ip)) {
				req.setIpRetry(true);
			}
		}

		@Override
		protected int rsType() {
			return type();
		}
	}
}
