package com.gardatia.appmaster.state;

/**
 * The app's state holder, read by AllAppActivity to refresh ConfigCache. getInstance() is null
 * until an instance is set up; nothing in this build sets one up, so ConfigCache keeps what it holds.
 */
public class StateManager {

    private static volatile StateManager instance;

    private Object config;

    public static StateManager getInstance() {
        return instance;
    }

    public Object getConfig() {
        return config;
    }
}
