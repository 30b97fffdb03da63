/*
 * Backs a name-editing screen: the constructor picks an EditNameHandlerInter implementation from
 * the edit type, and every other method delegates to it, using empty defaults when none was
 * picked. setName validates the input through the handler, then reports progress and outcome
 * through two LiveData fields the UI observes. Handler results are observed with the view
 * lifecycle owner passed in, so calls must come while that view is alive.
 */
package com.velberia.kim.kit.group.ui.edit

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WResourcesUtil

class EditNameViewModel(
    application: Application,
    lifecycleOwner: LifecycleOwner,
    editType: Int,
    targetChatId: String?) : BaseAndroidViewModel(application){
    // 是否显示进度dialog以及显示进度内容
    var showProgressLiveData = MutableLiveData<ProgressContent>()

    // 设置名称结果
    var setResultLiveData = MutableLiveData<SetResult?>(null)

    /**
     * Stays null unless editType is EDIT_GROUP_NICK_NAME_TYPE and targetChatId is non-null; in
     * that case setName does nothing and the getters return empty values.
     */
    var mEditHandlerInter:EditNameHandlerInter?=null


    init {
        when(editType){
            EditMarkNameFragment.EDIT_GROUP_NICK_NAME_TYPE->{
                if(null!=targetChatId){
                    mEditHandlerInter= EditGroupNickNameHandlerImpl(targetChatId,lifecycleOwner)
                }
            }
        }
    }

    /**
     * 组装修改名称网络请求
     * @param editName 修改成为的名称
     */
    fun setName(viewLifecycleOwner:LifecycleOwner, chatId:String, isHelpDesk:Boolean, editName:String){
        // If there is no handler or its check returns null, nothing is posted, so observers of
        // setResultLiveData get no answer.
        mEditHandlerInter?.checkNameIsLegal(editName)?.run {
            if(!isLegal){
                setResultLiveData.postValue(SetResult(false, illegalResult))
                return
            }
            // For a legal name, illegalResult holds the processed name to submit rather than an
            // error text.
            val legalName = illegalResult
            showProgressLiveData.postValue(ProgressContent(true))
            mEditHandlerInter?.setName(legalName)?.observe(viewLifecycleOwner, {ret ->
                    ret?: return@observe
                    // A null emission returns earlier, so the progress dialog stays shown until
                    // true or false arrives.
                    showProgressLiveData.postValue(ProgressContent(false))
                    if(ret){
                        setResultLiveData.postValue(SetResult(true, WResourcesUtil.getString(R.string.group_set_name_suc)))
                        // 设置群昵称统计数据上报
                        WoaStatChatUtil.trackingChangeGroupNick(chatId, isHelpDesk, legalName)
                    }else{
                        setResultLiveData.postValue(SetResult(false, WResourcesUtil.getString(R.string.group_set_name_fail)))
                    }
            })
        }
    }


    /**
     * Falls back to a LiveData holding "", so callers always get a source to observe.
     */
    fun userNameLiveData():LiveData<String> =mEditHandlerInter?.userNameLiveData()?: MutableLiveData("")

    fun title():String =mEditHandlerInter?.title()?: ""

    /**
     * 加载用户信息
     */
    fun loadUserData(){
        viewModelLaunch({
            netWorkAwait { mEditHandlerInter?.loadUserData() }
        })
    }

    /**
     *@param isShow 是否显示，content进度显示内容
     */
    class ProgressContent(val isShow: Boolean,val content:String?=null)

    /**
     * @param isSuc true 成功
     * @param toast 提示信息
     */
    class SetResult(val isSuc:Boolean, val toast:String)

    class Factory(
        private val mApplication:Application,
        private val mFragment:Fragment,
        private var mEditType:Int,
        private var mTargetChatId:String?=null) : ViewModelProvider.NewInstanceFactory(){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The fragment's viewLifecycleOwner is read here, so the factory must be used after
            // the fragment's view exists.
            return EditNameViewModel(mApplication,mFragment.viewLifecycleOwner, mEditType,mTargetChatId) as T
        }
    }

    fun getTitle():String =mEditHandlerInter?.title()?: ""

    fun getEditHint():String =mEditHandlerInter?.editHint()?: ""

}
