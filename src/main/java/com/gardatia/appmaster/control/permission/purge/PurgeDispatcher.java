package com.gardatia.appmaster.control.permission.purge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.gardatia.appmaster.Purge.InstallApkResult;

import java.util.List;

@SuppressWarnings("rawtypes")
class PurgeDispatcher extends Handler {

    final PurgeService service;

    public PurgeDispatcher(PurgeService service, Looper loop) {
        super(loop);
        this.service = service;
    }

    /**
     * Stops the service only when every handler that exists reports isRunning; a handler never
     * created counts as done.
     */
    private void stopIfIdle() {
        if ((service.mInstallController == null || service.mInstallController.isRunning())
                && (service.mPurgeQueue == null || service.mPurgeQueue.isRunning())
                && (service.mLocalPurifier == null || service.mLocalPurifier.isRunning())) {
            service.stopForeground(true);
            service.stopPurgeService();
        }
    }

    /**
     * Types 0, 1 and 2 each get their own HandlerThread and handler, created on first use; any
     * other type throws.
     */
    PurgeHandler getOrCreateHandler(int type) {
        PurgeHandler handler = null;
        if (type == 0) {
            if (service.mInstallController == null) {
                service.mInstallThread = new HandlerThread("WorkerThread");
                service.mInstallThread.start();
                service.mInstallController = new WorkerPurge(service, service.mInstallThread.getLooper());
            }
            handler = service.mInstallController;
        } else if (type == 1) {
            if (service.mPurgeQueue == null) {
                service.mCancelThread = new HandlerThread("storePurge");
                service.mCancelThread.start();
                service.mPurgeQueue = new StorePurge(service, service.mCancelThread.getLooper());
            }
            handler = service.mPurgeQueue;
        } else if (type == 2) {
            if (service.mLocalPurifier == null) {
                service.mContinueThread = new HandlerThread("installerPurge");
                service.mContinueThread.start();
                service.mLocalPurifier = new InstallerPurge(service, service.mContinueThread.getLooper());
            }
            handler = service.mLocalPurifier;
        } else {
            throw new RuntimeException();
        }
        return handler;
    }

    public void scheduleStopCheck() {
        // Earlier checks are dropped and one runs a second later, so a task started meanwhile
        // keeps the service up.
        removeMessages(11);
        sendMessageDelayed(obtainMessage(11), 1000L);
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 picks the handler type; for code 9, an arg2 of 1 means the cancel came from the
        // store.
        switch (msg.what) {
            case 12:
                getOrCreateHandler(msg.arg1).pause();
                break;
            case 13:
                getOrCreateHandler(msg.arg1).resume();
                break;
            case 9:
                getOrCreateHandler(msg.arg1).setTaskCancelled(msg.arg2 == 1);
                break;
            case 3:
                getOrCreateHandler(msg.arg1).onInstallFinished((InstallApkResult) msg.obj);
                break;
            case 1:
                getOrCreateHandler(msg.arg1).onTasksLoaded((List) msg.obj);
                break;
            case 4:
                getOrCreateHandler(msg.arg1).onReady();
                break;
            case 10:
                getOrCreateHandler(msg.arg1).onIdle();
                break;
            case 11:
                stopIfIdle();
                break;
            // Remove requests always go to type 1, which is the StorePurge.
            case 7:
                ((StorePurge) getOrCreateHandler(1)).handleRemoveRequest((PurgeRequest) msg.obj);
                break;
            // Unknown codes throw rather than being ignored.
            default:
                throw new RuntimeException("msg:" + msg.what);
        }
        super.handleMessage(msg);
    }
}
