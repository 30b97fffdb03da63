package com.norvavio.koa

/**
 * Fragment 栈控制器回调给页面的能力：返回键、页面在栈中的显示与隐藏
 */
interface FragmentEnhancedAbility {

    /**
     * @return false 表示页面拦截了返回键
     */
    fun onBackPressed(): Boolean

    fun onFragmentResume()

    fun onFragmentPause()
}
