/*
 * Defines the rows of a native docs search tag list and the wrappers that carry search state.
 * Every row class extends a base that holds spanCount and implements DiffUtilItem through
 * areContentsTheSame, which compares only content fields. None of them compares spanCount, so a
 * change in span alone counts as the same content. The two wrapper classes bundle either row lists
 * or the search word with its filter data as one value.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeSearchTagBean {

    /**
     * Kept at runtime so the marker on titleType can still be read by reflection; its two
     * constants are the values it stands for.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeSearchTitleType {
        companion object {
            const val NATIVE_SEARCH_DOC_TYPE_TITLE = 1
            const val NATIVE_SEARCH_DOC_HISTORY_TITLE = 2
        }

    }

    open class DocsNativeBaseSearchTagBean {
        @Transient open var spanCount = 1
    }

    data class DocsNativeSearchTagHistoryBean (
        val historyName:String,
        var timeStamp:Long,
        override var spanCount:Int
    ): DocsNativeBaseSearchTagBean(), DiffUtilItem {
        override fun areContentsTheSame(other: Any): Boolean {
            return other is DocsNativeSearchTagHistoryBean && other.historyName == historyName && other.timeStamp == timeStamp
        }
    }

    data class DocsNativeSearchTagTitleBean(
        @DocsNativeSearchTitleType val titleType:Int,
        val title:String,
        override var spanCount:Int,
        val icon:Int
    ):DocsNativeBaseSearchTagBean(),DiffUtilItem{
        override fun areContentsTheSame(other: Any): Boolean {
            return other is DocsNativeSearchTagTitleBean && other.titleType == titleType && other.title == title && other.icon == icon
        }
    }

    data class DocsNativeSearchTagDocTypeBean(
        val docTypeName:String?,
        val docType:String,
        val docIcon:String?,
        val selected:Boolean,
        override var spanCount: Int = 1,
    ):DocsNativeBaseSearchTagBean(),DiffUtilItem{
        /**
         * Includes selected, so toggling a type's selection reports changed content even when its
         * name, type and icon stay the same.
         */
        override fun areContentsTheSame(other: Any): Boolean {
            return other is DocsNativeSearchTagDocTypeBean && other.docTypeName == docTypeName && other.docType == docType && other.docIcon == docIcon && other.selected == selected
        }
    }


    data class DocsNativeSearchTagPlaceHolderBean(
        override var spanCount: Int,
        val viewHeight:Int,
    ):DocsNativeBaseSearchTagBean(),DiffUtilItem{
        override fun areContentsTheSame(other: Any): Boolean {
            return other is DocsNativeSearchTagPlaceHolderBean && other.viewHeight == viewHeight
        }
    }

    class DocsNativeSearchTagWrapperBean(
        val docTypeList:List<DocsNativeBaseSearchTagBean>,
        val historyList:List<DocsNativeBaseSearchTagBean>
    )

    /**
     * parentId and groupId default to -1 when they are not passed, and filterDataList may be null.
     */
    class DocsNativeSearchContentFilterBeanWrapper(
        val searchWord:String,
        val hasSelectCount:Int,
        val parentId:Long = -1,
        val groupId:Long = -1,
        val driveId:String? = "",
        val filterDataList:List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>?
    )


    class DocsNativeSearchContentBeanWrapper(
        val tabIndex:Int,
        val searchConditionChanged:Boolean,
        val isHiddenChange:Boolean,
        val searchContentFilterBeanWrapper: DocsNativeSearchContentFilterBeanWrapper
    )
}
