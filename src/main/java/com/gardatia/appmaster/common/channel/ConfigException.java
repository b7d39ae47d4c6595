/*
 * Checked exception that hasMarket throws when the downloaded market config can't answer.
 */
package com.gardatia.appmaster.common.channel;

public class ConfigException extends Exception {
    public ConfigException(String description) {
        super(description);
    }
}
