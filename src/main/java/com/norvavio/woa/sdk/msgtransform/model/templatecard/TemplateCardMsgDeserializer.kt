/*
 * Turns template-card JSON into a TemplateCardMsg, reached through the companion's Gson instance,
 * which registers this class for that type. deserialize reads the header, the root element list,
 * the link, config, abstract and each i18n entry, and hands every element object to parse, which
 * dispatches on its "tag" field. The container tags div, note and action are built field by field
 * so that their children recurse through parse. Leaf tags go through fromJson, which rejects null
 * results and elements whose isSupport is false. A rejection throws NotSupportElementException,
 * which deserialize turns into an empty card, while other exceptions escape to
 * parseTemplateCardMsg, which returns null.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.ActionsElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.CardMsgI18nItem
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.CarouselElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.DivElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.Element
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.HeaderElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.HrElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.ImageElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.NoteElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.PicTextElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.TextElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.VideoElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.ButtonElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.DatePickerElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.InputElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.LinkElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions.SelectionElement
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Config
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.lang.reflect.Type

/**
 * Gson adapter that builds a TemplateCardMsg by hand so each element is created from its "tag".
 * One unsupported element anywhere in the card makes the whole result an empty TemplateCardMsg
 * rather than a partial card.
 */
class TemplateCardMsgDeserializer : JsonDeserializer<TemplateCardMsg> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TemplateCardMsg {
        // Only NotSupportElementException is caught below; Gson errors, a header that is not an
        // object, or an element without "tag" propagate to the caller.
        try {
            val jsonObject = json.asJsonObject
            val header: HeaderElement?
            var elements: List<Element>? = null
            // isValidJsonObject accepts any non-null value, whether object, array or primitive, so
            // asJsonObject below is what requires the header to be an object.
            if (jsonObject.isValidJsonObject("header")) {
                val headerElement = jsonObject["header"].asJsonObject
                var title: Element? = null
                if (headerElement.isValidJsonObject("title")) {
                    val titleElement = headerElement["title"]
                    // Title and subtitle are full elements, so an unsupported tag inside the
                    // header also empties the whole card.
                    title = parse(titleElement)
                }
                var subtitle: Element? = null
                if (headerElement.isValidJsonObject("subtitle")) {
                    val subtitleElement = headerElement["subtitle"]
                    subtitle = parse(subtitleElement)
                }
                var link: UrlVal? = null
                if (headerElement.isValidJsonObject("link")) {
                    val linkElement = headerElement["link"]
                    // The link is decoded by Gson reflection into UrlVal and never passes through
                    // the tag check.
                    link = gsonObj.fromJson(linkElement, UrlVal::class.java)
                }
                var template: String? = null
                if (headerElement.isValidJsonObject("template")) {
                    val templateElement = headerElement["template"]
                    // The template is read through Gson as a String rather than through parse, so
                    // no tag check applies to it.
                    template = gsonObj.fromJson(templateElement, String::class.java)
                }
                header = HeaderElement(title, subtitle, link, template)
            } else {
                header = null
            }
            if (jsonObject.isValidJsonObject("elements")) {
                val elementsJsonArray = jsonObject["elements"].asJsonArray
                // parse drops JSON null entries, so the list can be shorter than the array: [text,
                // null, hr] yields two elements.
                elements = parse(elementsJsonArray)
            }

            var rootLink: UrlVal? = null
            if (jsonObject.isValidJsonObject("link")) {
                val rootLinkElement = jsonObject["link"]
                rootLink = gsonObj.fromJson(rootLinkElement, UrlVal::class.java)
            }

            var config: Config? = null
            if (jsonObject.isValidJsonObject("config")) {
                val configElement = jsonObject["config"]
                config = gsonObj.fromJson(configElement, Config::class.java)
            }

            var abstract: String? = null
            if (jsonObject.isValidJsonObject("abstract")) {
                // asString needs a primitive; an object here makes it throw, and that exception
                // escapes the catch below.
                abstract = jsonObject["abstract"].asString
            }

            var i18n: MutableMap<String, CardMsgI18nItem>? = null
            if (jsonObject.isValidJsonObject("i18n")) {
                // LinkedHashMap keeps the languages in their JSON order.
                i18n = LinkedHashMap()
                // Each translation holds its own header and elements, read by the same rules as
                // the card's. An unsupported element in one empties only that translation.
                for ((language, item) in jsonObject["i18n"].asJsonObject.entrySet()) {
                    // The recursive call reads the translation as a whole card, but only its
                    // header and elements are copied, so any link, config or abstract inside a
                    // translation is read and then dropped.
                    val translated = deserialize(item, typeOfT, context)
                    i18n[language] = CardMsgI18nItem().apply {
                        this.header = translated.headerElement
                        this.elementList = translated.elements
                    }
                }
            }

            return TemplateCardMsg(
                headerElement = header,
                elements = elements,
                urlVal = rootLink,
                config = config,
                contentAbstract = abstract,
                i18n = i18n
            )
        } catch (e: NotSupportElementException) {
        }
        // Reached only after NotSupportElementException; the no-argument TemplateCardMsg marks the
        // card as unsupported.
        return TemplateCardMsg()
    }

    /**
     * Builds the elements in array order and skips JSON nulls. A non-object entry makes
     * asJsonObject throw, and one unsupported entry throws NotSupportElementException out of the
     * whole list.
     */
    private fun parse(jsonArray: JsonArray): List<Element> {
        val list = ArrayList<Element>(jsonArray.size())
        for (i in 0 until jsonArray.size()) {
            if (jsonArray[i].isJsonNull) {
                continue
            }
            val jsonObject = jsonArray[i].asJsonObject
            list.add(parse(jsonObject))
        }
        return list
    }

    /**
     * Turns one element object into its model class, recursing for container tags.
     */
    private fun parse(jsonElement: JsonElement): Element {
        val jsonObject = jsonElement.asJsonObject
        // A missing "tag" makes asString on null throw NullPointerException, which is not turned
        // into an empty card; an unknown tag throws NotSupportElementException. A carousel is
        // decoded whole by Gson, so its images skip parse and are checked only by
        // CarouselElement.isSupport.
        return when (jsonObject["tag"].asString) {
            "div" -> {
                var fields: List<Element>? = null
                if (jsonObject.isValidJsonObject("fields")) {
                    val fieldsJsonArray = jsonObject.getAsJsonArray("fields")
                    fields = parse(fieldsJsonArray)
                }

                var link: UrlVal? = null
                if (jsonObject.isValidJsonObject("link")) {
                    val linkJsonObject = jsonObject.getAsJsonObject("link")
                    link = gsonObj.fromJson(linkJsonObject, UrlVal::class.java)
                }
                var division: String? = null
                if (jsonObject.isValidJsonObject("division")) {
                    division = jsonObject["division"].asString
                }
                var alignment: DivElement.DivAlignment? = null
                if (jsonObject.isValidJsonObject("alignment")) {
                    val alignmentJsonObject = jsonObject.getAsJsonObject("alignment")
                    alignment = gsonObj.fromJson(
                        alignmentJsonObject,
                        DivElement.DivAlignment::class.java
                    )
                }

                // Containers built here are returned without their own isSupport being called;
                // only children reached through parse and fromJson are checked.
                DivElement(fields, link, division, alignment)
            }

            "hr" -> {
                // hr goes through fromJson so that its isSupport still applies even though it has
                // no children.
                fromJson(jsonElement, HrElement::class.java)
            }

            "note" -> {
                var elements: List<Element>? = null
                if (jsonObject.isValidJsonObject("elements")) {
                    val elementsJsonArray = jsonObject.getAsJsonArray("elements")
                    elements = parse(elementsJsonArray)
                }

                var link: UrlVal? = null
                if (jsonObject.isValidJsonObject("link")) {
                    val linkJsonObject = jsonObject.getAsJsonObject("link")
                    link = gsonObj.fromJson(linkJsonObject, UrlVal::class.java)
                }

                NoteElement(elements, link)
            }

            "text" -> fromJson(jsonObject, TextElement::class.java)
            "input" -> fromJson(jsonElement, InputElement::class.java)
            "selection" -> fromJson(jsonElement, SelectionElement::class.java)
            "button" -> fromJson(jsonElement, ButtonElement::class.java)
            "datePicker" -> fromJson(jsonElement, DatePickerElement::class.java)
            "img" -> fromJson(jsonElement, ImageElement::class.java)
            "picText" -> fromJson(jsonElement, PicTextElement::class.java)
            "link" -> fromJson(jsonElement, LinkElement::class.java)
            "video" -> fromJson(jsonElement, VideoElement::class.java)
            "action" -> {
                var elements: List<Element>? = null
                if (jsonObject.isValidJsonObject("actions")) {
                    val actionsJsonArray = jsonObject.getAsJsonArray("actions")
                    elements = parse(actionsJsonArray)
                }
                ActionsElement(elements)
            }

            "carousel" -> fromJson(jsonElement, CarouselElement::class.java)
            else -> throw NotSupportElementException()
        }
    }

    /**
     * Decodes a leaf element by Gson reflection, since no adapter for element classes is
     * registered on gsonObj. It throws NotSupportElementException when the JSON decodes to null or
     * when isSupport rejects the result, for example a carousel holding a non-img item.
     */
    private fun <T : Element?> fromJson(jsonElement: JsonElement, classOfT: Class<T>): T {
        val element: T = gsonObj.fromJson(jsonElement, classOfT)
        if (element == null || !element.isSupport()) {
            throw NotSupportElementException()
        }
        return element
    }

    /**
     * True when the receiver is non-null and target maps to an object, array or primitive. A
     * missing key or an explicit JSON null gives false, so {"link": null} leaves link null.
     */
    private fun JsonObject?.isValidJsonObject(target: String): Boolean {
        return !(this == null ||
                !this.has(target) ||
                this.isJsonNull ||
                !(this[target].isJsonObject || this[target].isJsonArray || this[target].isJsonPrimitive))
    }

    companion object {
        /**
         * Routes TemplateCardMsg back into a new TemplateCardMsgDeserializer; the same instance
         * also decodes the element classes and the nested UrlVal and Config values.
         */
        private val gsonObj =
            GsonBuilder().registerTypeAdapter(TemplateCardMsg::class.java, TemplateCardMsgDeserializer())
                .create()

        /**
         * Returns null for malformed JSON or for any exception escaping deserialize, and an empty
         * TemplateCardMsg when an element was unsupported, so callers see two different failure
         * results.
         */
        fun parseTemplateCardMsg(json: String): TemplateCardMsg? {
            try {
                return gsonObj.fromJson(json, TemplateCardMsg::class.java)
            } catch (e: Exception) {
                return null
            }
        }
    }
}
