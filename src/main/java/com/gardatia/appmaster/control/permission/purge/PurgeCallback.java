package com.gardatia.appmaster.control.permission.purge;

interface PurgeCallback {

    void onDone();
}
