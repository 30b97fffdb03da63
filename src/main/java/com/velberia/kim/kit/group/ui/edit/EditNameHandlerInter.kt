package com.velberia.kim.kit.group.ui.edit

import androidx.lifecycle.LiveData

/**
 * Each implementation serves one edit type. In checkNameIsLegal's result, illegalResult holds the
 * error text or the cleaned name, depending on isLegal.
 */
interface EditNameHandlerInter {

    /**
     *界面的title
     */
    fun title(): String?

    /**
     * EditText hint提示
     */
    fun editHint():String?

    /**
     * Get the latest user name
     */
    fun userNameLiveData(): LiveData<String>?

    /**
     * 加载用户信息
     */
    fun loadUserData()

    /**
     * 修改/设置 名称
     * @param newName
     */
    fun setName(newName:String): LiveData<Boolean?>


    /**
     * 校验输入的名字是否合法
     */
    fun checkNameIsLegal(editName:String): NameLegalResult?

    /**
     * @param isLegal 是否合法
     * @param illegalResult 当不合法时为错误提示信息,合法时为最终处理后的合法name
     */
    data class NameLegalResult(var isLegal:Boolean,var illegalResult:String)

}
