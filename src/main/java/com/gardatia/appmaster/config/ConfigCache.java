package com.gardatia.appmaster.config;

/**
 * Holds the last configuration taken from the state manager, for the screens that read it later.
 */
public class ConfigCache {

    private static volatile Object config;

    public static void set(Object value) {
        config = value;
    }
}
