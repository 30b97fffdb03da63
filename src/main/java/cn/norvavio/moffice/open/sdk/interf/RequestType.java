/*
 * HTTP methods a Request can carry; a new Request starts as GET.
 */
package cn.norvavio.moffice.open.sdk.interf;

public enum RequestType {
    GET, POST, PUT, DELETE, HEAD
}
