/*
 * Row for a two-state policy: a checked box maps to ALLOW and an unchecked box maps to FORBID.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.core.model.permission.PermissionState;

class PermissionsAdapter$AFViewHolder extends PermissionsAdapter$BaseViewHolder {
        @Bind(R.id.cb_control)
        CheckBox cb_control;

        public PermissionsAdapter$AFViewHolder(PermissionsAdapter adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cb_control)
        public void click() {
            // The box has already toggled when the click arrives, so checking it sets ALLOW and
            // unchecking it sets FORBID.
            item.rule = (cb_control.isChecked())? PermissionState.ALLOW : PermissionState.FORBID;
            // Redraws from the new rule before notifying, so the row is up to date when the
            // listener runs.
            refreshViews();
            adapter.notifyPermissionChanged(item.appId, item);
        }

        @Override
        protected void refreshViews() {
            super.refreshViews();
            // Any rule other than ALLOW, including PROMPT, shows as unchecked.
            cb_control.setChecked(item.rule == PermissionState.ALLOW);
        }
    }
