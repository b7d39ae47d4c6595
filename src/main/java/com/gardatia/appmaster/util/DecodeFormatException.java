/*
 * IOException with a message; decodeBuffer does not catch it, so it reaches callers.
 */
package com.gardatia.appmaster.util;

import java.io.IOException;

@SuppressWarnings("serial")
public class DecodeFormatException extends IOException {
    public DecodeFormatException(String desc) {
        super(desc);
    }
}
