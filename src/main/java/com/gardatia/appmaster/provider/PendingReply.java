package com.gardatia.appmaster.provider;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A wrapper for a data result.
 */
public class PendingReply {

    public byte[] data = null;
    /**
     * Capacity 1: the single add() per request releases the single take() in waitForResult.
     */
    public ArrayBlockingQueue replyQueue = new ArrayBlockingQueue(1);
}
