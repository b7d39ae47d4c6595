package com.gardatia.appmaster.util;

/**
 * Where a local purify of one download stands: a status code (1, 2, 7 running, 6 queued or done,
 * 3, 4 and 5 other steps) and its progress in percent.
 */
public class PurgeState {
    public int status;
    public int progress;

    public PurgeState() {
    }

    public PurgeState(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "PurgeState{status=" + status + ", progress=" + progress + "}";
    }
}
