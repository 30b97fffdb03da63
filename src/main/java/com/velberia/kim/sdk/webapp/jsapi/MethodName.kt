/*
 * Gathers the JS API method names as string constants, grouped by comments into authorization,
 * basic, navigation, device and location sets.
 */
package com.velberia.kim.sdk.webapp.jsapi

/**
 * The constants sit in a companion object, so they are read as MethodName.NAME without an
 * instance; because they are const, they can also be used in when branches and annotation
 * arguments.
 */
class MethodName {
    companion object {
        // 鉴权
        const val AUTHORIZE = "authorize"

        // 基础
        const val GET_NETWORK_TYPE = "getNetworkType"
        const val GET_NETWORK_QUALITY_TYPE = "getNetworkQualityType"
        const val SET_NETWORK_LISTENER = "setNetworkListener"
        /**
         * Pairs with SET_NETWORK_QUALITY_CHANGE, which is listed in the device group.
         */
        const val REMOVE_NETWORK_QUALITY_CHANGE = "removeNetworkQualityChange"
        const val GET_APP_INFO = "getAppInfo"
        const val GET_DEVICE_INFO = "getDeviceInfo"
        const val GET_WEB_APP_INFO = "getWebAppInfo"
        const val GET_WIFI_STATUS = "getWifiStatus"
        const val GET_WIFI_LIST = "getWifiList"
        /**
         * onGetWifiList and offGetWifiList come as an on/off pair, like onLocationChange and
         * offLocationChange further down.
         */
        const val ON_GET_WIFI_LIST = "onGetWifiList"
        const val OFF_GET_WIFI_LIST = "offGetWifiList"
        const val GET_CONNECTED_WIFI = "getConnectedWifi"
        const val SELECT_CLUSTER_ENV = "selectClusterEnv"
        const val SET_APP_INFO_LISTENER = "setAppInfoListener"
        /**
         * Pairs with SET_DISPLAYMODE_LISTENER, which is listed in the navigation group.
         */
        const val REMOVE_DISPLAYMODE_LISTENER = "removeDisplayModeListener"
        const val GET_STEP_COUNT = "getStepCount"

        // 导航
        const val SET_NAVIGATIONBAR_COLOR = "setNavigationBarColor"
        const val SET_NAVIGATION_BUTTON = "setNavigationButton"
        const val SET_DISPLAYMODE_LISTENER = "setDisplayModeListener"
        const val CONFIGURE_MENU = "configureMenu"
        const val CLOSE_WEB = "closeWeb"
        const val CLOSE_APP = "closeApp"
        const val GO_HOME = "goHome"
        const val SHOW_MENU_ITEMS = "showMenuItems"
        const val HIDE_MENU_ITEMS = "hideMenuItems"
        /**
         * Unlike the others, this constant is named in camelCase, so callers reference it as
         * MethodName.rotateScreenView.
         */
        const val rotateScreenView = "rotateScreenView"


        // 设备能力
        const val SCAN = "scan"
        const val GET_USER_INFO = "getUserInfo"
        const val SHOW_TOAST = "showToast"
        const val SHOW_PROMPT = "showPrompt"
        const val SHOW_ALERT = "showAlert"
        const val SHOW_PRELOADER = "showPreloader"
        const val HIDE_PRELOADER = "hidePreloader"
        const val SHOW_CONFIRM = "showConfirm"
        const val PREVIEW_FILE = "previewFile"
        const val CHOOSE_IMAGE = "chooseImage"
        const val PREVIEW_IMAGE = "previewImage"
        const val DOWNLOAD_FILE = "downloadFile"
        const val CHOOSE_CONTACT = "chooseContact"
        const val CHOOSE_MEDIA = "chooseMedia"
        const val PREVIEW_IMAGE_BY_ID = "previewImageById"
        const val SHOW_ACTIONSHEET = "showActionSheet"
        const val GET_CLIPBOARD = "getClipboard"
        const val SET_CLIPBOARD = "setClipboard"
        const val OPEN_URL = "openUrl"
        const val REQUEST_ACCESS = "requestAccess"
        /**
         * The constant names here do not match their values (accelerometerClearShake,
         * accelerometerWatchShake), so search by the string value when tracing a call.
         */
        const val CLEAR_SHAKE_LISTENER = "accelerometerClearShake"
        const val SET_SHAKE_LISTENER = "accelerometerWatchShake"
        const val GET_VIDEO_INFO = "getVideoInfo"
        const val SET_NETWORK_QUALITY_CHANGE = "setNetworkQualityChange"
        const val CREATE_GROUP_CHAT = "createGroupChat"
        const val SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum"
        const val SHARE_MESSAGE = "shareMessage"

        // 位置
        const val GET_LOCATION_INFO = "getLocationInfo"
        const val START_LOCATION_UPDATE = "startLocationUpdate"
        const val STOP_LOCATION_UPDATE = "stopLocationUpdate"
        const val ON_LOCATION_CHANGE = "onLocationChange"
        const val OFF_LOCATION_CHANGE = "offLocationChange"
        const val SET_SCREENSHOT_LISTENER = "setScreenShotListener"
        /**
         * The value is removeScreenShotListener even though the constant is named CLEAR; the same
         * holds for CLEAR_NETWORK_LISTENER below. Both sit in the location group although neither
         * is about location.
         */
        const val CLEAR_SCREENSHOT_LISTENER = "removeScreenShotListener"
        const val CLEAR_NETWORK_LISTENER = "removeNetworkListener"
    }
}
