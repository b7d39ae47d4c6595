package com.gardatia.appmaster.presentation.internal.di.components;

import com.gardatia.appmaster.presentation.view.fragment.AppDetailsFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppListFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppPermissionsFragment;
import com.gardatia.appmaster.presentation.view.fragment.AppReportsFragment;
import com.gardatia.appmaster.presentation.view.fragment.OtherAppsFragment;

/**
 * Injects the app-list fragments; built by their host activity on the application's component.
 */
public interface FragmentComponent {
    void inject(AppListFragment fragment);

    void inject(AppDetailsFragment fragment);

    void inject(AppPermissionsFragment fragment);

    void inject(AppReportsFragment fragment);

    void inject(OtherAppsFragment fragment);
}
