/*
 * Worker-thread side of AppDownloadStateFetcher. A build message runs fetcher.buildState on the
 * holder's task, forwards the holder to the fetcher's observer handler, and schedules a quit
 * message 30 seconds later. The quit message stops the worker looper and clears fetcher.handler;
 * both steps are taken under fetcher.lock, which the fetcher shares.
 */
package com.gardatia.appmaster.common.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FetchWorkerHandler extends Handler {

    final AppDownloadStateFetcher fetcher;

    public FetchWorkerHandler(AppDownloadStateFetcher fetcher, Looper looper) {
        super(looper);
        this.fetcher = fetcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // build the download state of a task
            case -791613427:
                DownloadTaskHolder holder = (DownloadTaskHolder) msg.obj;
                try {
                    /**
                     * 创建AppDownloadState对象
                     */
                    holder.state = fetcher.buildState(holder.task);
                    /**
                     * 将之前成功创建的AppDownloadState对象，发往fetcher.observer
                     */
                    Message copy = fetcher.observer.obtainMessage(msg.what);
                    copy.obj = holder;
                    copy.sendToTarget();
                } catch (Exception e) {
                    // A failed build forwards nothing, yet the code below still schedules the
                    // quit.
                    holder.state = null;
                }

                synchronized (fetcher.lock) {
                    if (fetcher.handler != null) {
                        /**
                         * 延迟30s后发送退出消息
                         */
                        Message empty = fetcher.handler.obtainMessage(-559038737);
                        // Each build schedules its own quit 30000 ms (30 s) later.
                        fetcher.handler.sendMessageDelayed(empty, 30000L);
                    }

                    // This break leaves the switch after the synchronized block has released the
                    // lock.
                    break;
                }
            // quit the worker looper
            case -559038737:
                synchronized (fetcher.lock) {
                    if (fetcher.handler != null) {
                        // Looper.quit drops messages still queued for this worker, and
                        // fetcher.handler is cleared under the lock.
                        fetcher.handler.getLooper().quit();
                        fetcher.handler = null;
                    }

                    break;
                }
            default:
                break;
        }
    }
}
