/*
 * View contract that adds showing a list of apps to BaseView.
 */
package com.gardatia.appmaster.presentation.view;

import java.util.List;

public interface AppListView extends BaseView {
    void showApps(List apps);
}
