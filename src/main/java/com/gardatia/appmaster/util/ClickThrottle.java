/*
 * Treats a click as rapid when it comes under 300 ms after the last accepted click; rapid clicks
 * do not move that mark, and gaps over 5000 ms in either direction reset it.
 */
package com.gardatia.appmaster.util;

public class ClickThrottle {

    private static long lastClickTime = 0;

    public static boolean isRapidClick() {
        boolean retVal = false;
        final long now = System.currentTimeMillis();
        if ( Math.abs( now - lastClickTime ) > 5000 ) {
            lastClickTime = now;
        } else if ( now < ( lastClickTime + 300 ) ) {
            retVal = true;
        } else {
            lastClickTime = now;
        }
        return retVal;
    }

}
