/*
 * Queries the capabilities of the active network. Both checks answer false when there is no
 * connectivity service, no active network or no capabilities.
 */
package cn.norvavio.moffice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetUtil {

    private NetUtil() {
        throw new RuntimeException("cannot invoke");
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // network is non-null only when cm is, so cm is never dereferenced while null here.
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    /**
     * A network is connected.
     */
    public static boolean isUsingNetwork(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * The connected network was found to reach the internet.
     */
    public static boolean isValidNetAccess(Context context) {
        NetworkCapabilities caps = capabilities(context);
        // VALIDATED is stricter than INTERNET: a network behind a sign-in portal can declare
        // internet access before it is validated.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
