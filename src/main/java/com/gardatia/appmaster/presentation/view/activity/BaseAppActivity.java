/*
 * Base activity that injects its dependencies from the application-wide component during onCreate
 * and offers helpers to swap fragments and build the view module. Subclasses get a presenter only
 * after calling super.onCreate.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.presentation.internal.di.components.AppComponent;
import com.gardatia.appmaster.presentation.internal.di.modules.ViewModule;
import com.gardatia.appmaster.presentation.navigation.Navigator;

public abstract class BaseAppActivity extends AppCompatActivity {
    /**
     * Set by BaseAppActivityMembersInjector during inject in onCreate; it is null before that
     * point.
     */
    Navigator presenter;

    protected void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment);
        // commit only schedules the transaction, so the new fragment is not attached yet when this
        // method returns.
        ft.commit();
    }

    protected AppComponent getAppComponent() {
        // Requires the application object to be an AppMasterApplication; any other type fails with
        // a ClassCastException here.
        return ((AppMasterApplication)this.getApplication()).getComponent();
    }

    protected ViewModule createViewModule() {
        return new ViewModule(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so subclasses must call super.onCreate before they
        // touch presenter.
        this.getAppComponent().inject(this);
    }
}
