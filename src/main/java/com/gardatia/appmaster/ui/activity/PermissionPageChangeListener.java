package com.gardatia.appmaster.ui.activity;

class PermissionPageChangeListener implements android.support.v4.view.do_ {
    final PermissionSpeedupActivity activity;

    PermissionPageChangeListener(PermissionSpeedupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {
        // w_ runs for every value; value 1 also triggers showQuitDialogIfNeeded.
        activity.w_();
        switch (arg0) {
            case 1:
                activity.showQuitDialogIfNeeded();
                break;
        }
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int arg0) {
    }

}
