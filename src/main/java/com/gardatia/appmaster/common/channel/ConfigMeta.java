/*
 * Metadata read from the top of a config document; utime is epoch milliseconds, or 0 when the
 * timestamp failed to parse.
 */
package com.gardatia.appmaster.common.channel;

public class ConfigMeta {
    public String version;
    public String configId;
    public long utime;
    public String type;

    @Override
    public String toString() {
        return "ChannelConfigMeta{" +
                "version='" + version + '\'' +
                ", configId='" + configId + '\'' +
                ", utime=" + utime +
                ", type='" + type + '\'' +
                '}';
    }
}
