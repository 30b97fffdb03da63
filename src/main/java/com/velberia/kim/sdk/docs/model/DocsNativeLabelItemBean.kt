/*
 * Row model for the label list. Each row is either the entry for adding a new label or an existing
 * label, and Gson fields map to server keys. It implements DiffUtilItem so the list can be diffed.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeLabelItemBean(@DocsNativeLabelItemType
                              @SerializedName("itemType")
                              var itemType:Int,
                              @SerializedName("icon")
                              var icon:String? = null,
                              @SerializedName("mtime")
                              var mTime:Long = 0L,
                              @SerializedName("own_type")
                              var ownType:Long = 0L,
                              @SerializedName("tag_id")
                              var tagId:Long = 0L,
                              @SerializedName("title")
                              var title:String? = null):DiffUtilItem {


    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeLabelItemType{
        companion object{
            //1:添加新标签   2：已有标签
            const val NATIVE_LABEL_NEW_LABEL        = 0x001;
            const val NATIVE_LABEL_NORMAL_ITEM      = 0x002;
        }
    }

    /**
     * This is a plain class, not a data class, so == is reference identity, and contents match
     * only for the same instance.
     */
    override fun areContentsTheSame(other: Any): Boolean = this == other

    /**
     * Two objects are the same item when itemType, title, mTime, ownType and tagId all match; icon
     * is not compared.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        if(other is DocsNativeLabelItemBean){
            if (other.itemType == itemType && other.title == title && other.mTime == mTime && other.ownType == ownType && other.tagId == tagId){
                return true
            }
        }
        return false
    }
}
