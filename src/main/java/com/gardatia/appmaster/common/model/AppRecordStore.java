/*
 * Writes AppRecord data back to storage in two ways. persist saves the full row through
 * AppConfigDao, while persistRecord converts the record into a CacheRecord with toRecord and hands
 * it to AppInfoUpdater.updateIfExists. The conversion packs the permission states and the control
 * block into byte arrays.
 */
package com.gardatia.appmaster.common.model;

import android.content.Context;

import com.gardatia.appmaster.common.history.AppInfoUpdater;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppConfigDao;

@Deprecated
public class AppRecordStore
{
    private static final String LOG_TAG = AppRecordStore.class.getSimpleName();
    
    public static void persist(AppRecord record) {
        AppConfigDao.saveAppInfo(AppConfigDao.fromAppEntry(record));
    }

    public static boolean persistRecord(Context appContext, AppRecord permissionSet, boolean recache)
    {
        // The recache argument overwrites the hidden value copied from the record.
        CacheRecord localCacheRecord = toRecord(permissionSet);
        if (localCacheRecord != null)
            localCacheRecord.hidden = recache;
        return writeRecord(appContext, localCacheRecord);
    }

    public static boolean writeRecord(Context appContext, CacheRecord paramCacheRecord)
    {
        // A null record reports false without any write.
        if (paramCacheRecord != null)
             return AppInfoUpdater.updateIfExists(appContext, paramCacheRecord);
        else
            return false;
    }

    public static CacheRecord toRecord(AppRecord appSet)
    {
        CacheRecord record = null;
        // Any exception is logged and the partly filled record is still returned, because the
        // object exists before the first field is read.
        try
        {
            record = new CacheRecord();
            record.dbId = appSet.getLastUpdateTime();
            record.packageName = appSet.getPackageName();
            record.level = appSet.getLevel();
            // The permission states go into iconData, and the control block's bytes go into
            // certificate.
            record.iconData = PermissionMapper.writePermissionStates(appSet.permissions);
            record.certificate = appSet.control.toBytes();
            record.label = appSet.getTitle();
            record.versionCode = appSet.getVersionCode();
            record.versionName = appSet.getVersionName();
            record.flags = appSet.flags;
            record.pending = false;
            record.category = appSet.getCategory();
            record.score = appSet.getScore();
            record.uid = appSet.uid;
            record.managed = appSet.isManaged();
            record.hidden = appSet.hidden;
            record.notifiable = appSet.isNotifiable();
        } catch (Exception e)
        {
            Logger.logErrorWithCause(LOG_TAG, e);
        }
        return record;
    }
}
