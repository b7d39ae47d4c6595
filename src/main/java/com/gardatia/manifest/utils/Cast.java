/*
 * Wraps a String as a CharSequence, passing null through unchanged.
 */
package com.gardatia.manifest.utils;

public class Cast {
    public static final  CharSequence toCharSequence(String string) {
        return string == null ? null : new CSString(string);
    }
}
