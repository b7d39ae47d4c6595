/*
 * ControlObserver that holds the ignore list activity and declares no methods of its own.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.ControlObserver;

class OneTapProcIgnoreEmptyCallback implements ControlObserver {
    final OneTapProcIgnoreListActivity activity;

    OneTapProcIgnoreEmptyCallback(final OneTapProcIgnoreListActivity activity) {
        this.activity = activity;
    }

}
