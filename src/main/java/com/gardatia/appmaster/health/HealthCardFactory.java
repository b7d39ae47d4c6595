package com.gardatia.appmaster.health;

import a.a.a_2;

/**
 * This is an enum singleton, but b() returns a new card on each call.
 */
public enum HealthCardFactory implements a_2 {
    INSTANCE;
    
    public static a_2 getInstance() {
        return INSTANCE;
    }
    
    public HealthCard createCard() {
        return new HealthCard();
    }
    
    @Override
    public Object b() {
        return createCard();
    }

}
