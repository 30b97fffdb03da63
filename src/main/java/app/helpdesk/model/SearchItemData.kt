/*
 * Mutable search row; only highLight starts null, id and value start empty, and both flags start
 * false.
 */
package app.helpdesk.model

data class SearchItemData(var id: String = "",
                          var value: String = "",
                          var highLight: String? = null,
                          var isSelected: Boolean = false,
                          var isEnd: Boolean = false)
