/*
 * Exposes the configs column names and CONTENT_URI, adding no members.
 */
package com.gardatia.appmaster.provider;

public final class ConfigsContract implements ConfigsColumns {
}
