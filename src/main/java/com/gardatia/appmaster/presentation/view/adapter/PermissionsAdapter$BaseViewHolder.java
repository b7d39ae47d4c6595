/*
 * Shared base for permission rows. bind stores the AppPolicyEntry, and refreshViews draws the name
 * and a description of the rule. Subclasses extend refreshViews to draw their own controls after
 * calling super.
 */
package com.gardatia.appmaster.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.model.AppPolicyEntry;

public abstract class PermissionsAdapter$BaseViewHolder
        extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_AppName)
        TextView tv_AppName;
        @Bind(R.id.tv_AppDes)
        TextView tv_AppDes;

        /**
         * This is the same object the adapter's list holds, so rule changes made by clicks show up
         * directly in that list.
         */
        protected AppPolicyEntry item;

        final PermissionsAdapter adapter;

        public PermissionsAdapter$BaseViewHolder(PermissionsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        public void bind(AppPolicyEntry item) {
            this.item = item;
            refreshViews();
        }

        protected void refreshViews() {
            tv_AppName.setText(item.flags);

            // -1 marks no matching rule, so a rule outside the three cases throws below instead of
            // showing a stale description; a null rule fails in the switch itself.
            int res = -1;
            switch (item.rule) {
                case ALLOW:
                    res = R.string.permission_allow;
                    break;
                case PROMPT:
                    res = R.string.permission_prompt;
                    break;
                case FORBID:
                    res = R.string.permission_forbid;
                    break;
            }
            if (res == -1)
                throw new RuntimeException();
            tv_AppDes.setText(res);
        }
    }
