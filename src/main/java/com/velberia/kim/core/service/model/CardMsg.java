/*
 * Turns a proto card message into a tree of plain Serializable objects and gives each field the
 * JSON name it is stored under. The proto path starts at CardMsg(proto) and runs down through one
 * copying constructor per part. Each constructor builds a child only when the proto's has-check is
 * true, so an absent part is null rather than a proto default instance. The interactive action
 * tree has no proto constructors: CardMsgElement fills it by printing the proto action as JSON and
 * parsing that JSON into CardMsgAction. Classes without a proto constructor, such as the note and
 * action types, get their values from JSON parsing or direct assignment.
 */
package com.velberia.kim.core.service.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.utils.KIMJsonUtil;
import com.velberia.kim.core.utils.ProtoJsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK form of a card message, copied from the proto card. It is stored as JSON with the
 * message and read back as KIMCard, so the JSON names match that class.
 */
public class CardMsg implements Serializable {

    @SerializedName("header")
    public CardMsgHeader header;

    /**
     * Starts as an empty list, so a CardMsg made with the no-argument constructor still has a list
     * to iterate. The proto constructor replaces it with a fresh list in the proto's element
     * order.
     */
    @SerializedName("elements")
    public List<CardMsgElement> elementList = new ArrayList<>();

    @SerializedName("config")
    public CardMsgConfig config;

    /**
     * Keyed by language. The proto constructor does not fill this map, so a card built from a
     * proto has i18n null. Entries appear only when the card is parsed from JSON or the field is
     * set directly.
     */
    @SerializedName("i18n")
    public Map<String, CardMsgI18nItem> i18n;

    @SerializedName("link")
    public CardMsgHrefUrlContent link;

    public CardMsg() {
    }

    /**
     * Copies the proto card part by part. A proto getter returns an empty default instance for an
     * unset message, so each has-check is what turns a missing header, config or link into null
     * here. The result holds only these model classes, which is what lets the whole card go
     * through Java serialization.
     */
    public CardMsg(com.velberia.kim.proto.kim.msg.v3.CardMsg card) {
        header = card.hasHeader() ? new CardMsgHeader(card.getHeader()) : null;
        // Elements are converted one at a time in proto order. An empty proto list gives an empty
        // list, never null.
        elementList = new ArrayList<>();
        for (com.velberia.kim.proto.kim.msg.v3.CardMsgElement element : card.getElementsList()) {
            elementList.add(new CardMsgElement(element));
        }
        config = card.hasConfig() ? new CardMsgConfig(card.getConfig()) : null;
        link = card.hasLink() ? new CardMsgHrefUrlContent(card.getLink()) : null;
    }

    /**
     * The card's header and elements in one language.
     */
    public static class CardMsgI18nItem implements Serializable {
        @SerializedName("header")
        public CardMsgHeader header;

        @SerializedName("elements")
        public List<CardMsgElement> elementList;

        /**
         * Keeps the given header and list references without copying them, so later changes to
         * that list show through this item.
         */
        public CardMsgI18nItem(CardMsgHeader header, List<CardMsgElement> elementList) {
            this.header = header;
            this.elementList = elementList;
        }
    }

    public static class CardMsgHeader implements Serializable {
        @SerializedName("title")
        public CardMsgText title;

        @SerializedName("sub_title")
        public CardMsgText subTitle;

        @SerializedName("link")
        public CardMsgHrefUrlContent link;

        /**
         * Copied as the proto gives it, with no has-check, so an unset template comes through as
         * the proto's default value rather than null.
         */
        @SerializedName("template")
        public String template;

        public CardMsgHeader() {
        }

        /**
         * Title, subtitle and link each become null when the proto header does not set them. The
         * template is always copied.
         */
        public CardMsgHeader(com.velberia.kim.proto.kim.msg.v3.CardMsgHeader header) {
            title = header.hasTitle() ? new CardMsgText(header.getTitle()) : null;
            subTitle = header.hasSubTitle() ? new CardMsgText(header.getSubTitle()) : null;
            link = header.hasLink() ? new CardMsgHrefUrlContent(header.getLink()) : null;
            template = header.getTemplate();
        }
    }

    public static class CardMsgConfig implements Serializable {
        /**
         * Holds the raw numbers from the proto enum list (getOperatorAllowValueList). A number
         * this build does not know is kept as is, instead of being mapped to an unrecognized
         * constant.
         */
        @SerializedName("operator_allow")
        public List<Integer> operatorAllowList;

        @SerializedName("update_single")
        public boolean updateSingle;

        @SerializedName("u_type")
        public int uType;

        @SerializedName("card_style")
        public int cardStyle;

        @SerializedName("mention_ids")
        public List<String> mentionIds;

        @SerializedName("kv")
        public Map<String, String> kv;

        @SerializedName("mention_all")
        public boolean mentionAll;

        @SerializedName("extra")
        public String extra;

        @SerializedName("disable_adaptive")
        public boolean disableAdaptive;

        /**
         * Also a raw enum number, so unknown values survive the copy.
         */
        @SerializedName("processing_state")
        public int processingState;

        public CardMsgConfig() {
        }

        /**
         * Copies the proto's lists and map into new ArrayList and HashMap instances, so the config
         * owns mutable collections of its own rather than referring to the proto's collections.
         */
        public CardMsgConfig(com.velberia.kim.proto.kim.msg.v3.CardMsgConfig config) {
            operatorAllowList = new ArrayList<>(config.getOperatorAllowValueList());
            updateSingle = config.getUpdateSingle();
            uType = config.getUType();
            cardStyle = config.getCardStyle();
            mentionIds = new ArrayList<>(config.getMentionIdsList());
            // A proto map with no entries gives an empty HashMap on this path, not null.
            kv = new HashMap<>(config.getKvMap());
            mentionAll = config.getMentionAll();
            extra = config.getExtra();
            disableAdaptive = config.getDisableAdaptive();
            processingState = config.getProcessingStateValue();
        }
    }

    public static class CardMsgElement implements Serializable {
        /**
         * Names the kind of element. The proto constructor still converts every part the proto has
         * set, whatever the tag says, so more than one of the parts below can be non-null.
         */
        @SerializedName("tag")
        public String tag;

        @SerializedName("text")
        public CardMsgText text;

        @SerializedName("div")
        public CardMsgDiv div;

        @SerializedName("img")
        public CardMsgImage image;

        @SerializedName("carousel")
        public CardMsgCarousel carousel;

        @SerializedName("video")
        public CardMsgVideo video;

        @SerializedName("picText")
        public CardMsgPicTextTitle picText;

        @SerializedName("note")
        public CardMsgNote note;

        @SerializedName("hr")
        public CardMsgElemHR hr;

        @SerializedName("action")
        public CardMsgAction action;

        @SerializedName("extra")
        public String extra;

        public CardMsgElement() {
        }

        /**
         * Each part is built only when its has-check is true; every part that is absent stays
         * null. Tag and extra are copied without a check.
         */
        public CardMsgElement(com.velberia.kim.proto.kim.msg.v3.CardMsgElement element) {
            tag = element.getTag();
            text = element.hasText() ? new CardMsgText(element.getText()) : null;
            div = element.hasDiv() ? new CardMsgDiv(element.getDiv()) : null;
            image = element.hasImage() ? new CardMsgImage(element.getImage()) : null;
            carousel = element.hasCarousel() ? new CardMsgCarousel(element.getCarousel()) : null;
            video = element.hasVideo() ? new CardMsgVideo(element.getVideo()) : null;
            picText = element.hasPicText() ? new CardMsgPicTextTitle(element.getPicText()) : null;
            note = element.hasNote() ? new CardMsgNote() : null;
            hr = element.hasHr() ? new CardMsgElemHR(element.getHr()) : null;
            // The action is copied by a JSON round trip rather than by a constructor. proto2Json
            // prints the proto action, and KIMJsonUtil parses that text into CardMsgAction.
            // Because of this, the @SerializedName values across all the action classes must match
            // the names in the printed JSON; a field whose name differs is not filled.
            action = element.hasAction() ? KIMJsonUtil.fromJson(ProtoJsonUtil.Companion.proto2Json(element.getAction()), CardMsgAction.class) : null;
            extra = element.getExtra();
        }
    }

    public static class CardMsgTextContent implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("type")
        public String type;

        public CardMsgTextContent() {
        }

        public CardMsgTextContent(com.velberia.kim.proto.kim.msg.v3.CardMsgTextContent content) {
            text = content.getText();
            type = content.getType();
        }
    }

    public static class CardMsgHrefUrlContent implements Serializable {
        @SerializedName("url")
        public String url;

        @SerializedName("pc_url")
        public String pcUrl;

        @SerializedName("ios_url")
        public String iosUrl;

        @SerializedName("android_url")
        public String androidUrl;

        public CardMsgHrefUrlContent() {
        }

        /**
         * All four platform URLs are copied whether or not the proto set them, with no has-check.
         */
        public CardMsgHrefUrlContent(com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent content) {
            url = content.getUrl();
            pcUrl = content.getPcUrl();
            iosUrl = content.getIosUrl();
            androidUrl = content.getAndroidUrl();
        }
    }

    public static class CardMsgImageContent implements Serializable {
        @SerializedName("store_key")
        public String storeKey;

        @SerializedName("type")
        public String type;

        public CardMsgImageContent() {
        }

        public CardMsgImageContent(com.velberia.kim.proto.kim.msg.v3.CardMsgImageContent content) {
            storeKey = content.getStoreKey();
        }
    }

    public static class CardMsgVideoContent implements Serializable {
        @SerializedName("video_store_key")
        public String videoStoreKey;

        @SerializedName("cover_store_key")
        public String coverStoreKey;

        /**
         * An int copied straight from the proto, with no has-check.
         */
        @SerializedName("method")
        public int method;

        public CardMsgVideoContent() {
        }

        public CardMsgVideoContent(com.velberia.kim.proto.kim.msg.v3.CardMsgVideoContent content) {
            videoStoreKey = content.getVideoStoreKey();
            coverStoreKey = content.getCoverStoreKey();
            method = content.getMethod();
        }
    }

    public static class CardMsgText implements Serializable {
        @SerializedName("content")
        public CardMsgTextContent content;

        /**
         * Keyed by the proto map's keys. The proto constructor always creates this map, so it is
         * empty rather than null when the proto has no links.
         */
        @SerializedName("href")
        public Map<String, CardMsgHrefUrlContent> href;

        /**
         * Zero when the proto leaves it unset, since proto3 integer fields default to 0.
         */
        @SerializedName("limit_rows")
        public int limitRows;

        @SerializedName("link")
        public CardMsgHrefUrlContent link;

        /**
         * JSON text that carries the element's "ext" (highlights and the like).
         */
        @SerializedName("extra")
        public String extra;

        public CardMsgText() {
        }

        /**
         * Gives each href value its own CardMsgHrefUrlContent and keeps the map keys. Extra is not
         * read from the proto here, so on this path it stays null.
         */
        public CardMsgText(com.velberia.kim.proto.kim.msg.v3.CardMsgText text) {
            content = text.hasContent() ? new CardMsgTextContent(text.getContent()) : null;
            href = new HashMap<>();
            for (Map.Entry<String, com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent> entry : text.getHrefMap().entrySet()) {
                href.put(entry.getKey(), new CardMsgHrefUrlContent(entry.getValue()));
            }
            limitRows = text.getLimitRows();
            link = text.hasLink() ? new CardMsgHrefUrlContent(text.getLink()) : null;
        }
    }

    public static class CardMsgImage implements Serializable {
        @SerializedName("content")
        public CardMsgImageContent content;

        @SerializedName("link")
        public CardMsgHrefUrlContent link;

        public CardMsgImage() {
        }

        /**
         * Content and link each become null when the proto image does not set them.
         */
        public CardMsgImage(com.velberia.kim.proto.kim.msg.v3.CardMsgImage image) {
            content = image.hasContent() ? new CardMsgImageContent(image.getContent()) : null;
            link = image.hasLink() ? new CardMsgHrefUrlContent(image.getLink()) : null;
        }
    }

    public static class CardMsgDiv implements Serializable {
        @SerializedName("link")
        public CardMsgHrefUrlContent link;

        @SerializedName("division")
        public String division;

        /**
         * On the proto path this is always a list, empty when the proto div has no fields. JSON
         * parsing may leave it null.
         */
        @SerializedName("fields")
        public List<CardMsgText> fields;

        @SerializedName("alignment")
        public CardMsgDivAlignment alignment;

        public CardMsgDiv() {
        }

        /**
         * Content fields are converted in proto order. Link is null when the proto div has none.
         */
        public CardMsgDiv(com.velberia.kim.proto.kim.msg.v3.CardMsgDiv div) {
            link = div.hasLink() ? new CardMsgHrefUrlContent(div.getLink()) : null;
            division = div.getDivision();
            fields = new ArrayList<>();
            for (com.velberia.kim.proto.kim.msg.v3.CardMsgText field : div.getFieldsList()) {
                fields.add(new CardMsgText(field));
            }
        }
    }

    public static class CardMsgCarousel implements Serializable {
        @SerializedName("elements")
        public List<CardMsgImage> elements;

        public CardMsgCarousel() {
        }

        /**
         * Each image goes through CardMsgImage, so an image with no content or link carries nulls
         * there. The proto order is kept.
         */
        public CardMsgCarousel(com.velberia.kim.proto.kim.msg.v3.CardMsgCarousel carousel) {
            elements = new ArrayList<>();
            for (com.velberia.kim.proto.kim.msg.v3.CardMsgImage image : carousel.getElementsList()) {
                elements.add(new CardMsgImage(image));
            }
        }
    }

    public static class CardMsgVideo implements Serializable {
        @SerializedName("content")
        public CardMsgVideoContent content;

        public CardMsgVideo() {
        }

        /**
         * Content is null when the proto video does not set it.
         */
        public CardMsgVideo(com.velberia.kim.proto.kim.msg.v3.CardMsgVideo video) {
            content = video.hasContent() ? new CardMsgVideoContent(video.getContent()) : null;
        }
    }

    public static class CardMsgPicTextTitle implements Serializable {
        @SerializedName("text")
        public CardMsgTextContent text;

        @SerializedName("img")
        public CardMsgImageContent img;

        @SerializedName("extra")
        public String extra;

        @SerializedName("link")
        public CardMsgHrefUrlContent link;

        public CardMsgPicTextTitle() {
        }

        /**
         * Only text and img are read from the proto here, each null when unset.
         */
        public CardMsgPicTextTitle(com.velberia.kim.proto.kim.msg.v3.CardMsgPicTextTitle picText) {
            text = picText.hasText() ? new CardMsgTextContent(picText.getText()) : null;
            img = picText.hasImg() ? new CardMsgImageContent(picText.getImg()) : null;
        }
    }

    public static class CardMsgElemHR implements Serializable {
        @SerializedName("style")
        public String style;

        public CardMsgElemHR() {
        }

        /**
         * The style string is copied as the proto gives it.
         */
        public CardMsgElemHR(com.velberia.kim.proto.kim.msg.v3.CardMsgElemHR hr) {
            style = hr.getStyle();
        }
    }

    /**
     * Has no proto constructor. Its link, extra and elements come from JSON and stay null on a
     * note made from a proto element.
     */
    public static class CardMsgNote implements Serializable {
        @SerializedName("link")
        public CardMsgHrefUrlContent link;

        @SerializedName("extra")
        public String extra;

        @SerializedName("elements")
        public List<CardMsgNoteElement> elements;
    }

    /**
     * Filled only from JSON. Text and img are separate fields, so tag is what tells a reader which
     * one to use.
     */
    public static class CardMsgNoteElement implements Serializable {
        @SerializedName("tag")
        public String tag;

        @SerializedName("text")
        public CardMsgText text;

        @SerializedName("img")
        public CardMsgImage img;
    }

    /**
     * The interactive part of a card: its elements, laid out by layout in the given style.
     */
    public static class CardMsgAction implements Serializable {
        /**
         * With no initializers, this field and the other object fields of the action classes stay
         * null when the parsed JSON lacks their keys; primitive fields read as false or 0.
         */
        @SerializedName("actions")
        public List<CardMsgActionElement> actions;

        @SerializedName("layout")
        public String layout;

        @SerializedName("style")
        public ActionStyle style;
    }

    /**
     * How the actions of a card are spaced and framed: the gap between elements, the divider
     * style between rows ("normal" draws one) and the buttons' border ("none" for none).
     */
    public static class ActionStyle implements Serializable {
        @SerializedName("button")
        public ButtonStyle button;

        /**
         * A boxed Long, so a missing space reads as null, which callers can tell apart from a gap
         * of 0.
         */
        @SerializedName("space")
        public Long space;

        @SerializedName("spaceline")
        public String spaceline;
    }

    public static class ButtonStyle implements Serializable {
        @SerializedName("border")
        public String border;
    }

    /**
     * One interactive element; tag tells which of button, selection, datePicker, input, dropdown
     * or link it holds.
     */
    public static class CardMsgActionElement implements Serializable {
        @SerializedName("tag")
        public String tag;

        @SerializedName("button")
        public CardMsgButton button;

        @SerializedName("selection")
        public CardMsgSelection selection;

        @SerializedName("datePicker")
        public CardMsgDatePicker datePicker;

        @SerializedName("input")
        public CardMsgInput input;

        @SerializedName("dropdown")
        public CardMsgDropdown dropdown;

        @SerializedName("link")
        public CardMsgFieldLink link;
    }

    public static class CardMsgButton implements Serializable {
        @SerializedName("key")
        public String key;

        @SerializedName("content")
        public CardMsgTextContent content;

        @SerializedName("style")
        public String style;

        @SerializedName("modal")
        public CardMsgModal modal;

        @SerializedName("url")
        public String url;

        /**
         * Keyed by the keys of the JSON object. Each value holds the URLs for the different
         * platforms.
         */
        @SerializedName("href")
        public Map<String, CardMsgHrefUrlContent> href;
    }

    /**
     * A button that opens a list of operations; each operation acts like a button.
     */
    public static class CardMsgDropdown implements Serializable {
        @SerializedName("name")
        public CardMsgTextContent name;

        @SerializedName("operations")
        public List<CardMsgOperation> operations;
    }

    public static class CardMsgOperation implements Serializable {
        @SerializedName("key")
        public String key;

        @SerializedName("href")
        public Map<String, CardMsgHrefUrlContent> href;

        @SerializedName("mark")
        public CardMsgImageContent mark;

        @SerializedName("name")
        public CardMsgTextContent name;

        @SerializedName("modal")
        public CardMsgModal modal;
    }

    /**
     * A text link among the actions.
     */
    public static class CardMsgFieldLink implements Serializable {
        @SerializedName("content")
        public CardMsgTextContent content;

        @SerializedName("url")
        public String url;
    }

    /**
     * The dialog a button opens; each textarea of body is one input field.
     */
    public static class CardMsgModal implements Serializable {
        @SerializedName("header")
        public String header;

        @SerializedName("body")
        public List<CardMsgTextarea> body;

        @SerializedName("extra")
        public String extra;

        @SerializedName("footer")
        public CardMsgModalFooter footer;
    }

    /**
     * The texts of the dialog's confirm and cancel buttons.
     */
    public static class CardMsgModalFooter implements Serializable {
        @SerializedName("confirm")
        public CardMsgTextContent confirm;

        @SerializedName("cancel")
        public CardMsgTextContent cancel;
    }

    /**
     * One field of the dialog: type 0 is an input named name, type 1 a read-only prompt text.
     */
    public static class CardMsgTextarea implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("placeholder")
        public String placeholder;

        /**
         * Parsed as an int here, while CardMsgInput.size is a long.
         */
        @SerializedName("size")
        public int size;

        @SerializedName("type")
        public int type;

        @SerializedName("prompt")
        public String prompt;
    }

    public static class CardMsgActionContent implements Serializable {
        @SerializedName("placeholder")
        public String placeholder;

        @SerializedName("value")
        public String value;
    }

    public static class CardMsgActionConfig implements Serializable {
        /**
         * A primitive, so a config object without the disable key reads as false. An element with
         * no config object at all leaves config null, which callers must check separately.
         */
        @SerializedName("disable")
        public boolean disable;
    }

    public static class CardMsgSelectionOption implements Serializable {
        @SerializedName("value")
        public String value;

        /**
         * The text shown for the option, kept apart from the value it stands for.
         */
        @SerializedName("content")
        public String content;
    }

    public static class CardMsgSelection implements Serializable {
        @SerializedName("key")
        public String key;

        @SerializedName("content")
        public CardMsgActionContent content;

        @SerializedName("config")
        public CardMsgActionConfig config;

        @SerializedName("options")
        public List<CardMsgSelectionOption> options;
    }

    public static class CardMsgDatePicker implements Serializable {
        @SerializedName("key")
        public String key;

        @SerializedName("content")
        public CardMsgActionContent content;

        @SerializedName("config")
        public CardMsgActionConfig config;
    }

    public static class CardMsgInput implements Serializable {
        @SerializedName("key")
        public String key;

        @SerializedName("content")
        public CardMsgActionContent content;

        @SerializedName("config")
        public CardMsgActionConfig config;

        /**
         * A long, unlike the int size of a dialog textarea.
         */
        @SerializedName("size")
        public long size;
    }

    public static class CardMsgDivAlignment implements Serializable {
        /**
         * Both sides are plain strings copied from JSON. Nothing on the proto path sets alignment.
         */
        @SerializedName("div_left")
        public String divLeft;

        @SerializedName("div_right")
        public String divRight;
    }
}
