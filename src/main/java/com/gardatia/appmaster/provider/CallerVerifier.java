/*
 * Checks who is calling in through Binder and throws SecurityException when the caller fails.
 * enforceSelfCall accepts only this process's uid. enforceCallerOwnsPackage also accepts a caller
 * whose uid owns the named package, checking the apps table first and the installed package
 * second. The class also holds lenient number parsers and sends clear-cache requests to another
 * provider.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;

import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.core.ZNativeCall;

/**
 * 调用者检查工具类.
 * 
 */
public class CallerVerifier {

    private static final String TAG = CallerVerifier.class.getSimpleName();
    private static final String[] PROJECTION_PKG = new String[] { AppsColumns.PKG_NAME };

    
    /**
     * Returns defVal on any parse failure, including null, non-numeric or out-of-int-range text;
     * e.g. "42" gives 42 and "4.2" gives defVal.
     */
    public static int parseIntOrDefault(String val, int defVal) {
        int result = defVal;
        try {
            Integer tmp = Integer.valueOf(val);
            result = tmp.intValue();
        } catch (Exception e) {
        }
        return result;
    }
    
    public static long parseLongOrDefault(String val, long defVal) {
        long result = defVal;
        try {
            Long tmp = Long.valueOf(val);
            result = tmp.longValue();
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * 检查调用者身份: 必须与本应用为同一 uid, 否则抛出 SecurityException.
     */
    public static void enforceSelfCall() {
        boolean ok = isSelfCall();
        if (!ok) {
            throw new SecurityException();
        }
    }

    /**
     * The request code travels in the where argument as a string, and the package goes in the
     * values under "pkg".
     */
    public static void notifyClearCache(Context context, String pkg){
        
        ContentValues cv = new ContentValues();
        cv.put("pkg", pkg);
        
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(Uri.parse("content://com.gardatia.appmaster.ppc"), cv, String.valueOf(ProtocolType.EProtocolType_u2p_ClearCache.getCode()), null);
    }
    
    /**
     * 检查调用者是否拥有指定的包: 本应用自身调用直接通过, 否则不满足要求时抛出 SecurityException.
     */
    public static void enforceCallerOwnsPackage(String packageName, Context context) {
        if (isSelfCall()) return;
        if (TextUtils.isEmpty(packageName)) {
            throw new SecurityException();
        }

        // The calling uid is read before clearCallingIdentity, because afterwards Binder reports
        // this process's own identity; clearing it lets the apps query run as this app.
        int uid = Binder.getCallingUid();
        long token = Binder.clearCallingIdentity();
        boolean ok = false;
        // Only live rows with a positive uuvc match, so a deleted entry never grants access.
        Cursor c = context.getContentResolver().query(
                AppsContract.APPS_URI, 
                PROJECTION_PKG, 
                AppsColumns.UID + "=? AND " + AppsColumns.UUVC + ">0 AND " + AppsColumns.DELETED + "=0", 
                new String[] { Integer.toString(uid) }, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String pkgName = c.getString(0);
                    if (TextUtils.equals(pkgName, packageName)) {
                        ok = true;
                        break;
                    }
                }
            } finally {
                c.close();
            }
        }
        Binder.restoreCallingIdentity(token);
        // 未在应用表中找到时, 再根据安装包校验调用者
        if (!ok) {
            PackageManager pm = context.getPackageManager();
            try {
                // Fallback: the package must exist, its APK path must pass the native check, and
                // it must belong to the calling uid. A missing package leaves ok false.
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (ai != null) {
                    if (ai.sourceDir != null && ZNativeCall.a2(ai.sourceDir)) {
                        ok = ai.uid == uid;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!ok) {
            throw new SecurityException();
        }
    }

    private static boolean isSelfCall() {
        return Binder.getCallingUid() == android.os.Process.myUid();
    }
}
