/*
 * Extends PurgeNotifier2's task callbacks with local broadcasts. Most callbacks run the superclass
 * first, then send an action_local_purify_response intent keyed by the task tag, and record the
 * same state in LocalPurifyLauncher. Some callbacks also post runnables on handler that open
 * InstallerCleanActivity or StoreCleanTaskActivity or show a status toast. notifyItemAdded calls
 * waitForSignal after posting the installer screen, before its broadcast.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardatia.appmaster.InstallApkResultBuilder;
import com.gardatia.appmaster.Purge.InstallApkResult;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.util.PurgeState;

public class PurgeResultNotifier extends PurgeNotifier2 {
    private final static String TAG = PurgeResultNotifier.class.getSimpleName();

    public PurgeResultNotifier(Context context) {
        super(context);
    }

    /**
     * Maps a stage code to a percent: 10001 gives 5, 10002 through 10008 give 15 to 85, 10009 and
     * 10010 give 100, and any other value gives 0. For example, getProgress(10007) is 65.
     */
    public static int getProgress(int value) {
        switch ( value ) {
            case 10001: {
                return 5;
            }
            case 10002: {
                return 15;
            }
            case 10003: {
                return 25;
            }
            case 10004: {
                return 35;
            }
            case 10005: {
                return 45;
            }
            case 10006: {
                return 55;
            }
            case 10007: {
                return 65;
            }
            case 10008: {
                return 85;
            }
            case 10009:
            case 10010: {
                return 100;
            }
        }
        return 0;
    }

    /**
     * Sends state 3 for path; used when an item changes without finishing or switches without
     * success.
     */
    private void broadcastState(String path, int count) {
        if ( !TextUtils.isEmpty(path) ) {
            int progress = getProgress(count);
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 3);
            intent.putExtra("download_progress_url", path);
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(path, new PurgeState(3, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Sends state 4 for a task whose result code counts as success.
     */
    private void notifyCopied(PurgeTask2 task) {
        if ( !TextUtils.isEmpty(task.getTag()) ) {
            int index = getProgress(task.getIndex());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 4);
            intent.putExtra("download_progress_url", task.getTag());
            intent.putExtra("download_progress_data", index);
            LocalPurifyLauncher.updateState(task.getTag(), new PurgeState(4, index));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Sends state 5 for a finished task.
     */
    private void notifyDeleted(PurgeTask2 task) {
        if ( !TextUtils.isEmpty(task.getTag()) ) {
            int index = getProgress(task.getIndex());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 5);
            intent.putExtra("download_progress_url", task.getTag());
            intent.putExtra("download_progress_data", index);
            LocalPurifyLauncher.updateState(task.getTag(), new PurgeState(5, index));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void notifyProgress(PurgeTask2 target) {
        super.notifyProgress(target);
        // The index check stops progress broadcasts at 10010, while 10009 still sends 100.
        if ( !TextUtils.isEmpty(target.getTag()) && target.getIndex() < 10010 ) {
            int progress = getProgress(target.getIndex());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 2);
            intent.putExtra("download_progress_url", target.getTag());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(target.getTag(), new PurgeState(2, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void notifyItemUpdated(PurgeTask2 target) {
        super.notifyItemUpdated(target);
        // Sends state 6 for any task with a nonempty tag.
        if ( !TextUtils.isEmpty(target.getTag()) ) {
            int progress = getProgress(target.getIndex());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 6);
            intent.putExtra("download_progress_url", target.getTag());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(target.getTag(), new PurgeState(6, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void notifyItemAdded(PurgeTask2 target) {
        super.notifyItemAdded(target);
        // A forced task without ext enabled gets the installer-clean screen, and waitForSignal is
        // called before continuing.
        if ( !target.isExtEnabled() && target.isForced() ) {
            handler.post(new InstallerCleanLauncher2(this));
            waitForSignal();
        }
        // The state 7 broadcast carries the source APK path and goes out for every task with a tag
        // and without ext enabled.
        if ( !TextUtils.isEmpty(target.getTag()) && !target.isExtEnabled() ) {
            int progress = getProgress(target.getIndex());
            Intent intent = new Intent("action_local_purify_response");
            intent.putExtra("state", 7);
            intent.putExtra("download_progress_url", target.getTag());
            intent.putExtra("apk_path", target.getSourceFilePath());
            intent.putExtra("download_progress_data", progress);
            LocalPurifyLauncher.updateState(target.getTag(), new PurgeState(7, progress));
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void notifyItemRemoved(PurgeTask2 target) {

        // Opens the store-clean screen in every case except the forced, ext-disabled one that
        // notifyItemAdded handled. This post comes before the superclass call.
        if ( target.isExtEnabled() || !target.isForced() ) {
           handler.post(new StoreCleanLauncher2(this, target));
        }
        super.notifyItemRemoved(target);
    }

    @Override
    public void notifyItemChanged(PurgeTask2 target) {
        super.notifyItemChanged(target);
        // A finished task gives state 5, and any other task gives state 3.
        if ( target.isFinished() ) {
            notifyDeleted(target);
        } else {
            broadcastState(target.getTag(), target.getIndex());
        }
        // Always reports install end with status 1 and progress 0 for the task label, whichever
        // branch ran.
        PurgeService.notifyInstallEnd(context, new InstallApkResultBuilder().setProgress(0).setStatus(1).setPackageName(target.getLabel()).build());

        handler.post(new PurgeCompletionTask(this, target));
    }

    @Override
    public void notifyItemSwitched(PurgeTask2 target) {
        super.notifyItemSwitched(target);
        // A successful result code gives state 4; anything else gives state 3 with the mapped
        // index.
        if ( InstallApkResult.isSuccess(target.getResultCode()) ) {
            notifyCopied(target);
        } else {
            broadcastState(target.getTag(), target.getIndex());
        }
    }
}
