/*
 * Pairs each flag name with an int value; None and __End both return 0 from getValue, so the value
 * alone cannot tell them apart.
 */
package com.gardatia.appmaster.core;

public enum InfoFlag {
    None(0),
    TrustAll(1),
    LocationInfo(2),
    DeviceName(3),
    NetLevel(4),
    __End(0);
    
    private int value;

    private InfoFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
