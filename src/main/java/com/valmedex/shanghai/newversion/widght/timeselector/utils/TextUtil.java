/*
 * Emptiness check: true for null or zero length; whitespace counts as text.
 */
package com.valmedex.shanghai.newversion.widght.timeselector.utils;

/**
 * 文本工具
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
