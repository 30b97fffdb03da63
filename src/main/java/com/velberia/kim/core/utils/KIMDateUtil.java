/*
 * Declares an empty class with no fields or methods.
 */
package com.velberia.kim.core.utils;

public class KIMDateUtil {
}
