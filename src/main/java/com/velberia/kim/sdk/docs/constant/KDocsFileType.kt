/*
 * Lists known file extensions and kinds; create turns an extension string into one of them,
 * falling back to unknown.
 */
package com.velberia.kim.sdk.docs.constant

enum class KDocsFileType {
    //@formatter:off
    wps,
    wpt,
    doc,
    dot,
    rtf,
    docx,
    dotx,
    docm,
    dotm,
    wpss,
    xml,
    wdoc,

    et,
    ett,
    xls,
    xlsx,
    xlt,
    xltx,
    csv,
    xlsm,
    xltm,
    xlsb,
    ets,
    xlam,
    xla,
    xlw,
    odc,
    uxdc,
    dbf,
    prn,
    wxls,

    ppt,
    pot,
    pps,
    dps,
    dpt,
    pptx,
    potx,
    ppsx,
    pptm,
    potm,
    ppsm,
    dpss,
    wpd,
    wppt,

    pdf,
    txt,
    unknown,

    text,
    folder,
    h5,
    img,
    music,
    note,

    pof,
    pom,
    zip,
    png,
    jpg,
    otl,
    wpso,
    eto,
    dpso,
    ofd,
    uof,
    mp3,
    mp4,
    kw,
    dbt,

    ksheet,
    ;//@formatter:on

    companion object {
        /**
         * Matching uses the lowercased text with no leading dot, so "DOCX" gives docx while
         * ".docx" gives unknown.
         */
        fun create(ext: String): KDocsFileType {
            return try {
                valueOf(ext.lowercase())
            } catch (e: Exception) {
                // Any lookup failure returns unknown instead of throwing.
                unknown
            }
        }
    }
}
