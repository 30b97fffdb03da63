/*
 * Holds the optional settings for a preview page, such as callbacks, bridge commands, JS events
 * and flags. Instances are made only through the nested builder, whose setters each store one
 * value and return the builder for chaining. build() passes every stored value into the
 * constructor. newBuilder() goes the other way but carries only five of the eight values.
 */
package cn.norvavio.sdklib.function.preview

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.publicpage.IKDJsEventPost
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.function.bridgev3.event.IKDEventExecFactory
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf

/**
 * The constructor is private, so instances come only from KDPreviewConstraintsBuilder.build(); a
 * null field means that feature was not supplied.
 */
class KDPreviewConstraints private constructor(
    /** 网页端导航栏布局 */
    val webNavigationBarLayout: IKDNavigationBarIntf?,
    /** 新建空白文档接口 */
    val blankCallBack: IKDBlankCallBack?,
    /** 添加自定义Command */
    val commands: List<IKDBridgeV3Command>? = null,
    /** 添加自定义jsEvent */
    val postEvent: List<IKDJsEventPost>? = null,
    /**
     * 是否委托给sdk处理Url跳转
     */
    val sdkHandlerUrl: Boolean? = false,
    /** 网页加载状态获取 */
    val pageFinishLoadType: ((KDFileResponse.KDLoadType) -> Unit)? = null,
    /**
     * 协同相关消息通知业务层，用于业务层展示相关信息
     */
    val eventExecs: List<IKDEventExecFactory>? = null,

    /**
     * 是否注册自定义kdocs接口
     */
    val registerKdocsApi: Boolean = true
) {
    /**
     * Seeds a builder from this instance, turning null commands into an empty list and a null
     * sdkHandlerUrl into false; pageFinishLoadType, eventExecs and registerKdocsApi are not
     * carried over, so rebuilding gives null, null and true for them.
     */
    internal fun newBuilder(): KDPreviewConstraintsBuilder {
        return KDPreviewConstraintsBuilder()
            .setSupportWebNavigationBar(webNavigationBarLayout)
            .setBlankCallBack(blankCallBack)
            .setCommands(commands ?: emptyList())
            .setPostEvent(postEvent)
            .setSdkHandlerUrl(sdkHandlerUrl ?: false)
    }

    /**
     * Each setter overwrites one field and returns this, so the last call for a field wins.
     */
    class KDPreviewConstraintsBuilder {
        private var webNavigationBarLayout: IKDNavigationBarIntf? = null
        private var blankCallBack: IKDBlankCallBack? = null
        private var commands: List<IKDBridgeV3Command>? = null
        private var postEvent: List<IKDJsEventPost>? = null
        /**
         * Non-null here, so built instances hold true or false, never null, even though the
         * constructor type allows null.
         */
        private var sdkHandlerUrl: Boolean = false
        private var pageFinishLoadType: ((KDFileResponse.KDLoadType) -> Unit)? = null
        private var eventExecs: List<IKDEventExecFactory>? = null
        /**
         * Defaults to true, the same as the constructor default.
         */
        private var registerKdocsApi = true

        fun setSupportWebNavigationBar(webNavigationBarLayout: IKDNavigationBarIntf?): KDPreviewConstraintsBuilder {
            this.webNavigationBarLayout = webNavigationBarLayout
            return this
        }

        fun setBlankCallBack(blankCallBack: IKDBlankCallBack?): KDPreviewConstraintsBuilder {
            this.blankCallBack = blankCallBack
            return this
        }

        /**
         * Takes a non-null list, unlike the other list setters; if it is never called, commands
         * stays null in the built instance.
         */
        fun setCommands(commands: List<IKDBridgeV3Command>): KDPreviewConstraintsBuilder {
            this.commands = commands
            return this
        }

        fun setPostEvent(postEvent: List<IKDJsEventPost>?): KDPreviewConstraintsBuilder {
            this.postEvent = postEvent
            return this
        }

        fun setSdkHandlerUrl(isSdkHandlerUrl: Boolean): KDPreviewConstraintsBuilder {
            sdkHandlerUrl = isSdkHandlerUrl
            return this
        }

        fun setPageFinishLoadType(pageFinishLoadType: ((KDFileResponse.KDLoadType) -> Unit)?): KDPreviewConstraintsBuilder {
            this.pageFinishLoadType = pageFinishLoadType
            return this
        }

        fun setEventExecsFactory(eventExecs: List<IKDEventExecFactory>?): KDPreviewConstraintsBuilder {
            this.eventExecs = eventExecs
            return this
        }

        fun registerKdocsApi(registerKdocsApi: Boolean): KDPreviewConstraintsBuilder {
            this.registerKdocsApi = registerKdocsApi
            return this
        }

        /**
         * Can be called more than once; each call creates a new instance from the current field
         * values, and the same list references are passed in.
         */
        fun build(): KDPreviewConstraints {
            return KDPreviewConstraints(
                webNavigationBarLayout = webNavigationBarLayout,
                blankCallBack = blankCallBack,
                commands = commands,
                postEvent = postEvent,
                sdkHandlerUrl = sdkHandlerUrl,
                pageFinishLoadType = pageFinishLoadType,
                eventExecs = eventExecs,
                registerKdocsApi = registerKdocsApi
            )
        }
    }
}
