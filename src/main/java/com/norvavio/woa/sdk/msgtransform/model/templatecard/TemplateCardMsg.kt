/*
 * Models a template card message made of a header, content elements, a link, a config, an abstract
 * and per-language resources, with Gson names taken from the KEY_ constants. As a Parcelable,
 * writeToParcel and the private Parcel constructor must stay in step. Each nullable part is
 * preceded by an int flag, 0 for null and 1 for present, and the list and the map write their size
 * before their entries. equals and hashCode ignore i18n, so two cards that differ only in
 * translations compare equal.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.CardMsgI18nItem
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.Element
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.HeaderElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Config
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects

/**
 * 模板消息
 */
class TemplateCardMsg : Parcelable {

    /**标题元素*/
    @SerializedName(KEY_HEADER)
    val headerElement: HeaderElement?

    /**模板内容元素*/
    @SerializedName(KEY_ELEMENTS)
    val elements: List<Element>?

    /**超链接*/
    @SerializedName(KEY_LINK)
    val urlVal: UrlVal?

    /**通用配置*/
    @SerializedName(KEY_CONFIG)
    val config: Config?

    /**消息摘要*/
    @SerializedName(KEY_ABSTRACT)
    val contentAbstract: String?

    /**多语言版本资源*/
    @SerializedName(KEY_I18N)
    var i18n: MutableMap<String, CardMsgI18nItem>?

    constructor() : this(null, null, null, null, null, null)

    /**
     * Every parameter defaults to null. Stores the given references as they are, without copying
     * the list or the map.
     */
    constructor(
        headerElement: HeaderElement? = null,
        elements: List<Element>? = null,
        urlVal: UrlVal? = null,
        config: Config? = null,
        contentAbstract: String? = null,
        i18n: MutableMap<String, CardMsgI18nItem>? = null
    ) {
        this.headerElement = headerElement
        this.elements = elements
        this.urlVal = urlVal
        this.config = config
        this.contentAbstract = contentAbstract
        this.i18n = i18n
    }

    /**
     * Reads in the same order writeToParcel writes. For example, a card with only an abstract is
     * read as four 0 flags, then the string, then a final 0 flag.
     */
    private constructor(parcel: Parcel) {
        headerElement = if (parcel.readInt() == 0) {
            null
        } else {
            // The header's fields follow with no class name, matching headerElement.writeToParcel.
            HeaderElement.CREATOR.createFromParcel(parcel)
        }
        elements = if (parcel.readInt() == 0) {
            null
        } else {
            // Each element was written with writeParcelable, which records its class name. That
            // lets readParcelable rebuild each entry's concrete class with this class loader.
            val count = parcel.readInt()
            ArrayList<Element>(count).apply {
                for (i in 0 until count) {
                    add(parcel.readParcelable(TemplateCardMsg::class.java.classLoader))
                }
            }
        }
        urlVal = if (0 == parcel.readInt()) {
            null
        } else {
            UrlVal.CREATOR.createFromParcel(parcel)
        }
        config = if (0 == parcel.readInt()) {
            null
        } else {
            Config.CREATOR.createFromParcel(parcel)
        }
        contentAbstract = parcel.readString()
        i18n = if (0 == parcel.readInt()) {
            null
        } else {
            val count = parcel.readInt()
            // values may have been written as null, so they are read without a non-null cast
            LinkedHashMap<String?, CardMsgI18nItem?>(count).apply {
                for (i in 0 until count) {
                    // Reads keys and values in pairs. Because it fills a LinkedHashMap, the
                    // written entry order is kept.
                    put(parcel.readString(), parcel.readSerializable() as CardMsgI18nItem?)
                }
            } as MutableMap<String, CardMsgI18nItem>
        }
    }

    /**
     * i18n is not compared here and not hashed in hashCode, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TemplateCardMsg
        return headerElement == other.headerElement &&
                elements == other.elements &&
                urlVal == other.urlVal &&
                config == other.config &&
                contentAbstract == other.contentAbstract
    }

    override fun hashCode(): Int {
        return Objects.hash(headerElement, elements, urlVal, config, contentAbstract)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (headerElement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline without a class name, so the reader must already know the type. The
            // same applies to urlVal and config.
            headerElement.writeToParcel(dest, flags)
        }

        if (elements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(elements.size)
            elements.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        if (urlVal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            urlVal.writeToParcel(dest, flags)
        }

        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }

        dest.writeString(contentAbstract)

        // i18n is a var, so it is copied to a local to let the null check smart-cast.
        val i18n = this.i18n
        if (i18n == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(i18n.size)
            i18n.forEach {
                dest.writeString(it.key)
                dest.writeSerializable(it.value)
            }
        }
    }

    companion object {
        const val KEY_TEMPLATE = "template"
        const val KEY_TITLE = "title"
        const val KEY_SUB_TITLE = "subtitle"
        const val KEY_ACTIONS = "actions"
        const val KEY_TAG = "tag"
        const val KEY_HEADER = "header"
        const val KEY_ELEMENTS = "elements"
        const val KEY_LINK = "link"
        const val KEY_CONFIG = "config"
        const val KEY_ABSTRACT = "abstract"
        const val KEY_I18N = "i18n"

        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateCardMsg> {
            override fun createFromParcel(parcel: Parcel): TemplateCardMsg {
                return TemplateCardMsg(parcel)
            }

            override fun newArray(size: Int): Array<TemplateCardMsg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
