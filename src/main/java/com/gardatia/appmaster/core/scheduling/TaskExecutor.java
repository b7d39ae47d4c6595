package com.gardatia.appmaster.core.scheduling;

import java.util.concurrent.Executor;

/**
 * Adds nothing to Executor; BaseTask hands it to Schedulers.from when subscribing.
 */
public interface TaskExecutor extends Executor {
}
