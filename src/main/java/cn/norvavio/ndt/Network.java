/*
 * Keeps a replaceable shared Network, which by default reports "Wired" and connected, and uses it
 * to decide whether a NetWorkType allows retries.
 */
package cn.norvavio.ndt;

/**
 * cn.norvavio.ndt.Network
 */
public class Network {

    public static final String NETWORK_TYPE_WIFI = "WIFI";

    private static Network instance = new Network();

    /**
     * Null gives false and ALL gives true; WIFI_ONLY is true only while the current instance
     * reports "WIFI" in any case, so never with the default instance.
     */
    public static boolean netWorkTypeSupportRetry(NetWorkType netWorkType){
        if (null == netWorkType){
            return false;
        }
        if (netWorkType == NetWorkType.ALL){
            return true;
        }
        if (netWorkType == NetWorkType.WIFI_ONLY && NETWORK_TYPE_WIFI.equalsIgnoreCase(getInstance().getNetworkType())){
            return true;
        }
        return false;
    }

    public static Network getInstance(){
        return instance;
    }

    public static void resetInstance(Network network){
        instance = network;
    }

    public String getNetworkType(){
        return "Wired";
    }

    public boolean isNetworkConnected(){
        return true;
    }

}
