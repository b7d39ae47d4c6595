/*
 * Holds one compile-time int constant, inlined wherever it is read.
 */
package com.gardatia.appmaster;

public final class R$raw {
    public static final int uuprotocol = 2131099648;
}
