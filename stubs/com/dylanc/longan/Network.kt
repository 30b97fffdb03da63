// Replacement for Longan's network state helpers (com.dylanc:longan is served by no registry here).
@file:JvmName("NetworkKt")

package com.dylanc.longan

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

private val connectivityManager: ConnectivityManager
  get() = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/** True when the active network goes over the mobile (cellular) data link. */
fun isMobileData(): Boolean {
  val network = connectivityManager.activeNetwork ?: return false
  val caps = connectivityManager.getNetworkCapabilities(network) ?: return false
  return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}
