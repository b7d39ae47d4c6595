/*
 * Returns the given StatusTask unchanged, typed as BaseTask, for ConfigFactory.
 */
package com.gardatia.appmaster.presentation.modules;

import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.core.task.StatusTask;

public class ConfigModule {
    BaseTask adapt(StatusTask task) {
        return task;
    }
}
