/*
 * Contract for a navigation bar view whose contents come from widget factories and a swappable
 * common layout, with callers controlling its position, visibility and style. Style changes are
 * published through a MutableLiveData that observers can watch, and arbitrary objects can be
 * cached under string keys.
 */
package cn.norvavio.sdklib.navigationbar

import androidx.lifecycle.MutableLiveData

interface IKDNavigationLayout {
    /**
     * 显示或隐藏导航栏
     */
    fun show(isShow: Boolean)

    /**
     * 显示阴影
     * @param shadow 设置阴影
     */
    fun setShadow(shadow: KDNavigationBarWidgetData.KDNavigationBarShadow)



    /**
     * 是否显示导航栏
     * @return true: 显示导航栏；false: 隐藏导航栏
     */
    fun isShow(): Boolean

    /**
     * Accepts null, so a bar can have no click handler.
     */
    fun setBarOnClick(onBarClick: (() -> Unit)?)


    /**
     * 设置Y轴平移
     */
    fun setTranslationY(y:Float)

    /**
     * 获取当前Y轴坐标
     */
    fun getCurrentY(): Float

    /**
     * @param fraction 透明度
     */
    fun updateTitle(fraction: Float)

    /**
     * 更新自定义背景布局
     */
    fun updateCustomBackGroup(data: KDNavigationBarWidgetData.BackGroupData)
    /**
     * 更新左侧布局
     */
    fun updateLeftLayout(lefts: List<IKDNavigationBarWidgetFactory?>)

    /**
     * 更新右侧布局
     */
    fun updateRightLayout(rights: List<IKDNavigationBarWidgetFactory?>)
    /**
     * The height is nullable, the same type that IKDNavigationCommonLayout.layoutHeightDip
     * returns.
     */
    fun setDefaultLayout(commonLayout: IKDNavigationCommonLayout,height:Int?)

    fun getDefaultLayout():IKDNavigationCommonLayout?

    fun getLayoutHeight():Int
    //更新导航栏样式
    fun updateNavigationBarStyle(styleType: KDNavigationBarStyleType)
    //监听导航栏的style变化
    fun getStyleTypeLivedata():MutableLiveData<KDNavigationBarStyleType>
    /**
     * The cached value comes before its key, the reverse of the usual map argument order.
     */
    fun putCache(cache:Any,key:String)
    fun getCache(key:String):Any?
}
