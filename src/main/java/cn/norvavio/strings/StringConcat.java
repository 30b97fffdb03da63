/*
 * Joins two strings through a StringBuilder; a null argument is appended as the text null.
 */
package cn.norvavio.strings;

public final class StringConcat {
    public static String concat(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2).toString();
    }
}
