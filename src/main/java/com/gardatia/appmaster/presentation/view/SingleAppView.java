/*
 * Extends BaseView with showing a single app item.
 */
package com.gardatia.appmaster.presentation.view;

import com.gardatia.appmaster.presentation.model.AppItem;

public interface SingleAppView extends BaseView {
    void showApp(AppItem item);
}
