package com.gardatia.appmaster.core.callback;

/**
 * Default implementation of PermissionItem interface
 */
public class DefaultCallback implements PermissionItem {
}
