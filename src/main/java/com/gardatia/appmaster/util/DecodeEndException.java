/*
 * Thrown by decodeAtom hooks to end BlockDecoder.decodeBuffer's line loop normally.
 */
package com.gardatia.appmaster.util;

import java.io.IOException;

@SuppressWarnings("serial")
public class DecodeEndException extends IOException {}
