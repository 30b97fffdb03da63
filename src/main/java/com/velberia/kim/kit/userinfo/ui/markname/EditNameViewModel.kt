/*
 * Drives an edit-name screen by handing work to a handler chosen from editType. Only the
 * remark-name type creates a handler, so with any other type every accessor returns an empty
 * default and setName and loadUserData do nothing useful. setName has the handler check the input,
 * shows progress, runs the handler's save flow through viewModelLaunch, and reports the outcome
 * through setResultLiveData. The Factory passes in the fragment's viewLifecycleOwner, so it must
 * be used only once the fragment's view exists.
 */
package com.velberia.kim.kit.userinfo.ui.markname

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.userinfo.R
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import kotlinx.coroutines.flow.collect

class EditNameViewModel(application: Application, lifecycleOwner: LifecycleOwner, editType: Int, private val mTargetUserId: Long, targetChatId: Long?) : BaseAndroidViewModel(application) {
    companion object {
        @JvmStatic
        val EDIT_REMARK_NAME_TYPE = 1
        @JvmStatic
        val EDIT_GROUP_NICK_NAME_TYPE = 2
        @JvmStatic
        val EDIT_NICK_NAME_TYPE = 3
    }

    /**
     * Each post carries only a show or hide flag; the content field is never set here.
     */
    var showProgressLiveData = MutableLiveData<ProgressContent>()
    /**
     * Starts as null, so an observer sees null until the first save attempt.
     */
    var setResultLiveData = MutableLiveData<SetResult?>(null)

    private var mEditHandlerInter: EditNameHandlerInter? = null

    /**
     * The handler starts observing user data as soon as it is built, so it needs the lifecycle
     * owner right away.
     */
    init {
        if (editType == EDIT_REMARK_NAME_TYPE) {
            mEditHandlerInter = EditRemarkNameHandlerImpl(mTargetUserId, lifecycleOwner)
        }
    }

    fun setName(editName: String) {
        mEditHandlerInter?.let {
            val nameLegalResult = it.checkNameIsLegal(editName)
            // A null check result ends the call without posting anything.
            nameLegalResult ?: return
            if (!nameLegalResult.isLegal) {
                setResultLiveData.postValue(SetResult(false, nameLegalResult.illegalResult))
                return
            }
            // On a legal result, illegalResult holds the cleaned name, for example "  Bob "
            // becomes "Bob". Blank input gives "" and is still sent, which clears the name.
            val finalName = nameLegalResult.illegalResult
            showProgressLiveData.postValue(ProgressContent(true))
            // All three blocks hide the progress shown above. The second posts a message only for
            // WCommonError. The third always posts the generic failure text.
            viewModelLaunch(
                {
                    mEditHandlerInter?.setName(finalName)?.collect {
                        showProgressLiveData.postValue(ProgressContent(false))
                        setResultLiveData.postValue(SetResult(true, WResourcesUtil.getString(R.string.set_name_suc)))
                        // Runs on each emission and pushes finalName into the contacts service,
                        // whatever Boolean the flow emitted.
                        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.updateRemarkName(mTargetUserId, finalName)
                    }
                },
                {
                    showProgressLiveData.postValue(ProgressContent(false))
                    if (it is WCommonError) {
                        setResultLiveData.postValue(SetResult(false, it.localString))
                    }
                },
                {
                    showProgressLiveData.postValue(ProgressContent(false))
                    setResultLiveData.postValue(SetResult(false, WResourcesUtil.getString(R.string.set_name_fail)))
                }
            )
        }
    }

    fun userNameLiveData(): LiveData<String> {
        // Without a handler, each call returns a new, unshared LiveData holding "".
        return mEditHandlerInter?.userNameLiveData() ?: MutableLiveData<String>("")
    }

    fun title(): String {
        return mEditHandlerInter?.title() ?: ""
    }

    /**
     * Gives the same result as title().
     */
    fun getTitle(): String {
        return mEditHandlerInter?.title() ?: ""
    }

    fun getEditHint(): String {
        return mEditHandlerInter?.editHint() ?: ""
    }

    fun loadUserData() {
        viewModelLaunch(
            {
                // The handler's load runs inside netWorkAwait. It does nothing when there is no
                // handler.
                netWorkAwait {
                    mEditHandlerInter?.loadUserData()
                }
            }
        )
    }

    class Factory(
        private val mApplication: Application,
        private val mFragment: Fragment,
        private var mEditType: Int,
        private val mTargetUserId: Long,
        private var mTargetChatId: Long? = null
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast does not check modelClass, so the factory must only be asked for
            // EditNameViewModel.
            @Suppress("UNCHECKED_CAST")
            return EditNameViewModel(mApplication, mFragment.viewLifecycleOwner, mEditType, mTargetUserId, mTargetChatId) as T
        }
    }

    class ProgressContent(val isShow: Boolean, val content: String? = null)
    class SetResult(val isSuc: Boolean, val toast: String)
}
