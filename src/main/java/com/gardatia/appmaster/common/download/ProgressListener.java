/*
 * Receives bytes read so far, bytes expected, a tag and a force flag, and returns a boolean to its
 * caller.
 */
package com.gardatia.appmaster.common.download;

public interface ProgressListener {

    boolean shouldContinue(long totalBytesRead, long totalBytesExpectedToRead, String tag, boolean forceUpdate);

}
