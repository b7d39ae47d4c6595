/*
 * Lets other code supply purge state, looked up by download address, to LocalPurifyLauncher.
 */
package com.gardatia.appmaster.util;

public interface PurifyStatusProvider {

	PurgeState queryStatus(String downloadServerAddr);

}
