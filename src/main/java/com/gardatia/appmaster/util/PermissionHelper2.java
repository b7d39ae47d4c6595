package com.gardatia.appmaster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ipc.PermissionParcels;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.CallerVerifier;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.ui.activity.DeviceType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Disguise back-end: the fake-location permission of an app, the disguise device model bound to
 * apps, and the phone checks that decide whether a fake location can be taken from the current
 * cell or must be chosen by the user.
 */
public class PermissionHelper2 {

    public static final int STATUS_OK = 0;
    /** A CDMA phone: its cell ids cannot stand in for a chosen place. */
    public static final int STATUS_CDMA = 1;
    /** No cell known now: the user must choose the place. */
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_NO_SIM = -2;
    public static final int ERROR_NO_PHONE = -3;

    private static final String KEY_DEV_NAME = "disguise_dev_name";
    private static final String KEY_DEV_MODEL = "disguise_dev_model";

    public static int getErrorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return ERROR_NO_PHONE;
        }
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return ERROR_NO_SIM;
        }
        return STATUS_OK;
    }

    public static boolean isSuccess(int code) {
        return code >= STATUS_OK;
    }

    public static String getStatusMessage(Context context, int code) {
        switch (code) {
            case ERROR_NO_PHONE:
                return context.getString(R.string.util_disguise_no_phone);
            case ERROR_NO_SIM:
                return context.getString(R.string.util_disguise_no_sim);
            case ERROR_UNKNOWN:
                return context.getString(R.string.util_disguise_no_cell);
            default:
                return "";
        }
    }

    public static int checkDeviceError(Context context) {
        int code = getErrorCode(context);
        if (!isSuccess(code)) {
            return code;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            return STATUS_CDMA;
        }
        try {
            if (tm.getCellLocation() == null) {
                return ERROR_UNKNOWN;
            }
        } catch (SecurityException e) {
            return ERROR_UNKNOWN;
        }
        return STATUS_OK;
    }

    public static boolean isUnknownError(int code) {
        return code == ERROR_UNKNOWN;
    }

    public static boolean isCdmaPhone(int code) {
        return code == STATUS_CDMA;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Stores the app's fine-location state and drops the app's cached answers. False when the app
     * has no location permission or its row is not stored.
     */
    public static boolean applyLocationPermission(Context context, AppRecord app, PermissionState state) {
        if (app == null) {
            return false;
        }
        PermissionInfo2 info = app.findPermissionInfo(PermissionType.ACCESS_FINE_LOCATION);
        if (info == null) {
            return false;
        }
        info.control = state;
        boolean saved = AppConfigDao.updatePermissionLevels(context, app.getPackageName(), Collections.singletonList(info));
        CallerVerifier.notifyClearCache(context, app.getPackageName());
        Dispatcher.sendRecord(app.uid, app.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged,
                PermissionType.ACCESS_FINE_LOCATION.getCode(), state.getValue());
        return saved;
    }

    public static void applyFakeLocationToAll(Context context, List apps) {
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            applyLocationPermission(context, (AppRecord) iterator.next(), PermissionState.Fake);
        }
    }

    /** The disguise device chosen last, or null when none was chosen. */
    public static DeviceType loadDisguiseDevice(Context context) {
        String model = DefaultPrefs.getString(KEY_DEV_MODEL, null);
        if (model == null) {
            return null;
        }
        return new DeviceType(DefaultPrefs.getString(KEY_DEV_NAME, null), model);
    }

    public static void saveDisguiseDevice(Context context, DeviceType device) {
        DefaultPrefs.setString(KEY_DEV_NAME, device.name);
        DefaultPrefs.setString(KEY_DEV_MODEL, device.model);
    }

    /**
     * Binds the chosen disguise device to the app (its type-4 config row: device name = model,
     * manufacturer = display name), or unbinds it, and tells the purged app.
     */
    public static void updateDisguiseDevice(Context context, AppRecord app, boolean bind) {
        DeviceType device = bind ? loadDisguiseDevice(context) : null;
        app.control.setDeviceName(device != null ? device.model : null);
        app.control.setManufacturer(device != null ? device.name : null);
        AppConfigDao.saveAppInfo(AppConfigDao.fromAppEntry(app));
        CallerVerifier.notifyClearCache(context, app.getPackageName());
        Dispatcher.sendRecord(app.uid, app.getPackageName(), ProtocolType.EProtocolType_u2a_GPermissionChanged,
                PermissionParcels.marshalModel(app.control.getManufacturer(), app.control.getDeviceName()));
    }

    /** The distinct app ids of the config rows that match the selection. */
    public static Set queryAppIds(Context context, String selection, String[] selectionArgs) {
        Set ids = new HashSet();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ConfigAppContract.CONTENT_URI2, new String[]{"appId"}, selection, selectionArgs, null);
            while (cursor != null && cursor.moveToNext()) {
                ids.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return ids;
    }
}
