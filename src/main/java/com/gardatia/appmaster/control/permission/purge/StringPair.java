/*
 * Mutable holder for two strings, which ApkInfoProvider.getSignature returns.
 */
package com.gardatia.appmaster.control.permission.purge;

/**
 * Simple tuple for two strings.
 */
public class StringPair {
    public StringPair(String val1, String val2) {
        this.first = val1;
        this.second = val2;
    }

    public String first;
    public String second;
}
