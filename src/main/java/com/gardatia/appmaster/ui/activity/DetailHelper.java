package com.gardatia.appmaster.ui.activity;

/**
 * Type of InstallSetPermissionActivity's detailHelper field, which nothing assigns or reads; it has
 * no members because no caller uses any.
 */
class DetailHelper {
}
