package com.velberia.kim.api.webapp

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velberia.kim.api.webapp.model.AIBrandIcon
import com.velberia.kim.api.webapp.model.KIMAIModel
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * 此接口主要用于启动网页外微应用和网页内微应用，以及对微应用UI的一些控制
 */
interface KIMISdkWebAppService : KIMISdkLinkupService {

    /**
     * 一些公共的UI属性，方便设置统一的UI风格
     */
    fun aiBrandIcon(): AIBrandIcon?

    fun getRobotLabel(): Int

    /**
     * Counterpart of getRobotLabel for AI robots; the two Int labels are fetched separately.
     */
    fun getAIRobotLabel(): Int
    /**
     * 打开AI简介页
     */
    fun openRobotAbout(context: Context, assumerId: String?, chatId: String?)
    /**
     * 启动网页外微应用
     * @param activity 当前上下文
     * @param assumerId 应用公司id
     * @param appId 应用id
     * @param floatRect 返回按钮悬浮位置，用于处理协同编辑等场景，使用者不设置默认为左上角，传坐标为相对于屏幕原点的坐标值
     */
    fun openApp(activity: Activity, assumerId: String, appId: String, floatRect: Rect? = null)

    /*
     * 跳转AI聊天页
     * */
    fun openAppRobotChat(context: Context, assumerId: String?, appId: String?)

    /**
     * Takes a Context and no assumerId, unlike openApp. Default values declared in an interface
     * bind every implementation; an override may not redeclare them, and Java callers must pass
     * floatRect.
     */
    fun openWebApp(context: Context, appId: String, floatRect: Rect? = null)

    /**
     * parent is the LinearLayout that receives the entrance; fragment is passed alongside it.
     */
    fun showChatHubEntrance(parent: LinearLayout, fragment: Fragment)

    /**
     * 启动网页内微应用
     * 注：目前支持的网页内微应用有两大类，其中文档类网页内微应用主要指各个云文档，此类无法通过model、tab来查询
     * 应用类网页内微应用主要指金山提供的公共页面，被包装成了网页内微应用。包含的页面有
     * email 邮箱
     * myvip 会员
     * @param context 当前上下文
     */
    fun openWebInner(context: Context, url: String? = null, bundle: Bundle? = null)

    /**
     * 检查AI协议
     *
     * @param activity 当前页
     * @param listener 接受协议监听，接使用者点击后才会有监听回调
     */
    fun checkAIProtocol(activity: FragmentActivity, fragment: Fragment,listener: CheckProtocolActionListener)

    /**
     * 标识AI模型是否被用户主动选择了，AI模型选择具体哪一个模型都是通过自动选择逻辑决策出来的返回结果已经是实际使用的AI模型，
     * 此处需度的是用户主动选中的额度，避免用户没有选择AI的情况下调度AI额度。
     * 需要注意的是会话切换的话，需重置AI模型的选择状态。
     * @param chatId
     * @return
     */
    fun userSelectedAIModel(chatId: String?): KIMAIModel?

    /**
     * 打开AI特权弹窗
     * @param context
     * @param bundle
     */
    fun openAIPrivilegePage(context: Context, bundle: Bundle?)

    /**
     * 根据会话判断是否需要显示AI助手相关入口
     * @param chatId
     * @return true展示，false隐藏
     */
    fun chatIsAIAssistant(chatId: String?): Boolean

    /**
     * One of several independent AI switches (search, summary, doc, robot), each queried on its
     * own.
     */
    fun isAiSearchEnable(): Boolean

    /**
     * 判断是否点击AI总结
     * @return
     */
    fun isAiSummaryEnable(): Boolean

    /**
     * 判断是否点击AI编辑
     * @return
     */
    fun isAiDocEnable(): Boolean

    /**
     * 判断是否需要显示AI对话入口
     * @param chatId
     * @return true展示，false隐藏
     */
    fun chatIsChatBot(chatId: String?): Boolean

    /**
     * 判断用户是否有AI权益
     * @return
     */
    fun isAiRobotEnable(): Boolean

}
