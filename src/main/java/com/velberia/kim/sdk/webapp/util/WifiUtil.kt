/*
 * Classifies Wi-Fi security and finds saved network configurations. The encryption type comes
 * either from a saved WifiConfiguration's key-management bits or from a scan result's capabilities
 * string. Both are mapped onto the WifiEncryption int codes, and both isSecure checks accept only
 * WPA_PSK. Lookups read WifiManager's configured networks and return the first match by quoted
 * SSID or network id; removeQuotes strips that quoting.
 */
package com.velberia.kim.sdk.webapp.util

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

object WifiUtil {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class WifiEncryption {
        companion object {
            const val UNKNOWN = -1
            const val OPEN = 0
            const val WEP = 1
            const val WPA_PSK = 2
            const val WPA_EAP = 3
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class CAPABILITY {
        companion object {
            const val WEP = "WEP"
            const val PSK = "PSK"
            const val EAP = "EAP"
        }
    }

    /**
     * isConnected treats any SSID other than this exact placeholder, including an empty one, as
     * connected.
     */
    private const val UNKNOWN_WIFI = "<unknown ssid>"

    fun isConnected(wi: WifiInfo?): Boolean {
        if (wi == null) return false
        return wi.ssid != UNKNOWN_WIFI
    }

    fun removeQuotes(ssid: String?): String {
        if (ssid == null) return ""
        // Only a matching pair of end quotes is removed: "\"Home\"" becomes Home, while a lone
        // quote character is kept.
        return if (ssid.length > 1 && ssid[0] == '"' && ssid[ssid.length - 1] == '"') {
            ssid.substring(1, ssid.length - 1)
        } else ssid
    }

    fun getWifiConfigurationEncryptionType(config: WifiConfiguration): Int {
        // The checks run in order (PSK, then EAP or 802.1X, then WEP key slot 0, else open), so a
        // config allowing both PSK and EAP reports WPA_PSK.
        return if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            WifiEncryption.WPA_PSK
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
            || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)
        ) {
            WifiEncryption.WPA_EAP
        } else if (config.wepKeys[0] != null) {
            WifiEncryption.WEP
        } else {
            WifiEncryption.OPEN
        }
    }

    fun isSecureForConnected(config: WifiConfiguration): Boolean {
        // WEP, EAP and open networks all count as not secure here.
        return getWifiConfigurationEncryptionType(config) == WifiEncryption.WPA_PSK
    }

    fun isSecureForConnected(context: Context, ssid: String): Boolean? {
        val configuration = getWifiConfigurationBySSID(context, ssid)
        // Null means no saved configuration matched the SSID, which is distinct from false.
        return if (configuration != null) isSecureForConnected(configuration) else null
    }

    fun isSecureForScan(scanResult: ScanResult): Boolean {
        return getScanResultEncryptionType(scanResult) == WifiEncryption.WPA_PSK
    }

    fun getConfiguredNetworks(context: Context): List<WifiConfiguration>? {
        // configuredNetworks may be null; the lookups below then return null.
        return (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).configuredNetworks
    }

    fun getWifiConfigurationBySSID(
        context: Context,
        targetSSID: String
    ): WifiConfiguration? {
        getConfiguredNetworks(context)?.let {
            for (conf in it) {
                // Pass the bare name: saved SSIDs are compared in quoted form, so "Home" matches
                // "\"Home\"".
                if (conf.SSID != null && conf.SSID == "\"" + targetSSID + "\"") {
                    return conf
                }
            }
        }
        return null
    }

    fun getWifiConfigurationByNetworkId(context: Context, networkId: Int): WifiConfiguration? {
        getConfiguredNetworks(context)?.let {
            for (conf in it) {
                // Returns the first saved configuration with this id, or null.
                if (conf.networkId == networkId) {
                    return conf
                }
            }
        }
        return null
    }

    fun getScanResultEncryptionType(scanResult: ScanResult): Int {
        val capabilities = scanResult.capabilities
        if (capabilities == null) return WifiEncryption.UNKNOWN
        return when {
            // The first substring found decides, e.g. "[WPA2-PSK-CCMP][ESS]" gives WPA_PSK,
            // "[WPA2-EAP-CCMP]" gives WPA_EAP, and "[ESS]" gives OPEN.
            capabilities.contains(CAPABILITY.WEP) -> WifiEncryption.WEP
            capabilities.contains(CAPABILITY.PSK) -> WifiEncryption.WPA_PSK
            capabilities.contains(CAPABILITY.EAP) -> WifiEncryption.WPA_EAP
            else -> WifiEncryption.OPEN
        }
    }
}
