/*
 * Extends BaseView with one call that displays a list of apps.
 */
package com.gardatia.appmaster.presentation.view;

import java.util.List;

public interface AppSimpleListView extends BaseView {
    void showAppList(List apps);
}
