package com.gardatia.appmaster.ui.activity;

/**
 * Row model for the network permission list. allowState and dataState are read as 0 or 1 flags.
 */
public class AppPermissionItem {

	/**
	 * app category
	 */
	private int category;
	
	/**
	 * app name
	 */
	private String appName;
	
	/**
	 * app uid
	 */
	private int uid;
	
	/**
	 * app package name
	 */
	private String packageName;
	
	/**
	 * app allow state
	 */
	private int allowState;
	
	/**
	 * app data state
	 */
	private int dataState;
	
	private int permissionId;
	
	final AppNetPermissionFragment owner;
	
	AppPermissionItem(AppNetPermissionFragment appnetpermissionfragment)
	{
		super();
		owner = appnetpermissionfragment;
	}
	
	/**
	 * @return the app name
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @param category_ the category to set
	 */
	public void setCategory(int category_) {
		this.category = category_;
	}

	/**
	 * @param appName_ the app name to set
	 */
	public void setAppName(String appName_) {
		this.appName = appName_;
	}

	/**
	 * @return the category
	 */
	public int getCategory() {
		return category;
	}

	public void setUid(int uid_) {
		this.uid = uid_;
	}
	
	public void setPackageName(String packageName_)
	{
		packageName = packageName_;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}
	
	public void setAllowState(int allowState_) 
	{
		allowState = allowState_;
	}
	
	public int getUid(){
		return uid;
	}
	
	public void setDataState(int allowState_) 
	{
		dataState = allowState_;
	}
	
	public int getAllowState() 
	{
		return allowState;
	}
	
	public void setPermissionId(int permissionId_) 
	{
		permissionId = permissionId_;
	}
	
	public int getDataState() 
	{
		return dataState;
	}
	
	public int getPermissionId() 
	{
		return permissionId;
	}
	
	/**
	 * Returns 0 only when neither state is 0 or 1. Otherwise it returns dataState*32 +
	 * allowState*16 + 4, with bit 4 always set. For example, allowState 1 and dataState 0 give 20,
	 * and both 1 give 52.
	 */
	public int getStateFlags()
	{
		return allowState != 1 && dataState != 1 && allowState != 0 && dataState != 0 ? 0 : dataState * 32 + allowState * 16 + 4;
	}
	
}
