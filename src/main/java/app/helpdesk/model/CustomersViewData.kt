/*
 * Mutable view row; name and avatar accept null but start as empty strings, and both ids start at
 * 0.
 */
package app.helpdesk.model

data class CustomersViewData(var serviceID: Long = 0,
                             var userID: Long = 0,
                             var name: String? = "",
                             var avatar: String? = "")
