/*
 * Holds a host's category, protocol, name and port in public mutable fields, and formats them as a
 * URL and a debug string.
 */
package com.gardatia.appmaster.common.channel;

public class HostEntry {

    public String category;

    public String protocol;
    public String host;
    public int port;

    private static final String TAG = HostEntry.class.getSimpleName();

    public String buildUrl() {
        return String.format("%s://%s:%d", protocol, host, port);
    }

    @Override
    public String toString() {
        return "Host{" +
                "category='" + category + '\'' +
                ", url='" + buildUrl() + '}';
    }
}
