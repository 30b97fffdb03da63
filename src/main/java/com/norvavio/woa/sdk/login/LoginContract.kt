/*
 * String keys for the login module. Most are a login prefix, an optional sub-area such as init,
 * event, internal, ui, binding or task, and a class name. LOGIN_LOGIC stands apart as a plain
 * upper-case key.
 */
package com.norvavio.woa.sdk.login

/**
 * login-wlogin server
 */
const val LIGIN_INIT = "login-init-WLogin"

/**
 * login-event-服务
 */
const val LIGIN_EVENT_REPORTIMPL = "login-event-EventReportImpl"


/**
 * login-internal-服务
 */
const val LIGIN_INTERNAL_NOLOGINRETRY = "login-internal-NoLoginRetryInterceptor"

/**
 * login-ui-服务
 */
const val LIGIN_UI_QINGLOGINNATIVEVIEW = "login-ui-QingLoginNativeView"
/**
 * The ui group and the plain login group each have a LoginWebViewDialog key, and the two strings
 * differ.
 */
const val LIGIN_UI_LOGINACTIVITY = "login-ui-LoginActivity"
const val LIGIN_UI_LOGINWEBVIEWDIALOG = "login-ui-LoginWebViewDialog"

/**
 * login-binding-
 */
const val LIGIN_BINDING_WECHATCOMBINE = "login-binding-WechatCombineActivity"

/**
 * login-task-
 */
const val LIGIN_TASK_IMAGELOAD = "login-task-ImageLoadTask"


/**
 * Keys from here on leave out the sub-area and use only the login prefix and the class name.
 */
const val LOGIN_AGREEMENT_REPORT = "login-AgreementReport"
const val LOGIN_BASEDIALOG = "login-BaseDialog"
const val LOGIN_BINDCOMPANYVIEWMODEL = "login-BindCompanyViewModel"
const val LOGIN_LOGINPROTOCOLDIALOG = "login-LoginProtocolDialog"
const val LOGIN_LOGINWEBVIEWDIALOG = "login-LoginWebViewDialog"
const val LOGIN_MATERIALPROGRESSBARCYCLE = "login-MaterialProgressBarCycle"


const val LOGIN_PRIVZLOGINACTIVITY = "login-PrivzLoginActivity"


const val LOGIN_PROTOCOLUTIL = "login-ProtocolUtil"
const val LOGIN_QINGLOGINNATIVEVIEW = "login-QingLoginNativeView"
const val LOGIN_URLCONNECTIONUTILS = "login-UrlConnectionUtils"
const val LOGIN_WEBLOGINHELPER = "login-WebLoginHelper"
const val LOGIN_WECHATAPI = "login-WechatApi"

const val LOGIN_WRESULTSYNCUTIL = "login-WResultSyncUtil"
const val LOGIN_YUNAPI = "login-YunApi"


/**
 * LOGIN
 */
const val LOGIN_LOGIC = "LOGIN_LOGIC"
