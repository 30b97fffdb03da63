/*
 * Reads the company pay tier from cached corp settings. The external contact entrance is disabled
 * only when the build is public and that tier flag holds.
 */
package com.velberia.kim.kit.contacts.util

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.PrivateUtil

object CompanyPayUtil {

    /**
     * 是不是免费版
     *
     * @return boolean
     */
    @JvmStatic
    fun isCompanyPayBasic(): Boolean {
        return KIM.getControl().getCacheCropSetting("kim_company_pay_basic",true)
    }

    @JvmStatic
    fun needDisableExternalContactEntrance():Boolean{
        return PrivateUtil.isPublic&&isCompanyPayBasic()

    }
}
