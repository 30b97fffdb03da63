// Replacement for React Native's NativeModuleCallExceptionHandler, which the served react-android (0.71+) no longer has (it became JSExceptionHandler): the handler for exceptions from native module calls.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler extends JSExceptionHandler {
}
