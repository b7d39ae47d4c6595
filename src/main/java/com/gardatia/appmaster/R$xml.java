/*
 * Holds one compile-time int constant, 2131034112, inlined wherever read.
 */
package com.gardatia.appmaster;

public final class R$xml {
    public static final int accessibility_service_config = 2131034112;
}
