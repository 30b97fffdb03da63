/*
 * Converts epoch-millisecond timestamps to picker days and formatted date strings, and back again.
 * Also maps parsed card JSON (CardJsonResp types) into the CardMsg model. Each turn() builds a
 * fresh CardMsg object and copies fields directly. It calls the matching turn() on nested objects,
 * list entries and map values, so converting a button or div converts its whole subtree in one
 * call. Missing nested parts stay null, while missing flags and sizes get defaults of false or
 * zero.
 */
package com.velberia.kim.sdk.cardmessage

import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.util.CardJsonResp
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.woa.lib.utils.WResourcesUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 将时间戳转为日期, 非正数时间戳返回 null
 */
internal fun Long.toCalendarDay(): CalendarDay? {
    // Zero and negative values give null rather than a date, so callers must handle a missing day.
    if (this <= 0) {
        return null
    }
    // Uses the default time zone, so one timestamp can fall on different days in different zones.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Calendar.MONTH is zero-based. The +1 here and the -1 in toTimeStamp keep the two conversions
    // in step: a March timestamp gives MONTH 2, then month 3 here.
    return CalendarDay.from(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DATE)
    )
}

/**
 * 将选择的日期转为时间戳
 */
internal fun CalendarDay.toTimeStamp(): Long {
    // getInstance starts from the current moment, and set(year, month, day) replaces only the date
    // fields. The result therefore keeps the current hour, minute, second and millisecond rather
    // than midnight.
    val calendar = Calendar.getInstance()
    // Undoes the +1 from toCalendarDay, so CalendarDay month 3 becomes Calendar month 2.
    calendar.set(year, month - 1, day)
    return calendar.timeInMillis
}

/**
 * The pattern comes from a string resource, so it can differ per language. A new formatter is
 * built on every call, and the default locale and time zone decide the output.
 */
internal fun Long.toYearMonthDay(): String =
    SimpleDateFormat(
        WResourcesUtil.getString(R.string.kim_ui_card_year_month_day_format),
        Locale.getDefault()
    )
        .format(Date(this))

fun CardJsonResp.CardMsgHeader.turn(): CardMsg.CardMsgHeader {
    val header = CardMsg.CardMsgHeader()
    // Title and subtitle are each converted by their own turn(); a missing one stays null.
    header.title = title?.turn()
    header.subTitle = subTitle?.turn()
    return header
}

fun CardJsonResp.CardMsgHrefUrlContent.turn(): CardMsg.CardMsgHrefUrlContent {
    val url = CardMsg.CardMsgHrefUrlContent()
    url.url = this.url
    url.androidUrl = this.androidUrl
    url.iosUrl = this.iosUrl
    url.pcUrl = this.pcUrl
    return url
}

fun CardJsonResp.CardMsgConfig.turn(): CardMsg.CardMsgConfig {
    val config = CardMsg.CardMsgConfig()
    config.operatorAllowList = operatorAllowList
    // A missing updateSingle becomes false.
    config.updateSingle = updateSingle ?: false
    this.todoSwitch = todoSwitch
    this.filterKey = filterKey
    return config
}

fun CardJsonResp.CardMsgTextContent.turn(): CardMsg.CardMsgTextContent {
    val content = CardMsg.CardMsgTextContent()
    content.type = type
    content.text = text
    return content
}

fun CardJsonResp.CardMsgTextarea.turn(): CardMsg.CardMsgTextarea {
    val textarea = CardMsg.CardMsgTextarea()
    // A missing size becomes 0. The input converter below applies the same rule with 0L.
    textarea.size = size ?: 0
    textarea.name = name
    textarea.placeholder = placeholder
    return textarea
}

fun CardJsonResp.CardMsgModal.turn(): CardMsg.CardMsgModal {
    val modal = CardMsg.CardMsgModal()
    // The header is assigned as is, while each body entry is converted in order; a null body stays
    // null.
    modal.header = header
    modal.body = body?.map {
        it.turn()
    }
    return modal
}

fun CardJsonResp.CardMsgButton.turn(): CardMsg.CardMsgButton {
    val button = CardMsg.CardMsgButton()
    button.key = key
    button.content = content?.turn()
    button.style = style
    button.modal = modal?.turn()
    button.url = url
    // mapValues keeps every key and converts only each value with its turn().
    button.href = href?.mapValues {
        it.value.turn()
    }
    return button
}

fun CardJsonResp.CardMsgActionContent.turn(): CardMsg.CardMsgActionContent {
    val content = CardMsg.CardMsgActionContent()
    content.placeholder = placeholder
    content.value = value
    return content
}

fun CardJsonResp.CardMsgActionConfig.turn(): CardMsg.CardMsgActionConfig {
    val config = CardMsg.CardMsgActionConfig()
    // A missing disable flag becomes false.
    config.disable = disable ?: false
    return config
}

fun CardJsonResp.CardMsgSelectionOption.turn(): CardMsg.CardMsgSelectionOption {
    val option = CardMsg.CardMsgSelectionOption()
    option.content = content
    option.value = value
    return option
}

fun CardJsonResp.CardMsgSelection.turn(): CardMsg.CardMsgSelection {
    val selection = CardMsg.CardMsgSelection()
    selection.content = content?.turn()
    selection.key = key
    selection.config = config?.turn()
    // Options are converted entry by entry, keeping their order.
    selection.options = options?.map {
        it.turn()
    }
    return selection
}

fun CardJsonResp.CardMsgDatePicker.turn(): CardMsg.CardMsgDatePicker {
    val datePicker = CardMsg.CardMsgDatePicker()
    datePicker.content = content?.turn()
    datePicker.key = key
    datePicker.config = config?.turn()
    return datePicker
}

fun CardJsonResp.CardMsgInput.turn(): CardMsg.CardMsgInput {
    val input = CardMsg.CardMsgInput()
    input.content = content?.turn()
    input.key = key
    input.config = config?.turn()
    // Size is a Long here, so the default is 0L.
    input.size = size ?: 0L
    return input
}

fun CardJsonResp.CardMsgText.turn(): CardMsg.CardMsgText {
    val text = CardMsg.CardMsgText()
    text.content = content?.turn()
    text.link = link?.turn()
    text.href = href?.mapValues {
        it.value.turn()
    }
    // A missing limitRows becomes 0.
    text.limitRows = limitRows ?: 0
    return text
}

fun CardJsonResp.CardMsgImageContent.turn(): CardMsg.CardMsgImageContent {
    val content = CardMsg.CardMsgImageContent()
    content.storeKey = storeKey
    return content
}

fun CardJsonResp.CardMsgImage.turn(): CardMsg.CardMsgImage {
    val image = CardMsg.CardMsgImage()
    image.content = content?.turn()
    image.link = link?.turn()
    return image
}

fun CardJsonResp.CardMsgDivAlignment.turn(): CardMsg.CardMsgDivAlignment {
    val alignment = CardMsg.CardMsgDivAlignment()
    alignment.divLeft = divLeft
    alignment.divRight = divRight
    return alignment
}

fun CardJsonResp.CardMsgDiv.turn(): CardMsg.CardMsgDiv {
    val div = CardMsg.CardMsgDiv()
    div.division = division
    div.link = link?.turn()
    // Fields are converted element by element; link and alignment stay null when absent.
    div.fields = fields?.map {
        it.turn()
    }
    div.alignment = alignment?.turn()
    return div
}

fun CardJsonResp.CardMsgElemHR.turn(): CardMsg.CardMsgElemHR {
    val elemHR = CardMsg.CardMsgElemHR()
    elemHR.style = style
    return elemHR
}

fun CardJsonResp.CardMsgPicTextTitle.turn(): CardMsg.CardMsgPicTextTitle {
    val title = CardMsg.CardMsgPicTextTitle()
    title.text = text?.turn()
    title.img = img?.turn()
    return title
}

fun CardJsonResp.CardMsgVideoContent.turn(): CardMsg.CardMsgVideoContent {
    val content = CardMsg.CardMsgVideoContent()
    content.videoStoreKey = videoStoreKey
    content.coverStoreKey = coverStoreKey
    return content
}

fun CardJsonResp.CardMsgVideo.turn(): CardMsg.CardMsgVideo {
    val video = CardMsg.CardMsgVideo()
    video.content = content?.turn()
    return video
}

fun CardJsonResp.CardMsgCarousel.turn(): CardMsg.CardMsgCarousel {
    val carousel = CardMsg.CardMsgCarousel()
    // Each element goes through its own turn(), so the whole carousel converts in one call.
    carousel.elements = elements?.map {
        it.turn()
    }
    return carousel
}
