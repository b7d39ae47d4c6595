/*
 * Callback contract with one completion signal and three outcomes that carry a detail string:
 * result, warning and failure.
 */
package com.gardatia.appmaster;

public interface ResultCallback {
    void onDone();

    void onResult(String detail);

    void onWarning(String detail);

    void onFailure(String detail);
}
