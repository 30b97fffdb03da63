/*
 * Runs a three-step flow for joining a company by phone: request an SMS verification code for a
 * phone and company name, submit the code to fetch the matching company list, then join those
 * companies. Step state lives in mutable BindCompanyMsg objects that are changed in place and
 * re-posted to bindingMsgLiveData (phone, code, countdown) and bindingCropLiveData (company list,
 * join result). The UI observes these and the separate toast, inline-hint, alert and clear
 * LiveData. Calls must go in order: loadVerifyCode stores the token, companyList needs that token
 * plus a 6-digit code, and joinCompany uses the list that companyList posts. A 60-tick Rx timer
 * started on each code request drives countDownNum and the "getting code" flag.
 */
package com.norvavio.woa.sdk.login.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.api.RequestApiService
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.login.internal.model.Crops
import com.norvavio.woa.sdk.login.internal.model.CropsVerifyResult
import com.norvavio.woa.sdk.login.internal.model.JoinCompanyParam
import com.norvavio.woa.sdk.login.utils.TipUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.lang.ref.WeakReference
import java.net.HttpCookie
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import retrofit2.Response

class BindCompanyViewModel(application: Application) : AndroidViewModel(application) {

    companion object{

        /**
         * Length of the resend countdown. The timer takes this many ticks, and loadVerifyCode
         * shows it as the starting number.
         */
        const val MAX_SECOND = 60L

        /**
         * Server result strings compared with WCommonError.result in the failure callbacks to
         * choose which hint or toast to show.
         */
        const val SESSION_ID_NOT_EXIST = "SessionIDNotExist"
        const val PHONE_FORMAT_ERROR = "PhoneFormatError"
        const val COMPANY_ACCOUNT_EXIST = "CompanyAccountExist"
        const val COMPANY_ACCOUNT_SUSPEND = "CompanyAccountSuspend"
        const val COMPANY_NOT_EXIST = "CompanyNotExist"
        const val PHONE_NOT_EXIST = "PhoneNotExist"
        const val WPSPLUS_TOKEN_ERROR = "WpsPlusTokenError"
        const val  COMPANY_USER_ACTIVE = "CompanyUserActive"
        const val  ALL_COMPANY_LIMITED = "AllCompanyLimited"
        const val  WPSPLUS_CORP_ERROR = "WpsPlusCorpError"
        const val  JOIN_COMPANY_EXCEED_LIMIT = "JoinCompanyExceedLimit"
        const val  COMPANY_USER_UP_TO_LIMIT =  "CompanyUserUpToLimit"
        const val  UPGRADE_MAINTENANCE =  "upgradeMaintenance"
        const val  NEED_SECOND_VERIFY =  "NeedSecondVerify"
        const val  NOT_COMPANY_USER =  "NotCompanyUser"
        const val  PERSONAL_USER =  "PersonalUser"
        const val  INVALID_CORP_PRIVILEGES =  "InvalidCorpPrivileges"
        const val  INVALID_AUTH_CODE =  "InvalidAuthCode"
        const val ACCOUNT_UPGRADING =  "AccountUpgrading"
        const val USER_SUSPEND =  "UserSuspend"


        const val USER_NOT_LOGIN = "userNotLogin"
        const val REQUEST_TIMES_LIMIT = "RequestTimesLimit"
        const val USER_COMPANY_LIMITED = "userCompanyLimited"

    }



    //用户正在操作加入企业的信息LiveData,包括手机号，验证码，以及当前状态

    var bindingMsgLiveData = MutableLiveData<BindCompanyMsg>(BindCompanyMsg())
    /**
     * Holds its own empty BindCompanyMsg until companyList posts the bindingMsgLiveData instance
     * here. After that, both LiveData hold the same object.
     */
    var bindingCropLiveData = MutableLiveData<BindCompanyMsg>(BindCompanyMsg())

    //toast的LiveData，用来展示toast
    var toastLiveData = MutableLiveData<String>("")
    //输入框提示的LiveData
    var codeEditLiveData = MutableLiveData<String>("")
    //弹窗提示的LiveData
    var alertLiveData = MutableLiveData<AlertMsg>(AlertMsg())
    //用于清理verifyCode的LiveData
    var clearVerifyLiveData = MutableLiveData<Boolean>(false)
    //一个用于清理phone和verifyCode的LiveData
    var clearVerifyNumLiveData= MutableLiveData<Boolean>(false)


    //计时器回调
    private var mCountDownObserver: CountDownObserver? = null

    /**
     * The stored object is changed in place, so value already shows the new phone before the post
     * arrives. Posting only tells observers about the change and clears any old inline hint.
     */
    fun setPhoneNum(phone: String?){
        val data = bindingMsgLiveData.value?:return
        data.bindingPhone = phone
        // 一次性重置整体的LiveData的值
        bindingMsgLiveData.postValue(data)
        codeEditLiveData.postValue("")
    }


    fun setVerifyCode(verifyCode: String?){
        val data = bindingMsgLiveData.value?:return
        data.verifyCode = verifyCode
        // 一次性重置整体的LiveData的值
        bindingMsgLiveData.postValue(data)
        codeEditLiveData.postValue("")
    }

    /**
     * If the checks fail, clears the "getting code" flag and shows the hint returned by
     * isCanGetVerifyCode. Otherwise it marks the request as running, sets countDownNum to 60,
     * starts the timer and asks the server to send a code for the stored phone and company name.
     */
    fun loadVerifyCode(){
        val verifyCodeData = isCanGetVerifyCode()
        if(!verifyCodeData.first){
            val data = bindingMsgLiveData.value?:return
            data.setIsGettingVerifyCode(false)
            bindingMsgLiveData.postValue(data)
            // verifyCodeData中携带了恰当的提示，在此处ui进行展示
            codeEditLiveData.postValue(verifyCodeData.second)
        }else{
            val data = bindingMsgLiveData.value?:return
            data.setIsGettingVerifyCode(true)
            data.countDownNum = MAX_SECOND
            bindingMsgLiveData.postValue(data)
            startCountDown()
            // Each callback reads the LiveData value again instead of using the captured data. The
            // token saved on success is required later by isCanApplyJoin.
            WWebServiceManager.getService(RequestApiService::class.java).getCropsVerifyCode(data.bindingPhone, data.companyName).subscribe(object : WResult.Callback<CropsVerifyResult>{
                override fun onSuccess(result: CropsVerifyResult) {

                    //验证码获取成功
                    val data = bindingMsgLiveData.value?:return
                    data.token = result.token
                    bindingMsgLiveData.postValue(data)
                }

                // On failure the timer is only disposed, which does not call onComplete. So
                // countDownNum keeps its last value, while the flag is cleared here to re-enable
                // the button.
                override fun onFailure(error: WCommonError) {
                    val data = bindingMsgLiveData.value?:return
                    data.setIsGettingVerifyCode(false)
                    bindingMsgLiveData.postValue(data)
                    val result = error.result
                    when(result){
                        PHONE_FORMAT_ERROR -> {
                            codeEditLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_pls_input_legal_phone))
                        }
                        WPSPLUS_CORP_ERROR -> {
                           toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_company_is_illegal))
                        }
                        else->{
                            toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_get_verify_code_fail))
                        }
                    }
                    stopCountDown()
                }
            })
        }
    }

    /**
     * Validates the phone, code and token first, and shows any refusal message inline. Then it
     * sets the joining flag and sends the token and code to fetch the companies this phone can
     * join.
     */
    fun companyList(){
        val verifyData = isCanApplyJoin()
        if(!verifyData.first){
            //输入验证异常时，使用代码进行提示
            codeEditLiveData.postValue(verifyData.second)
        }else{
            val data = bindingMsgLiveData.value?:return
            data.setJoiningCompany(true)
            bindingMsgLiveData.postValue(data)
            WWebServiceManager.getService(RequestApiService::class.java).companyList(data.token,data.verifyCode).subscribe(object : WResult.Callback<List<Crops.Crop>>{
                // Posts the message object into bindingCropLiveData too, so both LiveData share
                // it. The countdown keeps running here, so a retry with a corrected code reuses
                // the same token.
                override fun onFailure(error: WCommonError) {
                    val data = bindingMsgLiveData.value?:return
                    data.setJoiningCompany(false)
                    bindingCropLiveData.postValue(data)
                    bindingMsgLiveData.postValue(data)
                    // postValue sends only the latest value if several posts happen before the
                    // main thread runs. The empty hint here can therefore be replaced by the error
                    // hint below without ever being shown.
                    codeEditLiveData.postValue("")
                    val result = error.result
                    when(result){
                        WPSPLUS_TOKEN_ERROR -> {
                            codeEditLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_token_fail_error))
                        }
                        INVALID_AUTH_CODE -> {
                            codeEditLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_pls_input_right_verify_code))
                        }
                        else -> {
                            toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_other_error))
                        }
                    }
                }

                // After a successful list, stops the timer and resets the counter and flag through
                // countDownFinish, so a new code can be requested at once.
                override fun onSuccess(result: List<Crops.Crop>) {
                    stopCountDown()
                    countDownFinish()
                    codeEditLiveData.postValue("")
                    // An empty list ends the flow. An alert is shown and the UI is told to clear
                    // the phone and code. The crop LiveData is not updated in this case.
                    if(result.isEmpty()){
                        bindingMsgLiveData.value?.let {
                            it.setJoiningCompany(false)
                            bindingMsgLiveData.postValue(it)
                        }
                        //申请加入的企业为空，弹窗告知用户
                        val data = alertLiveData.value ?: AlertMsg()
                        data.title = WResourcesUtil.getString(R.string.sdklogin_join_company_fail_title)
                        data.btn = WResourcesUtil.getString(R.string.wui_common_dialog_btn_ok)
                        data.content = WResourcesUtil.getString(R.string.sdklogin_join_company_fail_content)
                        data.isGotoLogin = false
                        alertLiveData.postValue(data)
                        clearVerifyNumLiveData.postValue(true)
                    }else{
                        val data = bindingMsgLiveData.value?:return
                        data.setJoiningCompany(false)
                        // Stores the companies that change2JoinParam turns into the company id
                        // array for joinCompany.
                        data.crops = result
                        bindingCropLiveData.postValue(data)
                        bindingMsgLiveData.postValue(data)
                    }
                }
            })
        }
    }

    /**
     * Works on bindingCropLiveData, which companyList has filled with the company list. It returns
     * silently if that LiveData has no value.
     */
    fun joinCompany(){
        val data = bindingCropLiveData.value?:return
        data.setJoiningCompany(true)
        bindingCropLiveData.postValue(data)
        WWebServiceManager.getService(RequestApiService::class.java).joinCompany(data.change2JoinParam()).subscribe(object : WResult.Callback<Response<CommonResult>>{
            override fun onSuccess(result: Response<CommonResult>) {
                val data = bindingCropLiveData.value?:return
                val body = result.body()
                // The request counts as a success only when a body is present and its result
                // equals "ok", ignoring case. A null body or any other result goes to the failure
                // branch below.
                if (body != null && "ok".equals(body.result, ignoreCase = true)) {
                    // Looks up the exact cookie name in a map built from all Set-Cookie headers.
                    // If the cookie is missing or empty, data.wpsSid ends up as an empty string.
                    val newWpsSid = getSetCookieFromHeader(result.headers())["wps_sid"]
                    var wpsSid = ""

                    // 更新wps_sid信息
                    if(newWpsSid != null){
                        if(!newWpsSid.value.isNullOrEmpty()){
                            wpsSid = newWpsSid.value
                            //更新wpssid到静态的注入中
                            LoginConstant.injectCookie(newWpsSid.value,null)
                            WLog.debugLog("123456","加入企业接口(joinCompany) 已更新wpsSid")
                        }
                    }else{
                        WLog.log("LOGIN_LOGIC","!!!!!!!!! 加入企业接口cookie中未携带wpssid,无须更新wpssid")
                    }
                    data.setJoiningCompany(false)
                    data.isJoinSuc = true
                    data.wpsSid = wpsSid
                    bindingCropLiveData.postValue(data)
                    stopCountDown()
                }else{
                    // 接口未返回ok，按照失败处理
                    data.setJoiningCompany(false)
                    data.isJoinSuc = false
                    stopCountDown()
                    bindingCropLiveData.postValue(data)
                    toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_enable_company_error_common))
                }
            }

            // Every failure sets isJoinSuc to false and posts the object after the toast.
            // Observers therefore see the cleared joining flag whichever error branch ran.
            override fun onFailure(error: WCommonError) {
                val data = bindingCropLiveData.value?:return
                data.setJoiningCompany(false)
                data.isJoinSuc = false
                stopCountDown()
                val result = error.result
                when(result){
                    WPSPLUS_TOKEN_ERROR -> {
                        //Token异常
                        toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_token_error))
                    }
                    COMPANY_USER_UP_TO_LIMIT -> {
                        toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_enable_company_error_person_count_limit))
                    }
                    JOIN_COMPANY_EXCEED_LIMIT -> {
                        toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_enable_company_error_count_limit))
                    }
                    COMPANY_USER_ACTIVE -> {
                        toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_company_user_active))
                    }
                    COMPANY_ACCOUNT_EXIST -> {
                        toastLiveData.postValue(TipUtil.getFormatStringWithAppName(WResourcesUtil.getString(R.string.sdklogin_company_account_exist)))
                    }
                    else -> {
                        toastLiveData.postValue(WResourcesUtil.getString(R.string.sdklogin_enable_company_error_common))
                    }
                }
                bindingCropLiveData.postValue(data)
            }

        })
    }



    /**
     * 判定当前加入按钮状态
     */
    fun isJoinBtnClickAble(): Boolean {
        // 绑定检查项
        val data = bindingMsgLiveData.value?:return false
        // 需要已输入手机号和验证码，且当前不在加入企业中
        return data.bindingPhone != null && !data.bindingPhone.isNullOrEmpty() && data.verifyCode != null && !data.verifyCode.isNullOrEmpty() && !data.isJoiningCompany()

    }



    /**
     * 判断启用按钮的状态
     */
    fun isEnableBtnClickAble(): Boolean {
        // Depends only on the joining flag, so the enable button stays disabled while a
        // companyList or joinCompany request is running.
        val data = bindingCropLiveData.value?: return false
        return !data.isJoiningCompany()
    }


    /**
     * 判断获取验证码按钮的状态
     */
    fun isVerifyBtnClickable(): Boolean {
        // The flag stays set from a code request until the countdown ends, the request fails or
        // companyList succeeds.
        val data = bindingMsgLiveData.value?:return false
        return !data.isGettingVerifyCode()
    }


    /**
     * 手动启动计时器
     */
    private fun startCountDown(){
        // Disposes any earlier timer first so only one countdown updates countDownNum. interval
        // emits 0, 1, … with the first tick after one second. take(60) then completes, and ticks
        // are handled on the main thread.
        mCountDownObserver?.let{
            it.dispose()
        }
        mCountDownObserver = Observable.interval(1L, TimeUnit.SECONDS).take(MAX_SECOND).observeOn(
            AndroidSchedulers.mainThread())
            .subscribeWith(CountDownObserver(this)) as CountDownObserver
    }


    /**
     * Disposing only stops further ticks. It does not reset countDownNum or the flag, so callers
     * reset the state themselves when needed.
     */
    private fun stopCountDown(){
        (mCountDownObserver)?.let {
            it.dispose()
        }
    }

    private fun countDownFinish(){
        val data = bindingMsgLiveData.value?:return
        data.countDownNum = 0
        data.setIsGettingVerifyCode(false)
        bindingMsgLiveData.postValue(data)
    }

    private fun countingDown(num: Long){
        val data = bindingMsgLiveData.value?:return
        // Converts the tick index into seconds left. Tick 0 gives 59 and tick 59 gives 0, after
        // which onComplete calls countDownFinish.
        data.countDownNum = MAX_SECOND-1 - num
        data.setIsGettingVerifyCode(true)
        bindingMsgLiveData.postValue(data)
    }


    /**
     * 是否可以进行下一步
     */
    private fun isCanApplyJoin(): Pair<Boolean, String> {
        // Returns an empty message when the join button is not clickable, so no hint appears. A
        // missing token or a code whose length is not 6, such as "12345", gives the "enter the
        // correct code" message.
        if (isJoinBtnClickAble()) {
            val data = bindingMsgLiveData.value?:return Pair(false, "")
            // 如果是加入企业时输入加入企业的手机号和填写的验证码，要重点显示相应错误
            when {
                data.verifyCode?.length == 0 -> {
                    return Pair(false, WResourcesUtil.getString(R.string.sdklogin_pls_input_verify_code))
                }
                data.token.isNullOrEmpty() || data.verifyCode?.length != 6 -> {
                    return Pair(false, WResourcesUtil.getString(R.string.sdklogin_pls_input_right_verify_code))
                }
                else -> {
                    return Pair(true,"")
                }
            }
        }else{
            return Pair(false,"")
        }
    }

    /**
     * 是否可以获取验证码
     */
    private fun isCanGetVerifyCode(): Pair<Boolean, String> {
        // Phone checks come first: an empty phone and a phone whose length is not 11 each get
        // their own message. A valid phone while a countdown is running gives (false, ""), so no
        // hint is shown.
        val verifyBtnClickable = isVerifyBtnClickable()
        val data = bindingMsgLiveData.value
        return if (data?.bindingPhone.isNullOrEmpty()) {
            Pair(false, WResourcesUtil.getString(R.string.sdklogin_phone_fail_error))
        } else if(data?.bindingPhone?.length != 11) {
            Pair(false, WResourcesUtil.getString(R.string.sdklogin_phone_ok_fail_error))
        }else{
            Pair(verifyBtnClickable, "")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so no ticks reach this ViewModel after it is cleared.
        mCountDownObserver?.dispose()
    }


    /**
     * Shared mutable state for both steps. The status field packs the "getting code" and "joining"
     * flags as independent bits.
     */
    class BindCompanyMsg{
        fun setJoiningCompany(isJoining: Boolean){
            if(isJoining){
                if(!isJoiningCompany()){
                    status = status or STATUS_JOINING_COMPANY
                }
            }else{
                if(isJoiningCompany()){
                    // Clears one bit: by De Morgan this equals status and FLAG.inv(). For example,
                    // status 0x11 with the joining flag 0x10 becomes 0x01, and the code flag stays
                    // set.
                    status = (status.inv() or STATUS_JOINING_COMPANY).inv()
                }
            }
        }
        fun setIsGettingVerifyCode(isGeting: Boolean){
            if(isGeting){
                if(!isGettingVerifyCode()){
                    status = status or STATUS_GETTING_VERIFY_CODE
                }
            }else{
                if(isGettingVerifyCode()){
                    // Same bit-clearing rule as above, this time for the code flag. For example,
                    // 0x11 becomes 0x10.
                    status = (status.inv() or STATUS_GETTING_VERIFY_CODE).inv()
                }
            }
        }
        fun isGettingVerifyCode(): Boolean{
            return (status and STATUS_GETTING_VERIFY_CODE) == STATUS_GETTING_VERIFY_CODE
        }
        fun isJoiningCompany(): Boolean{
            return (status and STATUS_JOINING_COMPANY) == STATUS_JOINING_COMPANY
        }


        var crops: List<Crops.Crop>?=null
        //显示的秒数
        var countDownNum = 0L
        var wpsSid = ""
        var companyName: String? = null
        //绑定的手机号
        var bindingPhone: String? = null
        //输入的验证码
        var verifyCode: String? = null
        //获取验证码得到的token
        var token: String? = null
        //暂存当前的状态
        private var status = 0
        //当前是否加入企业成功
        var isJoinSuc = false


        companion object{

            //status的位标志：0表示空闲，1表示正在获取验证码，0x10表示正在加入企业
            private const val STATUS_IDEL = 0x0
            /**
             * The two flags use separate bits, so both can be set at once (status 0x11). Each flag
             * is tested on its own.
             */
            private const val STATUS_GETTING_VERIFY_CODE = 0x1
            private const val STATUS_JOINING_COMPANY = 0x10
        }


        /**
         * 将当前的BindCropMsg转化为可加入企业的param
         */
        fun change2JoinParam(): JoinCompanyParam {
            // Copies the phone, code, company name and token. Company ids keep the order of crops;
            // for example, two crops give a LongArray of size 2. If crops is null, companyIds is
            // left as JoinCompanyParam sets it.
            val param = JoinCompanyParam()
            param.authCode = verifyCode
            param.companyName = companyName
            param.phone = bindingPhone
            param.token = token
            crops?.let{
                val ls = LongArray(it.size)
                for( index in crops!!.indices){
                    ls[index] = crops!![index].compId
                }
                param.companyIds = ls
            }
            return param
        }

    }






    class AlertMsg{
        var title = ""
        // tip
        var content = ""
        // 按钮内容
        var btn = ""
        // 点击完按钮是否要跳转到登录界面
        var isGotoLogin = false

        /**
         * The initial AlertMsg in alertLiveData has empty texts, so it is not showable until
         * companyList fills every field.
         */
        fun isCanShow() = title.isNotEmpty() && btn.isNotEmpty() && content.isNotEmpty()
    }

    /**
     * Holds the ViewModel only through a WeakReference, so a running timer does not keep it
     * strongly reachable. Ticks are dropped once the ViewModel is gone.
     */
    class CountDownObserver(bindCompanyViewModel: BindCompanyViewModel) : DisposableObserver<Long>() {
        var bindViewRef = WeakReference<BindCompanyViewModel>(bindCompanyViewModel)
        override fun onNext(t: Long) {
            bindViewRef.get()?.countingDown(t)
        }

        /**
         * An error and normal completion both reset the counter to 0 and re-enable the verify
         * button.
         */
        override fun onError(e: Throwable) {
            bindViewRef.get()?.countDownFinish()
        }

        override fun onComplete() {
            bindViewRef.get()?.countDownFinish()
        }
    }


    /**
     * OkHttp's toMultimap lowercases header names, which is why the lowercase "set-cookie" key
     * matches. Returns an empty map when there is no such header.
     */
    private fun getSetCookieFromHeader(headers: Headers):Map<String, HttpCookie> {
        val cookieMap = mutableMapOf<String,HttpCookie>()
        headers.toMultimap().get("set-cookie")?.let {

            it.forEachIndexed { index, s ->
                WLog.debugLog("123456","set-cookie${index}")
                // Each header value is parsed separately, and a later cookie with the same name
                // replaces an earlier one. A value that fails to parse is logged and skipped, and
                // the rest are still read.
                try{
                    HttpCookie.parse(s)?.forEach {httpCookie ->
                        cookieMap.put(httpCookie.name,httpCookie)
                    }
                }catch (e: Exception){
                    WLog.debugErrorLog("login-${this::class.java.simpleName}", WExceptionUtils.getStackTrace(e))
                }

            }

        }
        return cookieMap
    }



}
