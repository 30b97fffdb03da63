/*
 * Supplies the jsbridge lookup with a fixed registry of bridge classes through the
 * INativeProtocolFinder getters. Each entry is a JSON string with a single className key naming a
 * bridge class. The registry is filled once, when the class loads, and the interceptor set stays
 * empty.
 */
package com.norvavio.processor.build;

import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.INativeProtocolFinder;

import java.util.LinkedHashSet;

public class WoaNativeProtocol implements INativeProtocolFinder {
  /**
   * LinkedHashSet keeps the insertion order of the entries and ignores duplicates.
   */
  private static final LinkedHashSet<String> sBridgeList = new LinkedHashSet<>();
  /**
   * Nothing is ever added, so getInterceptors always returns an empty set.
   */
  private static final LinkedHashSet<String> sInterceptorList = new LinkedHashSet<>();
  static {
    // Each string must stay valid JSON with the className key, and the class it names must exist,
    // for a consumer to load the bridge from it.
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.PicBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.MediaBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.WebUiBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.LocationBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.auth.AuthBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.BusinessBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.DeviceBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.WifiBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.DialogBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.system.SystemBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.user.UserBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness.StepCountBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.priv.PrivateBridge\"}");
    sBridgeList.add("{\"className\":\"com.velberia.kim.sdk.webapp.jsapi.jsbridge.file.File2Bridge\"}");
    sBridgeList.add("{\"className\":\"com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.FileBridge\"}");
  }

  @Override
  public LinkedHashSet<String> getBridges() {
    // Returns the shared static set itself, so any change a caller makes is seen by every later
    // caller.
    return sBridgeList;
  }

  @Override
  public LinkedHashSet<String> getInterceptors() {
    return sInterceptorList;
  }
}
