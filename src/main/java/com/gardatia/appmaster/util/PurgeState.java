package com.gardatia.appmaster.util;

/**
 * Where a local purify of one download stands: a status code (1, 2, 7 running, 6 queued or done,
 * 4 and 5 finished), its progress, and the score the purify gave the app.
 */
public class PurgeState {
    public int status;
    public int progress;
    public int score;

    public PurgeState() {
    }

    public PurgeState(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "PurgeState{status=" + status + ", progress=" + progress + ", score=" + score + "}";
    }
}
