package com.gardatia.appmaster.ipc;

public class ProviderUris {
	public static String getProviderUri(String pkgName) {
		return "content://" + pkgName + ".gardatia.zpvd";
	}

	public static String getActionName(String pkgName) {
		return pkgName + ".gardatia.ACTION";
	}
}
