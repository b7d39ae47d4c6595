/*
 * Returns the given HealthCard unchanged, typed as HealthCardApi, for DataFactory.
 */
package com.gardatia.appmaster.presentation.modules;

import com.gardatia.appmaster.health.HealthCard;
import com.gardatia.appmaster.health.HealthCardApi;

public class DataModule {

    HealthCardApi adapt(HealthCard api) {
        return api;
    }
}
