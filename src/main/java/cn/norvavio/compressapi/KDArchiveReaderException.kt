/*
 * Exception for archive reading errors; it offers the four usual Exception constructor forms,
 * taking a message, a cause, both or neither.
 */
package cn.norvavio.compressapi

class KDArchiveReaderException : Exception {
    constructor() : super()
    constructor(detailMessage: String?) : super(detailMessage)
    constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable)
    constructor(throwable: Throwable?) : super(throwable)
}
