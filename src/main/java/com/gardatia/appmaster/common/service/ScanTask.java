/*
 * Scans running user packages with their memory use, device memory figures and a count of
 * installed user apps, then passes a ScanResult to onResult. run lowers its priority and calls
 * collectPackages, getStorageInfo and countPackages in that order. If any step throws, result
 * stays null, yet onResult is still called from finally, so overriders must accept null.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.MemoryUtils;
import com.gardatia.appmaster.util.PackageInfoUtil;
import com.gardatia.appmaster.util.ProcessInfo;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ScanTask implements Runnable {
	
	private static final String TAG = ScanTask.class.getSimpleName();
	
	private final Context context;
	
	private final PackageFilter systemFilter;

	private final PackageFilter providerFilter;

	/**
	 * systemFilter runs ADMIN, BLACK, PERINSTALL and SHAREUSER in enum order. Because SYSTEM and
	 * UU are absent, collectForTypes takes no combined shortcut.
	 */
	ScanTask(final Context context) {
		this.context = context;
		// 过滤管理、黑名单、预装及共享用户应用
        systemFilter = PackageFilters.createFilter(EnumSet.of(
        		FilterType.ADMIN, FilterType.BLACK,
        		FilterType.PERINSTALL, 
        		FilterType.SHAREUSER));
        // 过滤未优化及受控的应用
        providerFilter = ProviderFilter.getInstance();   
	}
    
    /**
     * Rounds up to a multiple of 512 MiB (2^29 bytes), and exact multiples stay as they are. For
     * example, 3,000,000,000 becomes 3,221,225,472, which is six blocks.
     */
    private long alignTo512Mb(final long origin) {
    	final long M512 = (1l << 29);
    	return ((origin + M512 - 1) / M512) * M512;
    }
    
    /**
     * Builds name to PackageUsage from the processes isSkippable lets through, skipping blank
     * names. A package in several processes gets one entry, made with the first process's uid, and
     * collects each process's pid. An exception returns what was built so far.
     */
    private Map collectPackages() {
    	// 结果集
        final Map result = new HashMap();

    	try {
			// 进程信息集合
            final Map processInfoMap = MemoryUtils.getProcessInfoMap(context);
            if (processInfoMap == null || processInfoMap.isEmpty()) {
            	return result;
            }
            
            // 包名集合
            Set packages = null;
            PackageUsage usage = null;
           
            for (ProcessInfo info : (Collection<ProcessInfo>) processInfoMap.values()) {
            	packages = info.packageNames;

                if (isSkippable(info)) {
                	continue;
                }
                    
                for (final String pkgName : (Set<String>) packages) {
                	if (TextUtils.isEmpty(pkgName)) 
                		continue;
                	
                	usage = (PackageUsage) result.get(pkgName);
                   	
            		if (usage == null) {
            			usage = new PackageUsage(pkgName, info.uid);
            			result.put(pkgName, usage);
            		} 
                	
                	usage.uids.add(info.pid);
                }
            }
                
            // 创建一个临时Map: <pkgName, rank>
            final Map temp = 
            		new HashMap(result.size());
            
            // The filter runs on a throwaway name-to-rank map so its in-place removals leave
            // result alone. The names it returns are then removed from result here.
            for (final PackageUsage e : (Collection<PackageUsage>) result.values()) {
            	temp.put(e.pkgName, e.rank);
            }
                
            final Set masks = providerFilter.filter(context, temp);
            result.keySet().removeAll(masks);

            // 获取应用进程的内存信息
			AppMemoryTask.fillProcessMemory(context, result);
        } catch (Exception e) {
            
        }

    	return result;
    }
    
    /**
     * 是否为异常进程
     * 
     * @param process
     */
    public static boolean isSkippable(final ProcessInfo process) {
    	// 1. 没有应用关联的进程 
    	// 2. pid为0的应用，无意义进程
    	// 3. 系统进程
    	return (process.packageNames == null
    			|| process.packageNames.isEmpty())
    			|| process.pid == 0
    			|| !PackageInfoUtil.isUserUid(process.uid, true);
    } 
    
    /**
     * first passes through unchanged and second is rounded up to 512 MiB. run stores first as
     * totalBytes and the rounded second as availableBytes.
     */
    private Pair getStorageInfo() {
    	Pair pair = MemoryUtils.getMemoryInfo(context);
    	return new Pair(pair.first, 
    			alignTo512Mb(((Long) pair.second).longValue()));
    }
    
    /**
     * 删除未优化包
     */
    static Set removeUnknown(final Context context, final Map results) {
    	// 临时遍历
    	Iterator iter = results.keySet().iterator();
    	String key = null;
    	// 结果集
    	final Set removed = 
    			new HashSet();
    	
    	// Iterator.remove deletes from results itself. A package failing isPackageSandboxed is
    	// removed once and skips the managed and sandboxed checks.
    	while (iter.hasNext()) {
    		key = (String) iter.next();
    		// 列表中删除未优化包名
    		if (!DeviceUtils.isPackageSandboxed(context, key)) {
    			iter.remove();
    			removed.add(key);
    			continue;
    		}  
    		// 删除受控包
    		if (DeviceUtils.isManagedPackage(key)
    				|| DeviceUtils.isSandboxedPackage(key)) {
    			iter.remove();
    			removed.add(key);
    		}
    	}
    	
    	return removed;
    }
    
    /**
     * Counts installed non-system apps via getPackages, which does a full scan when MemoryMonitor
     * checking is on. Entries with positive meta count directly, and the rest pass through
     * systemFilter as name to versionCode, with those left added. For example, 10 apps with 2
     * having meta and 3 of the other 8 removed by the filter gives 2 + 5 = 7.
     */
    private int countPackages() {
        // 获取应用包名及版本号Map
        Map packages = null;
        int count = 0;
        
        try {
            packages =
            		PackageFilters.getPackages(context, false, 
            				true, MemoryMonitor.isCheckEnabled());
            
            if (packages.isEmpty()) {
            	count = packages.keySet().size();
            } else {
            	// uu元数据大于0的应用集合
            	Set reuslt = new HashSet();
            	// 待过滤的应用集合
                Map system = new HashMap();
                Iterator iter = packages.entrySet().iterator();
                Map.Entry e = null;
                
                while (iter.hasNext()) {
                	e = (Map.Entry) iter.next();
                	
                	if (((Integer) ((Pair) e.getValue()).second).intValue() > 0) {
                		reuslt.add(e.getKey());
                		iter.remove();
                		continue;
                	}
                	
                	// 收集待过滤应用
                	system.put(e.getKey(), ((Pair) e.getValue()).first);
                }
                
            	// The return value is unused; the effect comes from the entries removed from
            	// system.
            	systemFilter.filter(context, system);
                reuslt.addAll(system.keySet());
            	count = reuslt.size();
            }
        } catch (Exception e) {
        	
        } 
        
    	return count;
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
    public void run() {
    	// 扫描任务结果
    	ScanResult result = null;
    	
    	try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // 已启动进程
            final Map packages = collectPackages();
            // 设备内存信息
            Pair storage = getStorageInfo();
            // 应用数量
            final int count = countPackages(); 
            // 创建结果
            result = new ScanResult(packages, ((Long) storage.first).longValue(),
            		((Long) storage.second).longValue(), count);
        } catch (Exception e) {
        	
        } finally {
        	onResult(result);
        }
    }
    
    /**
     * Empty hook; overriders receive the result on the thread that ran run.
     */
    protected void onResult(final ScanResult result) {
    	
    }

}
