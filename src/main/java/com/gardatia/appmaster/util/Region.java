/*
 * Picks which display name of a SupportedLoc to use: China for the JSON "name" field, Abroad for
 * "name-en".
 */
package com.gardatia.appmaster.util;

public enum Region {
    China,
    Abroad
}
