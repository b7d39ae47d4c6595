/*
 * Relays purge events to a single PurgeListener on the main thread. Each notify method posts a
 * small Runnable to a Handler on the context's main looper, and that Runnable checks the listener
 * again before calling it. start and stop also set and clear the public running flag. Two static
 * helpers pick a toast string from a PurgeTask2's state or result code, and waitForSignal and
 * signal let one thread block until another wakes it. Several methods reach listener callbacks of
 * other names; for example, notifyItemAdded ends in onItemRemoved.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public abstract class PurgeNotifier2 {
    private static final String TAG = PurgeNotifier2.class.getSimpleName();
    protected Context context;
    protected Handler handler;
    public boolean running;
    /**
     * Package-private so the posted runnables can read it; a null listener makes every notify
     * method do nothing.
     */
    PurgeListener listener;
    /**
     * Monitor shared by waitForSignal and signal.
     */
    private Object lock = new Object();
    private PurgeTask2 info;
    private boolean silent;

    PurgeNotifier2(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Picks the string by task state. Finished tasks use the cancelled string or one chosen by
     * isReady. Unfinished tasks switch on getRank: ranks 3, 4, 5, 6, 9 and 17 share one
     * ready-dependent string, rank 15 uses it only when getCount is 1, and unlisted ranks fall to
     * a ready-dependent default. Showing a Toast needs a thread with a Looper.
     */
    public static void showStatusToast(Context context, PurgeTask2 info) {
        String message;
        boolean userResponsePurge = info.isReady();
        if (info.isFinished()) {
            message = info.isCancelled() ? context.getString(2131230842) :
                    context.getString(userResponsePurge ? 2131230843 : 2131231105, info.getDisplayName());
        } else {
            switch (info.getRank()) {
                case 1: {
                    message = context.getString(2131230850, info.getDisplayName());
                    break;
                }
                case 2: {
                    message = context.getString(2131230849, info.getDisplayName());
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6:
                case 9:
                case 17: {
                    message = context.getString(userResponsePurge ? 2131230851 : 2131231107, info.getDisplayName());
                    break;
                }
                case 15: {
                    int count = info.getCount();
                    if (1 == count) {
                        message = context.getString(userResponsePurge ? 2131230851 : 2131231107, info.getDisplayName());
                    } else {
                        message = context.getString(2131230852, info.getDisplayName());
                    }
                    break;
                }
                case 18: {
                    message = context.getString(2131230858);
                    break;
                }
                case 19: {
                    message = context.getString(2131230846);
                    break;
                }
                case 20: {
                    message = context.getString(2131230853, info.getDisplayName());
                    break;
                }
                case 21: {
                    message = context.getString(2131230848, info.getDisplayName());
                    break;
                }
                default: {
                    message = context.getString(userResponsePurge ? 2131230840 : 2131231106, info.getDisplayName());
                    break;
                }
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Maps getResultCode to a string, with several codes sharing one and isReady choosing between
     * pairs; a code not listed, for example 10, leaves message null and shows no toast.
     */
    public static void showErrorToast(Context context, PurgeTask2 info) {
        String message = null;
        boolean ready = info.isReady();
        switch (info.getResultCode()) {
            case 2:
            case 6: {
                message = context.getString(2131230840, info.getDisplayName());
                break;
            }
            case 3:
            case 9:
            case 11:
            case 15:
            case 16:
            case 18:
            case 22:
            case 24: {
                message = context.getString(ready ? 2131230843 : 2131231105, info.getDisplayName());
                break;
            }
            case 4:
            case 8:
            case 12:
            case 14:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25: {
                message = context.getString(ready ? 2131230840 : 2131231106, info.getDisplayName());
                break;
            }
            case 5: {
                message = context.getString(2131230843, info.getDisplayName());
                break;
            }
            case 7: {
                message = context.getString(2131230839, info.getDisplayName());
                break;
            }
            case 27: {
                message = context.getString(2131230858);
                break;
            }
            case 28: {
                message = context.getString(2131230846);
                break;
            }
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets running before posting; the posted StartNotifyRunnable then calls onBatchEnd.
     */
    public void start() {
        running = true;
        if (listener != null) {
            handler.post(new StartNotifyRunnable(this));
        }
    }

    public void setListener(PurgeListener listener) {
        this.listener = listener;
    }

    public void notifyProgress(PurgeTask2 info) {
        if (listener != null) {
            handler.post(new NotifyItemPurged(this, info));
        }
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setInfo(PurgeTask2 info) {
        this.info = info;
    }

    /**
     * Blocks the caller until another thread calls signal, and returns false if interrupted. A
     * signal sent while nobody waits is not remembered, and a spurious wakeup also returns true.
     */
    protected boolean waitForSignal() {
        synchronized (lock) {
            try {
                lock.wait();
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * notify wakes at most one thread waiting in waitForSignal.
     */
    public void signal() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public void notifyItemUpdated(PurgeTask2 info) {
        if (listener != null) {
            handler.post(new ProgressNotifyRunnable(this, info));
        }
    }

    public void notifyItemAdded(PurgeTask2 info) {
        if (listener != null) {
            handler.post(new ErrorNotifyRunnable(this, info));
        }
    }

    public boolean isSilent() {
        return silent;
    }

    public PurgeTask2 getInfo() {
        return info;
    }

    public void notifyItemRemoved(PurgeTask2 info) {
        if (listener != null) {
            handler.post(new NotifyItemFailed(this, info));
        }
    }

    /**
     * Clears running; the posted StopNotifyRunnable then calls onBatchStart.
     */
    public void stop() {
        running = false;
        if (listener != null) {
            handler.post(new StopNotifyRunnable(this));
        }
    }

    public void notifyItemChanged(PurgeTask2 info) {
        if (listener != null) {
            handler.post(new NotifyItemPaused(this, info));
        }
    }

    public PurgeListener getListener() {
        return listener;
    }

    public void notifyItemSwitched(PurgeTask2 info) {
        if (listener != null) {
            handler.post(new NotifyItemFinished(this, info));
        }
    }

    public void onInit() {
    }

    public void onRelease() {
    }
}
