/*
 * Holds the single ApkCache, created when this class is first initialized.
 */
package com.gardatia.appmaster.common.download;

class ApkCacheHolder {

    static ApkCache INSTANCE = new ApkCache();

}
