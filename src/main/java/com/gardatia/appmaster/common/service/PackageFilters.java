/*
 * Static routines that build package maps and split them. getPackages yields name to
 * Pair(versionCode, meta), either from the apps content provider or from a PackageManager scan.
 * The extract and select helpers remove matching names from the map or key set passed in and
 * return them, so callers keep the leftovers in their own map. Several of them swallow exceptions
 * and return what they gathered so far.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.provider.AppsContract;
import org.apache.commons.io.IOUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.PackageInfoUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageFilters {
	
	public static PackageFilter createFilter(final EnumSet types) {
		return new CompositeFilter(types);
	}
	
	/**
	 * Maps pkgName to Pair(versionCode, uuvc) from provider rows. hasSandbox adds uuvc<=0 and
	 * hasSystem adds a clear lowest flags bit, each together with deleted=0. With both false the
	 * selection is null, so every row is returned.
	 */
	private static Map queryPackages(final Context context,
			final boolean hasSandbox,  final boolean hasSystem) {
		
		final Map packages = new HashMap();
		String deleted = null;
		
		if (hasSandbox) {
			if (hasSystem)
				deleted = "uuvc<=0 AND deleted=0 AND flags&1=0";
			else
				deleted = "uuvc<=0 AND deleted=0";
		} else {
			if (hasSystem)
				deleted = "flags&1=0 AND deleted=0";
		}
		
        Cursor cursor = context.getContentResolver().query(
        		AppsContract.APPS_URI, 
        		new String[] { "pkgName",
        					   "versionCode",
        					   "uuvc" },
        		deleted,
        		null,
        		null);
        
        if (cursor != null) {
            try {
            	// A failure partway through keeps the rows read so far, and the cursor is closed
            	// either way.
            	while (cursor.moveToNext())
            		packages.put(cursor.getString(0),
            				new Pair(cursor.getInt(1), cursor.getInt(2)));
            } catch (Exception e) {
            	
            } finally {
            	IOUtils.closeQuietly(cursor);
            }
        }
		
		return packages;
	}
	
	public static Map getPackages(final Context context,
			final boolean hasSandbox, final boolean hasSystem, final boolean isFull) {
		
		// The provider is read only when hasSystem is set and isFull is not. For example, (false,
		// true, false) queries it, while (false, true, true) or any call with hasSystem false
		// scans PackageManager.
		if (isFull || !hasSystem) {
			return scanInstalled(context, hasSandbox, hasSystem);
		} else {
			return queryPackages(context, hasSandbox, hasSystem);
		}
	}

    /**
     * Checks all against provider rows fetched with the system condition on. Names without a row
     * are removed and returned, and matched entries take the provider's versionCode as their
     * value. For example, all {a, b} with provider {a: (12, 0)} leaves {a: 12} and returns {b}.
     */
    private static Set extractMissing(final Context context,
    		final Map all, final boolean hasSandbox) {
    	
    	// 无效包名集合
    	final Set invalids = new HashSet();
    	// 查询数据库
    	final Map packages = queryPackages(context, hasSandbox, true);
    	Iterator iter = null;
    	Map.Entry e = null;
    	Pair pair = null;
    	String pkgName;
    	
    	try {
    		iter = all.entrySet().iterator();
    		
    		while (iter.hasNext()) {
    			e = (Map.Entry) iter.next();
    			pkgName = (String) e.getKey();
    			
    			pair = (Pair) packages.get(pkgName);

				if (pair == null) {
					invalids.add(pkgName);
					iter.remove();
				} else {
					if (pair.first != null)
						e.setValue(pair.first);
					else {
						invalids.add(pkgName);
						iter.remove();
					}
				}
    		}
    	} catch (Exception ex) {
    		
    	} 
    	
    	return invalids;
	}
	
	/**
	 * Scans PackageManager and skips this app, plus system-flagged apps when hasSystem is set and
	 * apps with positive GardaTia or sandbox meta when hasSandbox is set. Each remaining app maps
	 * to Pair(versionCode, GardaTia meta).
	 */
	private static Map scanInstalled(final Context context,
			final boolean hasSandbox,  final boolean hasSystem) {
		
		// 结果已安装包列表
		final Map installed = new HashMap();
		
		final PackageManager pkgMgr = context.getPackageManager();
		
		if (pkgMgr != null) {
			// 当前已安装包列表
			final List<PackageInfo> pkgs = 
					pkgMgr.getInstalledPackages(0);
			// 用户客户端包名
			final String selfPkg = context.getPackageName();
			// 包名 
			String name = null;
			int flags = 0,
				vc = 0,
				uumeta = 0,
				sbmeta = 0;
			
			for (PackageInfo pkg : pkgs) {
				
				if (pkg != null) {
					name = pkg.packageName;
					if (TextUtils.equals(selfPkg, name))
						continue;
					
					flags = PackageInfoUtil.getAppFlags(pkg);
					
					if (hasSystem) {
						if (PackageInfoUtil.isSystemFlag(flags))
							continue;
					}
					
					uumeta = PackageInfoUtil.getGardaTiaMeta(pkg);
					sbmeta = PackageInfoUtil.getSandboxMeta(pkg);
					
					if (hasSandbox) {
						if (uumeta > 0 || sbmeta > 0)
							continue;
					}
					
					vc = pkg.versionCode;
				
					installed.put(name, new Pair(vc, uumeta));
				}
			}
		}
		
		return installed;
	}
	
	/**
	 * Values here are Integer version codes. A name is offered to BlackListDb if its code is
	 * neither null nor -1, or if getVersionCodeByName returns 0 or more. The names filterBlocked
	 * returns are removed from installed and returned.
	 */
	static Set extractPolicyMatches(final Context context,
			final Map installed) {
		
		final Map mapping =
				new HashMap();
		
		String key = null;
		Integer vc = null;
		
		for (Map.Entry e : (Set<Map.Entry>) installed.entrySet()) {
			key = (String) e.getKey();
			vc = (Integer) e.getValue();
			
			// 第一道测试: 已安装包版本号
			if (vc != null && vc.intValue() != -1)
				mapping.put(key, vc);
			else {
				// 从系统中查找
				if (PackageInfoUtil.getVersionCodeByName(context, key) >= 0)
					mapping.put(key, vc);
			}
		}
		
		final Set keys = BlackListDb.getInstance()
				.filterBlocked(mapping);
		// 从集合中删减无效键值
		installed.keySet().removeAll(keys);
		
		return keys;
	}
	
	/**
	 * PackageManager is asked per package on first launch, when forSystem is false, or when fewer
	 * than five packages are given. Otherwise one provider query settles the whole map, with forUu
	 * choosing the uuvc condition. For example, forSystem with 3 packages uses filterInstalled,
	 * while 20 packages use extractMissing.
	 */
	static Set selectPackages(final Context context,
			final Map installed,
			final boolean forUu, final boolean forSystem) {
		
		if (AppPrefs.isFirstLaunch() || !forSystem 
				|| installed.size() < 5) {
			return filterInstalled(context, installed, 
					forUu, forSystem);
		} else
			return extractMissing(context, installed, forUu);
	}
	
	/**
	 * Found packages take their current versionCode as value. They are then removed and returned
	 * if forSystem is set and they are system-flagged, or if forUu is set and their GardaTia meta
	 * is positive. Names PackageManager cannot find stay untouched.
	 */
	private static Set filterInstalled(final Context context,
			final Map installed,
			final boolean forUu, final boolean forSystem) {
		
		// 被过滤的包列表 - 用于移除
		final Set notInstalled = 
				new HashSet();
		
		try {
			final PackageManager pkgMgr = context.getPackageManager();
			
			// 键值对集合
			final Set keys = installed.entrySet();
			// 键值对
			Map.Entry entry = null;
			// 键
			String key = null;
			// 包信息
			PackageInfo pkg = null;
			// 应用信息
			ApplicationInfo app = null;
			
			// 遍历
			Iterator iter = keys.iterator();
			
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				// 键值
				key = (String) entry.getKey();
				// 包信息
				try {
					pkg = pkgMgr.getPackageInfo(key, 
		        		PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException nnfe) {
					continue;
				}
				
				if (pkg != null) {
					// 应用信息
					app = pkg.applicationInfo;
					entry.setValue(pkg.versionCode);
					
					// Without ApplicationInfo neither check runs, so the entry stays.
					if (app == null)
						continue;
					
					if (forSystem) {
						if (PackageInfoUtil.isSystemFlag(app.flags)) {
							notInstalled.add(key);
							iter.remove();
							continue;
						}
					}
					
					if (forUu) {
						if (PackageInfoUtil.getGardaTiaMeta(pkg) > 0) {
							notInstalled.add(key);
							iter.remove();
						}
					}
				}
			}
		} catch (Exception e) {
			
		} 
		
		return notInstalled;
	}
	
	/**
	 * Moves each key that DeviceUtils lists as an active admin out of keys and into the result.
	 */
	static Set extractActiveAdmins(final Context context,
			final Set keys) {
		
		final Set extracted = new HashSet();
		// 激活列表
		final Set admins = 
				DeviceUtils.getActiveAdminPackages();
		// 遍历
		final Iterator iter = keys.iterator();
		String candidate = null;
		
		while (iter.hasNext()) {
			candidate = (String) iter.next();
			
			if (admins.contains(candidate)) {
				extracted.add(candidate);
				iter.remove();
			}
		}
		
		return extracted;
	}

	/**
	 * Walks the stored preinstalled names rather than keys. A true return from Set.remove both
	 * tests presence and drops the name from keys.
	 */
	static Set extractSecureKeys(final Set keys) {
		
		final Set secureKeys = new HashSet();
		
		try {
			final Set preInstalls = 
					AppPrefs.getPreinstalledApps();
			
			for (String pre : (Set<String>) preInstalls) {
				if (keys.remove(pre))
					secureKeys.add(pre);
			}
		} catch (Exception e) {
			
		}
	
		return secureKeys;
	}
	
	/**
	 * Moves out of keys every name the provider marks as ignored, not deleted, with uuvc<=0 and
	 * the lowest flags bit clear. A null cursor or a failed query ends in the catch, returning
	 * what was collected.
	 */
	static Set extractIgnoredKeys(final Context context,
			final Set keys) {

		Cursor cursor = null;
		final Set ignores = new HashSet();
		
		try {
			// 查询所有已忽略的应用
			cursor = context.getContentResolver().query(
					AppsContract.APPS_URI, 
					new String[] { "pkgName" }, 
					"uuvc<=0 AND deleted=0 AND ignored!=0 AND flags&1=0", 
					null, 
					null);
			// 应用包名
	    	String pkg = null;
	    	
	        while (cursor.moveToNext()) {
	        	pkg = cursor.getString(0);
	        	
	        	if (keys.contains(pkg)) {
	        		ignores.add(pkg);
	        		keys.remove(pkg);
	        	}
	        }
		} catch (Exception e) {
			
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		
		return ignores;
	}

	/**
	 * Moves out every key for which hasUnsandboxedSharedUid, given null as its second argument, is
	 * true. An exception keeps the keys moved before it.
	 */
	static Set extractSystemKeys(final Set keys) {
		
		final Set sharekeys = new HashSet();
		
		try {
			// 遍历
			final Iterator iter = keys.iterator();
			String key = null;
			
			while (iter.hasNext()) {
				key = (String) iter.next();
				// 检测共享用户ID
				if (DeviceUtils.hasUnsandboxedSharedUid(key, null)) {
					sharekeys.add(key);
					iter.remove();
				}
			}
		} catch (Exception e) {
			
		} 
		
		return sharekeys;
	}
	
}
