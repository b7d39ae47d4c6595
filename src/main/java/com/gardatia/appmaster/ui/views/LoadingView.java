package com.gardatia.appmaster.ui.views;

/**
 * Loading-state holder kept by ReadPermissionFragment; the fragment shows its loading state with
 * its own layout, so nothing is read from this.
 */
public class LoadingView {
}
