package com.gardatia.appmaster.health;

import dagger.internal.Factory;

/**
 * This is an enum singleton, but get() returns a new card on each call.
 */
public enum HealthCardFactory implements Factory {
    INSTANCE;
    
    public static Factory getInstance() {
        return INSTANCE;
    }
    
    public HealthCard createCard() {
        return new HealthCard();
    }
    
    @Override
    public Object get() {
        return createCard();
    }

}
