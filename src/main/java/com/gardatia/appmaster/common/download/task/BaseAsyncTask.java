package com.gardatia.appmaster.common.download.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A background task run on a given executor: {@link #onPreExecute()} on the caller's thread,
 * {@link #doInBackground(Object[])} on the executor, then {@link #onPostExecute(Object)} on the main
 * thread, or {@link #onCancelled()} there when the task was cancelled.
 */
public abstract class BaseAsyncTask {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled = false;
    private volatile Thread worker;

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onProgressUpdate(Object... values) {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled() {
    }

    public final boolean isTaskCancelled() {
        return cancelled;
    }

    /** Marks the task cancelled; with mayInterrupt, also interrupts its running thread. */
    public final boolean cancelTask(boolean mayInterrupt) {
        cancelled = true;
        Thread t = worker;
        if (mayInterrupt && t != null) {
            t.interrupt();
        }
        return true;
    }

    public void cancel() {
        cancelTask(true);
    }

    public final BaseAsyncTask executeOnExecutor(Executor executor, final Object... params) {
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                worker = Thread.currentThread();
                Object result = null;
                try {
                    if (!cancelled) {
                        result = doInBackground(params);
                    }
                } finally {
                    worker = null;
                    Thread.interrupted();
                }
                final Object r = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(r);
                        }
                    }
                });
            }
        });
        return this;
    }
}
