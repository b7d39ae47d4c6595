package com.gardatia.appmaster.control.permission.purge;

import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

class StorePurge extends QueuePurge {

    final PurgeService service;

    public StorePurge(PurgeService service, Looper looper) {
        super(service, looper);
        this.service = service;
        PurgeService.sManagerType1 = PurgeServices.getUninstallHandler(service);
        callback = PurgeService.sManagerType1;
        workDir = new File(service.getFilesDir(), "store_purge");
    }

    void handleRemoveRequest(PurgeRequest request) {
        PurgeTask2 task = currentTask;
        // A running match is only marked finished; otherwise the first pending match is flagged
        // and removed.
        if (task == null || !matchesRequest(task, request)) {
            synchronized (pendingTasks) {
                for (PurgeTask2 item : (LinkedList<PurgeTask2>) pendingTasks) {
                    if (matchesRequest(item, request)) {
                        item.finished = true;
                        // mPurgeQueue is this instance when the dispatcher created it; the break
                        // avoids changing the list mid-iteration.
                        service.mPurgeQueue.pendingTasks.remove(item);
                        break;
                    }
                }
            }
        } else {
            task.finished = true;
        }
    }

    private boolean matchesRequest(PurgeTask2 item, PurgeRequest request) {
        // Tag is compared with the task's tag, label with getLabel(); either match is enough.
        return !TextUtils.isEmpty(request.tag) && TextUtils.equals(item.tag, request.tag)
                || (!TextUtils.isEmpty(request.label) && TextUtils.equals(item.getLabel(), request.label));
    }
}
