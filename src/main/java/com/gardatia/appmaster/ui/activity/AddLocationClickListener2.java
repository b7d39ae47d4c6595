/*
 * Adapts AddLocationActivity to a View.OnClickListener: create wraps the activity, and every click
 * is forwarded with its view to onConfirmDismissClick.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

final class AddLocationClickListener2 implements View.OnClickListener {
    private final AddLocationActivity addLocationActivity;

    private AddLocationClickListener2(AddLocationActivity activity) {
        addLocationActivity = activity;
    }

    public static View.OnClickListener create(AddLocationActivity activity) {
        return new AddLocationClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        addLocationActivity.onConfirmDismissClick(view);
    }
}
