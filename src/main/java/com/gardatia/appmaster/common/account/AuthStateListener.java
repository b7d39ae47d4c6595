/*
 * Callback that AccountManager invokes on each listener after a successful login.
 */
package com.gardatia.appmaster.common.account;

public interface AuthStateListener {
    void onSuccess();
}
