/*
 * Pairs numeric error codes with the message texts that handlingApiExceptions shows as toasts.
 */
package cn.edu.elvevel.base.data.retrofit.entity

/**
 * Both properties are var, so reassigning code or errorMsg at runtime changes matching and toast
 * text app-wide.
 */
enum class HttpError(var code: Int, var errorMsg: String) {
    UNKNOWN_ERROR(-1, "Unknown error, InfoPlus got itself in trouble."),
    EXCEPTION(-2, "Exception"),
    BAD_PARAMETERS(10001, "Invalid Parameters"),
    AUTHENTICATION_FAILED(10002, "Authentication failed"),
    ENTITLE_FAILURE(10003, "EntitleService Unavailable"),
    INTERNAL_FAILURE(10004, "Server got itself in trouble"),
    INSERT_FAILURE(10005, "Insert Data failed"),
    UPDATE_FAILURE(10006, "Update Data failed"),
    ACCESS_TOKEN_EXPIRED(10007, "令牌过期"),
    GETDATA_NOT_FOUND(10008, "数据不存在"),
    AUTHENTICATION_SCOPE_FAILED(10010, "AUTHENTICATION_SCOPE_FAILED"),
    /**
     * Its code 9999 is also an errno that ApiResponse.isSuccess treats as success.
     */
    ERROR_TIMEOUT(9999,"响应超时"),
}
