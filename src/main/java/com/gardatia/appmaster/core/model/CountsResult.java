package com.gardatia.appmaster.core.model;

/**
 * The two app counts of a tab pair: first the sensitive apps, second the others.
 */
public class CountsResult {
    private final int first;
    private final int second;

    public CountsResult(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
