/*
 * Wraps a String as a CharSequence, delegating each call to it.
 */
package com.gardatia.manifest.utils;

public class CSString implements  CharSequence{

    private String m_string;

    public CSString(String string) {
        // Null is stored as empty, so length() then returns 0.
        m_string = string == null ? "" : string;
    }

    @Override
    public char charAt(int i) {
        return m_string.charAt(i);
    }

    @Override
    public int length() {
        return m_string.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Subsequences are new wrappers around the substring.
        return new CSString(m_string.substring(start, end));

    }

    @Override
    public String toString() {
        return m_string;
    }
}
